/*
 * Polling helpers for screen tests, built on Host.idle so the app clock moves while they wait.
 * until is the base that shows and refresh wrap; picture idles directly, and tapBanner drives the
 * home banner's ViewPager by position. Every wait gives up after ten seconds of real time and
 * reports false rather than failing.
 */
package com.melvalix.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.melvalix.Host;
import com.melvalix.activity.R;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Waits of the current version's screen tests that let app time pass (Host.waitFor does not, and
 * a list shown after an answer is laid out only on the next frame).
 */
public class Screen {
    /** Runs the app 100 ms at a time until the condition holds, for at most ten seconds. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one that already holds returns at once
        // without running the app.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Host.idle(100);
        }
        return true;
    }

    /** Waits until all the texts are on the activity's screen. */
    public static boolean shows(Activity activity, String... texts) {
        return until(() -> Host.texts(activity).containsAll(Arrays.asList(texts)));
    }

    /** Turns the home banner to the item and taps it. */
    public static void tapBanner(Activity main, int position) {
        // The banner's first child is taken to be its ViewPager; setCurrentItem without smooth
        // scrolling jumps straight to the page.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.homepage_banner)).getChildAt(0);
        pager.setCurrentItem(position, false);
        Host.idle(100);
        // The child whose left equals position times the pager's width is taken as that page: with
        // a width of 1080, item 2 is the child at 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View item = pager.getChildAt(i);
            if (item.getLeft() == position * pager.getWidth()) {
                item.performClick();
            }
        }
    }

    /**
     * Writes the activity's PNG (Host.screenshot). It draws twice, 500 ms apart: Glide's cross
     * fade from the grey placeholder to a loaded picture starts on the first draw.
     */
    public static void picture(Activity activity, String name) throws IOException {
        // The first 500 ms lets pending answers and layout settle before drawing; the second PNG
        // overwrites the first under the same name.
        Host.idle(500);
        Host.screenshot(activity, name);
        Host.idle(500);
        Host.screenshot(activity, name);
    }

    /**
     * What a pull does: calls the layout's refresh listener, then waits for the spinner to stop.
     * (Under Robolectric the first answer comes before the spinner the screen posts on its first
     * frame, which leaves the spinner on and pulls ignored, so the pull gesture can't be used.)
     */
    public static boolean refresh(SwipeRefreshLayout layout) {
        // mListener is SwipeRefreshLayout's private field, so reflection reaches the same listener
        // a pull would call, without the gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        // Runs the app first so that until, which checks before idling, does not return before the
        // listener's work has had time to run.
        Host.idle(2000);
        return until(() -> !layout.isRefreshing());
    }
}
