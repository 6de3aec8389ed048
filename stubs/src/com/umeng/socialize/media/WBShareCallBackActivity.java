package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for Umeng's Sina Weibo share callback screen (the Weibo app is not here): it has
 * no answer to take, so it closes at once.
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
