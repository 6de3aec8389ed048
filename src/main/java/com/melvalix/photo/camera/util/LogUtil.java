/*
 * Thin wrappers over android.util.Log that tag each message as "[nice-camera] <tag>: " and log
 * only while the DEBUG constant is true, which it is.
 */
package com.melvalix.photo.camera.util;

import android.util.Log;

public class LogUtil {

    /**
     * Compile-time constant; setting it to false lets the compiler drop every log call body.
     */
    private static final boolean DEBUG = true;
    private static final String TAG_PREFIX = "[nice-camera] ";
    private static final String TAG_SUFFIX = ": ";

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG_PREFIX + tag + TAG_SUFFIX, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(TAG_PREFIX + tag + TAG_SUFFIX, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG_PREFIX + tag + TAG_SUFFIX, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG_PREFIX + tag + TAG_SUFFIX, msg);
        }
    }

}
