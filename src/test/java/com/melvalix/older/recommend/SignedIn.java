/*
 * Application for the older-version tests: it signs a user in before MyApplication starts, and
 * offers static gestures the tests use on lists. pushUp drags the pull view past the list's end,
 * while row and tap bring a row on screen and click it.
 */
package com.melvalix.older.recommend;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melvalix.Host;
import com.melvalix.appliction.MyApplication;
import com.melvalix.older.OlderUser;
import com.melvalix.view.PullToRefreshView;

/**
 * The app as an older-version sign-in of users.json's user 1001 left it: the user is in the
 * userInfo table before MyApplication reads it (used as the tests' application); and the user's
 * gestures the tests need.
 */
public class SignedIn extends MyApplication {
    @Override
    public void onCreate() {
        // Must run before super.onCreate, which reads the signed-in user.
        OlderUser.signIn(this, OlderUser.ID, "小美");
        super.onCreate();
    }

    /** Scrolls the list to its end and pushes it up past the end, as a finger does to load more. */
    public static void pushUp(PullToRefreshView pull, ListView list) {
        // Selecting the last row puts the list at its end; the idle lets it lay out before the
        // drag.
        list.setSelection(list.getCount() - 1);
        Host.idle(100);
        long now = SystemClock.uptimeMillis();
        // A 200 px drag upwards in two 100 px moves over 150 ms, released where the last move
        // ended.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** The row view the list shows for a position (scrolled into view first). */
    public static View row(ListView list, int position) {
        list.setSelection(position);
        Host.idle(100);
        // Child views are indexed from the first visible row, so position 5 with row 3 first
        // visible is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a row as a finger does: the list's item click with the row's view. */
    public static void tap(ListView list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

}
