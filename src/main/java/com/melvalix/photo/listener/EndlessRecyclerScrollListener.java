/*
 * Requests one more page at a time by tracking the item count across scroll callbacks. A request
 * sets loading, growth of the list while loading clears it and advances the page, and a shrink is
 * treated as a refresh that goes back to page 1.
 */
package com.melvalix.photo.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a RecyclerView (with a LinearLayoutManager, grids included) is
 * scrolled to within a few items of its end, once per growth of the list.
 */
public abstract class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 6;
    private int page = 1;
    private int previousTotal = 0;
    private boolean loading = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast fails for any other layout manager; GridLayoutManager passes because it extends
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Checked first so that a refreshed list can trigger a new request within this same call.
        if (totalItemCount < previousTotal) {
            // the list was refreshed
            page = 1;
            previousTotal = totalItemCount;
            loading = false;
        }
        // A count above the recorded total while loading means the requested page arrived: the new
        // total is recorded and the page advances.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            page++;
        }
        // Example: with 20 items and last visible position 14, 14 + 6 = 20 >= 20, so
        // onLoadMore(page + 1, 20) fires, which is page 2 on the first request. Loading then
        // blocks further requests until the count changes.
        if (!loading && totalItemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            onLoadMore(page + 1, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
