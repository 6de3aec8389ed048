/*
 * Builds recommendation feed rows from StoreModel items and picks one of two layouts by the
 * model's type field. Type "1" rows show a host-prefixed image and a decorated artboard strip with
 * title, subtitle and merchant text in a custom typeface, plus a video marker. Every other type
 * shows only the SmallImage URL, with a taller image and a collapsed artboard. Row heights come
 * from the display width, which requires the Context passed in to be an Activity. The typeface is
 * loaded once in the constructor and reused for every row.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.model.StoreModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐列表
 */
public class RecommendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<StoreModel> ar;
	private Context context;
	/**
	 * The holder and the current model are adapter fields overwritten on every getView call, so
	 * they are only meaningful during that call.
	 */
	ViewHolder viewHolder = null;
	private StoreModel storeModel;
	private Bitmap bitmap;
	private Typeface tf;

	public RecommendAdapter(List<StoreModel> ar, Context context) {
		this.ar = ar;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded from the app assets once here rather than per row, then applied to the title,
		// subtitle and merchant text.
		tf = Typeface.createFromAsset(context.getAssets(),"fonts/FZY3K.TTF");
	}

	public int getCount() {
		return ar.size();
	}

	public Object getItem(int arg0) {
		return ar.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.store_line_item, null);
			viewHolder.img_store = (ImageView) convertView
					.findViewById(R.id.img_store);
			viewHolder.txt_store_title = (TextView) convertView
					.findViewById(R.id.txt_store_title);
			viewHolder.txt_store_subtitle = (TextView) convertView
					.findViewById(R.id.txt_store_subtitle);
			viewHolder.txt_store_merchName = (TextView) convertView
					.findViewById(R.id.txt_store_merchName);
			viewHolder.txt_store_merchPrice = (TextView) convertView
					.findViewById(R.id.txt_store_merchPrice);
			viewHolder.lay_artboard = (LinearLayout) convertView
					.findViewById(R.id.lay_artboard);
			viewHolder.lay_subtitle = (LinearLayout) convertView
					.findViewById(R.id.lay_subtitle);
			viewHolder.img_isVideo = (ImageView) convertView
					.findViewById(R.id.img_isVideo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		storeModel = ar.get(position);
		// Only the exact string "1" selects the full layout, and type must be non-null; any other
		// value takes the image-only branch.
		if (storeModel.type.equals("1")) {
			ImageLoader.getInstance().displayImage("http://img.host.example/" + storeModel.Image,
					viewHolder.img_store);
			viewHolder.lay_artboard.setBackgroundResource(R.drawable.artboard);
			// The cast throws if the adapter was built with a non-Activity context.
			WindowManager wm = ((Activity) context).getWindowManager(); // 获得屏幕尺寸
			int width = wm.getDefaultDisplay().getWidth();
			// On a 1080-pixel-wide display the image becomes 540 + 100 = 640 px tall and the
			// artboard 1080 / 4 = 270 px.
			viewHolder.img_store.getLayoutParams().height = (width / 2) + 100;
			viewHolder.lay_artboard.getLayoutParams().height = width/4;

			viewHolder.img_store.setTag(storeModel.ID);
			viewHolder.txt_store_title.setText(storeModel.Title);
			viewHolder.txt_store_title.setTypeface(tf);
			viewHolder.txt_store_subtitle.setText(storeModel.Subtitle);
			viewHolder.txt_store_subtitle.setTypeface(tf);
			// Merchant name and road are joined with " | ", so "Cafe" and "Main Rd" display as
			// "Cafe | Main Rd".
			viewHolder.txt_store_merchName.setText(storeModel.MerchName
					+ " | " + storeModel.MerchRoad);
			viewHolder.txt_store_merchName.setTypeface(tf);
			if (storeModel.IsVideo) {
				viewHolder.img_isVideo.setVisibility(View.VISIBLE);
			} else {
				viewHolder.img_isVideo.setVisibility(View.GONE);
			}
		} else {
			ImageLoader.getInstance().displayImage(storeModel.SmallImage,
					viewHolder.img_store);
			WindowManager wm = ((Activity) context).getWindowManager(); // 获得屏幕尺寸
			int width = wm.getDefaultDisplay().getWidth();
			// Image-only rows are taller: 1080 / 2 + 200 = 740 px on the same display, and a
			// height of 0 collapses the artboard strip.
			viewHolder.img_store.getLayoutParams().height = (width / 2) + 200;
			viewHolder.lay_artboard.getLayoutParams().height = 0;

			viewHolder.img_store.setTag(storeModel.ID);
			viewHolder.img_isVideo.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		private ImageView img_store;
		private TextView txt_store_title;
		private TextView txt_store_subtitle;
		private TextView txt_store_merchName;
		private TextView txt_store_merchPrice;

		private LinearLayout lay_artboard;
		private LinearLayout lay_subtitle;
		private ImageView img_isVideo;
	}

}
