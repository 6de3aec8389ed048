/*
 * Picks a ViewHelperDefault subclass by SDK_INT at runtime, checking the highest API first, so
 * callers always hold one type. AbsHListView uses the helper to set scrollX and to post fling
 * steps.
 */
package com.melvalix.photo.view;

import android.os.Build;
import android.view.View;

import com.melvalix.photo.view.v14.ViewHelper14;
import com.melvalix.photo.view.v16.ViewHelper16;

/**
 * Gives a view's helper for the calls that newer Android versions make directly (ViewHelper14,
 * ViewHelper16) and older ones emulate (ViewHelperDefault).
 */
public class ViewHelperFactory {

    public static ViewHelperDefault create(View view) {
        // The order matters: a JELLY_BEAN device also meets the ICE_CREAM_SANDWICH check, so the
        // newer branch must come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ViewHelper16(view);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ViewHelper14(view);
        }
        return new ViewHelperDefault(view);
    }

    public static class ViewHelperDefault {
        protected final View view;

        public ViewHelperDefault(View view) {
            this.view = view;
        }

        public boolean isHardwareAccelerated() {
            return false;
        }

        public void setScrollX(int value) {
            // Only the horizontal position changes; the current vertical scroll is passed back
            // unchanged.
            view.scrollTo(value, view.getScrollY());
        }

        /** Runs the action before the next frame is drawn. */
        public void postOnAnimation(Runnable action) {
            // view.post queues the action on the UI thread's message queue.
            view.post(action);
        }
    }
}
