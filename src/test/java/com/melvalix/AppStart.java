/*
 * Drives the app from WelcomeActivity through every activity it starts by itself. Each screen gets
 * three seconds of app time to settle and is recorded by show; then Host.next is polled every 500
 * ms for the next one. The run ends when a screen starts nothing within ten seconds of polling.
 * Recorded screens are numbered from 01 in the order they appeared.
 */
package com.melvalix;

import android.app.Activity;
import android.app.Dialog;

import com.melvalix.activity.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher would: the server stand-in, then WelcomeActivity. Runs the main
 * looper, starts each activity the app asks for, and for each screen prints its visible texts and
 * writes target/screens/NN-Name.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.startServer();
        Activity screen = Host.launch(WelcomeActivity.class, null);
        int count = 0;
        long quiet = 0;
        while (screen != null && quiet < 10000) {
            Host.idle(3000);
            show(screen, ++count);
            Activity next = null;
            // quiet counts polling time, and reaching 10000 also ends the outer loop.
            for (quiet = 0; next == null && quiet < 10000; quiet += 500) {
                Host.idle(500);
                next = Host.next();
            }
            screen = next;
        }
    }

    private static void show(Activity screen, int count) throws Exception {
        String name = String.format("%02d-%s", count, screen.getClass().getSimpleName());
        System.out.println("== " + name + ": " + Host.texts(screen));
        Host.screenshot(screen, name);
        // The latest dialog is recorded only while it is still showing, as its own dump and PNG
        // with -dialog after the screen's name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== " + name + "-dialog: " + Host.texts(dialog.getWindow()));
            Host.screenshot(dialog.getWindow(), name + "-dialog");
        }
    }
}
