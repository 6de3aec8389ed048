package com.umeng.analytics;

import android.content.Context;

/**
 * Plain stand-in for Umeng analytics (a remote statistics service): page and session events are
 * accepted and go nowhere.
 */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
