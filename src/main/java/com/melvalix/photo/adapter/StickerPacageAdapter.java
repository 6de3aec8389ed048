/*
 * Shows one sticker package per row, each drawn by a StickerPackageItemView; a recycled view is
 * cleared before setData binds the new package. The backing list is shared by reference: update
 * swaps it, append adds into it, and updateItem and removeItem change it in place at the index
 * indexOfShow finds, each then notifying observers.
 */
package com.melvalix.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvalix.photo.bean.StickerPackage;
import com.melvalix.photo.listener.ListenableAdapter;
import com.melvalix.photo.view.StickerPackageItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerPacageAdapter extends ListenableAdapter {
	private static final String TAG = ShowThumbnailListViewAdapter.class.getSimpleName();

	private WeakReference<Context> contextWeakReference;
	private List<StickerPackage> items;

	public StickerPacageAdapter(Context context) {
		this(context, 0, new ArrayList<StickerPackage>());
	}

	public StickerPacageAdapter(Context context, int resource,
			List<StickerPackage> items) {
		contextWeakReference = new WeakReference<Context>(context);
		this.items = items;
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	public List<StickerPackage> getItems() {
		return items;
	}

	@Override
	public StickerPackage getItem(int position) {
		return  items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Integer division groups three positions per id, so positions 0 to 2 share id 0 and 3 to
		// 5 share id 1.
		return (long) Math.ceil(position / 3);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	@Override
	public boolean isEmpty() {
		// Reports non-empty even with no packages, so an attached AdapterView never shows its
		// empty view.
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StickerPackage show = getItem(position);
		
		StickerPackageItemView itemView;
		itemView = (StickerPackageItemView) convertView;
		if (itemView == null) {
			itemView = new StickerPackageItemView(contextWeakReference.get(), null);
		}
		else {
			itemView.clear();
		}
		itemView.setData(show);
		return itemView;
	}
	
	public void update(List<StickerPackage> data) {
		items = data;
		notifyDataSetChanged();
	}
	
	public void append(List<StickerPackage> data) {
		// An empty batch returns early, so no redraw is requested.
		if (data.size() == 0)
			return;
		items.addAll(data);
		notifyDataSetChanged();
	}
	
	public int indexOfShow(StickerPackage show) {
		int end = -1;
		try {
			List<StickerPackage> shows = getItems();
			end = shows.size();
			// Backward scan: stops at the last index whose sticker id matches, or leaves -1 once
			// the post-decrement runs past 0.
			while (end-- > 0 && shows.get(end).getStickerId() != show.getStickerId()) {
			}
			return end;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return end;
	}

	public void updateItem(int index, StickerPackage show) {
		try {
			if (index != -1) {
				List<StickerPackage> shows = getItems();
				shows.set(index, show);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeItem(StickerPackage show) {
		try {
			int i = indexOfShow(show);
			// Removal is by index, the last match indexOfShow finds; with no match nothing is
			// removed but observers are still notified.
			if (i != -1) {
				List<StickerPackage> shows = getItems();
				shows.remove(i);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
