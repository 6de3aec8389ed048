/*
 * A generic adapter that keeps its items in a list. onCreateViewHolder wraps the subclass's item
 * view in a ViewWrapper, and onBindViewHolder asks that view to bind its item, so the type V is
 * both the row and the thing that binds it.
 */
package com.melvalix.photo.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown by an item view that binds itself.
 */
public abstract class RecyclerViewAdapterBase<T, V extends View & RecyclerViewAdapterBase.ItemView<T>>
        extends RecyclerView.Adapter<RecyclerViewAdapterBase.ViewWrapper<V>> {

    /** An item view that shows one item. */
    public interface ItemView<T> {
        void bind(T item);
    }

    public static class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
        private final V view;

        public ViewWrapper(V itemView) {
            super(itemView);
            view = itemView;
        }

        public V getView() {
            return view;
        }
    }

    protected List<T> items = new ArrayList<T>();

    public List<T> getItems() {
        return items;
    }

    /** Replaces the items. */
    public void update(List<T> data) {
        // The data is copied into a new list, so later changes to the caller's list do not reach
        // the adapter, and a full refresh follows.
        items = new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    public void append(List<T> data) {
        // The start is taken before addAll. For example, 10 existing items plus 5 appended report
        // an insertion at positions 10 through 14.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        // This method is final, so subclasses only supply the view through onCreateItemView and
        // the wrapping stays uniform.
        return new ViewWrapper<V>(onCreateItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ViewWrapper<V> holder, int position) {
        holder.getView().bind(items.get(position));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);
}
