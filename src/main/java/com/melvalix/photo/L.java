/*
 * Writes debug messages to the system log under one fixed tag.
 */
package com.melvalix.photo;

import android.util.Log;

/**
 * The photo module's debug log, under one tag.
 */
public class L {
    private static final String TAG = "photo";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
