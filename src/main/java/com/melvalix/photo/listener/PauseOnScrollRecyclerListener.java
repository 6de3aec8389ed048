/*
 * RecyclerView counterpart of the list pausing listener. Dragging is governed by the scroll flag
 * and settling, which covers flings and smooth scrolls, by the fling flag. Reaching idle always
 * resumes Glide requests for the view's context, and both callbacks are passed on to the optional
 * wrapped listener.
 */
package com.melvalix.photo.listener;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView form of PauseOnScrollListener: pauses Glide while scrolling or flinging, as asked,
 * and passes every scroll event on to another listener.
 */
public class PauseOnScrollRecyclerListener extends RecyclerView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener externalListener;

    public PauseOnScrollRecyclerListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener externalListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any other state value falls through without touching Glide but is still forwarded below.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                Glide.with(recyclerView.getContext()).resumeRequests();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                }
                break;
        }
        // Forwarded after the pause or resume, so the wrapped listener runs with loading already
        // in its new state.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scroll deltas are not used here; they only reach the wrapped listener, such as a paging
        // listener.
        if (externalListener != null) {
            externalListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
