/*
 * Two shared posting targets: a single background thread that runs tasks one after another in
 * posting order, and a handler on the main looper that delivers results, now or after a delay, on
 * the UI thread.
 */
package com.melvalix.photo.camera.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task at a time in the order posted, and runs results back on
 * the main thread.
 */
public class Worker {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postWorker(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void postMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postMain(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
