/*
 * The same paging state machine as the RecyclerView listener, driven by the row counts AbsListView
 * passes to onScroll and using a threshold of five rows.
 */
package com.melvalix.photo.listener;

import android.widget.AbsListView;

/**
 * Asks for the next page when a list is scrolled to within a few rows of its end, once per growth
 * of the list.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private int page = 1;
    private int previousTotal = 0;
    private boolean loading = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < previousTotal) {
            // the list was refreshed
            page = 1;
            previousTotal = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            page++;
        }
        // Example: with 30 rows, first visible 20 and 6 visible, 20 + 6 + 5 = 31 >= 30, so
        // onLoadMore(page + 1, 30) fires. The empty-list test keeps a list with no rows from
        // requesting anything.
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            onLoadMore(page + 1, totalItemCount);
        }
    }

    /**
     * Paging depends only on positions, so state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
