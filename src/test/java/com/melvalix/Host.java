/*
 * Static helpers shared by AppStart and the tests. Every entry point that needs the server calls
 * server(), which starts StubServer if needed and resets its data whenever the Robolectric
 * application has changed, which happens once per test. idle and waitFor run the main looper in
 * small steps with short real sleeps between, so answers from network threads can arrive. texts
 * and screenshot read a window's view tree.
 */
package com.melvalix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and AppStart, and no more: starts the server stand-in, starts
 * the activities the app asks for, runs the main looper, and reads or draws a screen.
 */
public class Host {
    /**
     * The application of the test that last reset the server; Robolectric builds a new one per
     * test, so a mismatch marks a new test.
     */
    private static Application resetFor;

    public static void startServer() {
        server();
    }

    /** The running server stand-in, its data put back to the seed once at the start of each test. */
    public static StubServer server() {
        try {
            StubServer server = StubServer.ensureStarted();
            if (resetFor != RuntimeEnvironment.getApplication()) {
                resetFor = RuntimeEnvironment.getApplication();
                server.reset();
            }
            return server;
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Makes sure the server is up and reset before the activity can send its first request.
        server();
        // Robolectric starts each test's clock afresh but keeps AnimationUtils' per-thread
        // animation clock: one left ahead by a longer test ends later smooth scrolls at once.
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return controller.setup().get();
    }

    /** Starts the activity the app asked to start last, or returns null if it asked for none. */
    public static Activity next() {
        // Pops the intent, so each requested activity is started at most once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Only explicit intents work: the component's class is loaded and started with the
            // same intent, so its extras reach the new activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The intent of the activity the app asks to start next (waited for as waitFor waits), taken
     * without starting it; null if it asks for none.
     */
    public static Intent nextIntent() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeks while waiting so the intent stays queued until it is taken below; if ten seconds
        // pass without one, the final take gives null.
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** As nextIntent, which must start an activity of the given type. */
    public static Intent nextIntent(Class<? extends Activity> type) {
        Intent intent = nextIntent();
        // Compares class names, so a missing intent fails as a mismatch against null rather than
        // with a NullPointerException.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper for `millis` of app time, letting network threads answer meanwhile. */
    public static void idle(long millis) {
        // App time moves in 50 ms steps and any remainder rounds up, so idle(120) advances 150 ms.
        // Each step also sleeps 20 ms of real time, so idle(3000) takes at least 1.2 s.
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle() runs only tasks that are already due and does not move the clock, so delayed
            // posts never fire here; idle(millis) is needed for those.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    /** The texts of the visible text views on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow());
    }

    public static List<String> texts(Window window) {
        List<String> texts = new ArrayList<>();
        collect(window.getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with empty text are skipped, and hints are never read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/name.png (needs GraphicsMode NATIVE, which robolectric.properties sets). */
    public static File screenshot(Activity activity, String name) throws IOException {
        return screenshot(activity.getWindow(), name);
    }

    public static File screenshot(Window window, String name) throws IOException {
        View decor = window.getDecorView();
        // Draws at the decor view's current laid-out size, so the window must already have been
        // laid out; a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and reusing a name overwrites the earlier
        // file.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
