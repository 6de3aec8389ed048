/*
 * Wraps another AbsListView scroll listener. On each scroll-state change it resumes Glide requests
 * for the list's context when the list goes idle and pauses them on touch scrolling or flinging,
 * as its flags ask; it then forwards the event. onScroll is only forwarded, so paging listeners
 * keep working underneath.
 */
package com.melvalix.photo.listener;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * Pauses Glide's picture loading for the list's screen while the list scrolls (if pauseOnScroll)
 * or flings (if pauseOnFling), and passes every scroll event on to another listener.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener externalListener;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener externalListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle always resumes, even when both flags are false, so a pause begun by scrolling or
        // flinging lasts until the list comes to rest.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                Glide.with(view.getContext()).resumeRequests();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    Glide.with(view.getContext()).pauseRequests();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    Glide.with(view.getContext()).pauseRequests();
                }
                break;
        }
        // The wrapped listener is optional; it is called after Glide has been paused or resumed,
        // so it sees the new state already applied.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
