/*
 * Sets up a plain AppCompat screen that inflates the activity_homepage_search_result layout and
 * adds no behaviour of its own.
 */
package com.melvalix.activity.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melvalix.activity.R;

public class HomepageSearchResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search_result);
    }
}
