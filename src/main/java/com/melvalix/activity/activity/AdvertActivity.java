/*
 * Shows a web page whose address comes in the "advert" intent extra, and gives the caller result
 * code 2 when the user leaves with Back.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;

public class AdvertActivity extends AppCompatActivity {
    @InjectView(R.id.wv_advert)
    WebView wvAdvert;
    @InjectView(R.id.activity_advert)
    LinearLayout activityAdvert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        // This call must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        String advert = intent.getStringExtra("advert");
        wvAdvert.loadUrl(advert);
    }

    @Override
    public void onBackPressed() {
        // The intent carries no extras, so the caller can recognise this exit only by result code
        // 2.
        Intent intent=new Intent();
        // The result is set before the back press finishes the screen, which sends it.
        setResult(2,intent);
        super.onBackPressed();
    }
}
