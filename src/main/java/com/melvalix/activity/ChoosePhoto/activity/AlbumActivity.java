/*
 * Loads every MediaStore picture path once in onCreate and shows them through an anonymous
 * BaseAdapter over items. Picks live in two places that must agree: each ImageItem's isSelected
 * flag, drawn as half transparency, and the marked list, which keeps tap order. The shared
 * Bimp.tempSelectBitmap is only read for the limit until OK appends marked to it. Cancel leaves it
 * as it was.
 */
package com.melvalix.activity.ChoosePhoto.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvalix.activity.ChoosePhoto.util.Bimp;
import com.melvalix.activity.ChoosePhoto.util.ImageItem;
import com.melvalix.activity.ChoosePhoto.util.PublicWay;
import com.melvalix.activity.ChoosePhoto.util.Res;
import com.melvalix.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures in a grid to pick from for a comment: tapping marks or unmarks one, up to
 * PublicWay.num pictures with those already chosen; "完成" adds the marked ones to
 * Bimp.tempSelectBitmap and goes back.
 */
public class AlbumActivity extends Activity {
	/**
	 * Every picture found by loadImages, in grid order; filled before the adapter is set and not
	 * changed after.
	 */
	private final List<ImageItem> items = new ArrayList<ImageItem>();
	/**
	 * This visit's picks in tap order; each entry has isSelected true, and this list is what OK
	 * hands to Bimp.
	 */
	private final List<ImageItem> marked = new ArrayList<ImageItem>();
	private TextView txt_album_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_album);
		// Res must be set up before the Res.getString calls for the toast and the button text.
		Res.init(this);
		loadImages();
		txt_album_count = (TextView) findViewById(R.id.txt_album_count);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_published_grida, parent, false);
				}
				ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				ImageItem item = items.get(position);
				// Glide reads a cell-sized picture off the main thread and keeps no full bitmap per item.
				Glide.with(AlbumActivity.this).load(item.getImagePath()).into(image);
				// A picked cell is drawn at half opacity; the flag is read on every bind, so
				// recycled cells show their own item's state.
				image.setAlpha(item.isSelected ? 0.5f : 1f);
				return convertView;
			}
		};
		GridView grid = (GridView) findViewById(R.id.grid_album);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = items.get(position);
				// Unmarking is always allowed, even when the limit is reached.
				if (item.isSelected) {
					item.isSelected = false;
					marked.remove(item);
				} else if (Bimp.tempSelectBitmap.size() + marked.size() >= PublicWay.num) {
					Toast.makeText(AlbumActivity.this, Res.getString("album_limit"), Toast.LENGTH_SHORT).show();
					return;
				} else {
					item.isSelected = true;
					marked.add(item);
				}
				// Shows marks over remaining room, e.g. "2/6" for 2 marked with 9 allowed and 3
				// already chosen.
				txt_album_count.setText(marked.size() + "/" + (PublicWay.num - Bimp.tempSelectBitmap.size()));
				adapter.notifyDataSetChanged();
			}
		});
		Button ok = (Button) findViewById(R.id.bt_album_ok);
		ok.setText(Res.getString("album_finish"));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks join the end of the shared list in tap order.
				Bimp.tempSelectBitmap.addAll(marked);
				finish();
			}
		});
		findViewById(R.id.bt_album_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The pictures MediaStore knows, newest first. */
	private void loadImages() {
		// Only the path column is asked for, so getString(0) below reads it; DATE_ADDED descending
		// puts the newest first.
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves items empty and the grid blank.
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			ImageItem item = new ImageItem();
			item.setImagePath(c.getString(0));
			items.add(item);
		}
		c.close();
	}
}
