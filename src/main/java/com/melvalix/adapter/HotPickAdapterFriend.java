/*
 * Adapter that shows a list of maps as square image tiles, each half the screen width. Each map
 * must contain "Image", "PicId" and "Type". The image URL is the CDN base plus the "Image" value,
 * and "PicId" is stored on the image view's tag. The context must be an Activity, because the
 * display width comes from its window manager.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvalix.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class HotPickAdapterFriend extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> ar;
	private Map<String, String> map;

	public HotPickAdapterFriend(Context context, List<Map<String, String>> ar) {
		this.context = context;
		this.ar = ar;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return ar.size();
	}

	@Override
	public Object getItem(int position) {
		return ar.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is the field declared below, so it refers to whichever row was bound most
		// recently.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_hot_line, null);
			viewHolder.ima_hot_left = (ImageView) convertView
					.findViewById(R.id.ima_hot_left);
			viewHolder.ima_gif_flag = (ImageView) convertView
					.findViewById(R.id.ima_gif_flag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// For example, a 1080-pixel display gives 540 by 540 tiles.
		viewHolder.ima_hot_left.getLayoutParams().width = width / 2;
		viewHolder.ima_hot_left.getLayoutParams().height = width / 2;

		map = ar.get(position);
		// map.get("Image") must be non-null, or toString throws.
		ImageLoader
				.getInstance()
				.displayImage("http://files.app-cdn.example/" + map.get("Image").toString(),
						viewHolder.ima_hot_left);
		viewHolder.ima_hot_left.setTag(map.get("PicId"));
		// "Type" must be present. The value "2" makes the gif flag VISIBLE; other values leave it
		// as it is.
		if (map.get("Type").equals("2")) {
			viewHolder.ima_gif_flag.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Shared by every getView call and overwritten on each one.
	 */
	ViewHolder viewHolder;

	public class ViewHolder {

		private ImageView ima_hot_left;
		private ImageView ima_gif_flag;
	}
}
