/*
 * Once the layout is set, hands the three intent extras to the inherited pleyVideo in the order
 * URL, image, title; a missing extra arrives as null.
 */
package com.melvalix.activity.activity;

import android.os.Bundle;

import com.melvalix.activity.R;

/**
 * Plays a topic's or product's video (extras videoUrl, videoImg, videoTitle) full screen.
 */
public class VideoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        pleyVideo(getIntent().getStringExtra("videoUrl"), getIntent().getStringExtra("videoImg"),
                getIntent().getStringExtra("videoTitle"));
    }
}
