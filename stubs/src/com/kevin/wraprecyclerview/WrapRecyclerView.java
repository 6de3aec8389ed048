/*
 * Wraps whatever adapter it is given so that header positions come first, then the inner items
 * shifted by the header count, then the footers. Header i gets view type -1-i and footer j gets
 * -1000-j, so negative types never reach the inner adapter. Each header and footer view is put in
 * its own FrameLayout, which spans the full width of a staggered grid.
 */
package com.kevin.wraprecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for WrapRecyclerView (not served): a RecyclerView that shows its
 * header views before and its footer views after the items of the adapter it is given. Headers and
 * footers span every column of a staggered grid.
 */
public class WrapRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Headers and footers added after an adapter belong to it: a new adapter starts without them. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            headers.clear();
            footers.clear();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The adapter's items between the headers and the footers; view types below 0 are theirs. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int inside = position - headers.size();
            if (position < headers.size()) {
                return -1 - position;
            }
            if (inside >= inner.getItemCount()) {
                return -1000 - (inside - inner.getItemCount());
            }
            return inner.getItemViewType(inside);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= 0) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            View view = viewType > -1000 ? headers.get(-1 - viewType) : footers.get(-1000 - viewType);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.addView(view);
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                frame.setLayoutParams(params);
            } else {
                frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inside = position - headers.size();
            if (inside >= 0 && inside < inner.getItemCount()) {
                inner.onBindViewHolder(holder, inside);
            }
        }
    }
}
