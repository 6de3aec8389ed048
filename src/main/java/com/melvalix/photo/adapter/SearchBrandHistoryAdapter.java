/*
 * Feeds a list widget one row per Brand, each drawn by a SearchBrandHistoryItemView. A new row
 * view is built through the item view's getInstance factory, and a recycled one is rebound with
 * setData, so both paths must leave the view showing the same brand and position. updateData swaps
 * the list reference and append adds into it, each then asking attached views to redraw.
 */
package com.melvalix.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvalix.photo.bean.Brand;
import com.melvalix.photo.listener.ShowViewListener;
import com.melvalix.photo.view.SearchBrandHistoryItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchBrandHistoryAdapter extends BaseAdapter {
	private static final String TAG = "SearchBrandHistoryListViewAdapter";
	
	private WeakReference<Context> contextWeakReference;
	private List<Brand> items;
	private ShowViewListener listener;
	
	public SearchBrandHistoryAdapter(Context context) {
		this(context, new ArrayList<Brand>());
	}
	
	public SearchBrandHistoryAdapter(Context context, List<Brand> items){
		contextWeakReference = new WeakReference<Context>(context);
		this.items = items;
	}
	
	public void setListener(ShowViewListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Brand getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Brand brand = getItem(position);
		SearchBrandHistoryItemView itemView;
		itemView = (SearchBrandHistoryItemView) convertView;
		if (itemView == null) {
			itemView = SearchBrandHistoryItemView.getInstance(contextWeakReference.get(), brand, position);
		}
		else {
			itemView.setData(brand, position);
		}
		return itemView;
	}
	
	@Override
	public boolean isEmpty() {
		// Reports non-empty even with zero brands, so an attached AdapterView never switches to
		// its empty view.
		return false;
	}
	
	public void updateData(List<Brand> data){
		// The given list is kept, not copied; later append calls add into it, so it must be
		// modifiable.
		this.items = data;
		this.notifyDataSetChanged();
	}
	
	public void append(List<Brand> data){
		items.addAll(data);
		notifyDataSetChanged();
	}
}
