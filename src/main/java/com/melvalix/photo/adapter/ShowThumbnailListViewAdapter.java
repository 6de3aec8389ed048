/*
 * Lays out sticker packages three to a row: the flat items list is split into groups by getItem,
 * and each group is drawn by a StickerThumbnailView. Edits such as updateItem and removeItem work
 * on flat package indices found by indexOfShow, and each notifies observers, so rows regroup after
 * any change.
 */
package com.melvalix.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvalix.photo.bean.StickerPackage;
import com.melvalix.photo.listener.ListenableAdapter;
import com.melvalix.photo.view.StickerThumbnailView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShowThumbnailListViewAdapter extends ListenableAdapter {
	private static final String TAG = ShowThumbnailListViewAdapter.class.getSimpleName();

	private WeakReference<Context> contextWeakReference;
	private List<StickerPackage> items;

	public ShowThumbnailListViewAdapter(Context context) {
		this(context, 0, new ArrayList<StickerPackage>());
	}

	public ShowThumbnailListViewAdapter(Context context, int resource,
			List<StickerPackage> items) {
		contextWeakReference = new WeakReference<Context>(context);
		this.items = items;
		
	}
	
	@Override
	public int getCount() {
		// Row count rounds up, so 7 packages give ceil(7/3.0) = 3 rows, the last holding one
		// package.
		return (int) Math.ceil(items.size()/3.0);
	}
	
	public List<StickerPackage> getItems() {
		return items;
	}

	@Override
	public ArrayList<StickerPackage> getItem(int position) {
		ArrayList<StickerPackage> shows = new ArrayList<StickerPackage>();

		// The upper bound caps the last group: for 7 packages and row 2, i runs from 6 to 6 +
		// min(3, 1) = 7, giving one package.
		for(int i = position*3; i < position*3+Math.min(3, items.size()-position*3); i++){
			shows.add(items.get(i));
		}
		return shows;

	}
	
	@Override
	public long getItemId(int position) {
		// position / 3 is integer division, so positions 0 to 2 give id 0 and 3 to 5 give id 1.
		return (long) Math.ceil(position / 3);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	@Override
	public boolean isEmpty() {
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ArrayList<StickerPackage> shows = getItem(position);
		
		StickerThumbnailView itemView;
		itemView = (StickerThumbnailView) convertView;
		if (itemView == null) {
			itemView = new StickerThumbnailView(contextWeakReference.get(), null);
		}
		else {
			// If the recycled view already shows the same package objects in the same order, it is
			// returned without rebinding. Any exception is logged, and the row is then rebound.
			try {
				if(itemView.getData().size() == shows.size()){
					for(int i=0; i<shows.size(); i++){
						if(itemView.getData().get(i) != shows.get(i)) break;
						if(i == shows.size()-1) return itemView;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		itemView.setData(shows);
		return itemView;
	}
	
	public void update(List<StickerPackage> data) {
		items = data;
		notifyDataSetChanged();
	}
	
	public void append(List<StickerPackage> data) {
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
			// Scans backward from the last package, so the highest index with a matching sticker
			// id wins; with no match the post-decrement leaves end at -1. For three packages and
			// no match, end takes 2, 1, 0 and then becomes -1 when the 0 > 0 test fails.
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
			// An index of -1 skips the set, yet observers are still notified.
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
