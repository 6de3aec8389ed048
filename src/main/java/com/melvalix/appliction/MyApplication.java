package com.melvalix.appliction;

import android.app.Application;

/**
 * The app's Application. It keeps itself reachable for code that has no Context at hand.
 */
public class MyApplication extends Application {
    private static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static MyApplication getApplication() {
        return application;
    }
}
