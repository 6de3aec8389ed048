/*
 * Supplies video list rows showing each item's cover image, title and duration. getView reuses
 * rows through a ViewHolder kept in the view tag and sizes the cover from the screen width. It
 * loads the cover from a fixed host joined with the item's VideoImage, and shows the duration in a
 * font loaded once in the constructor. The context must be an Activity, because getView casts it
 * to reach the window's display.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.model.VideoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoFragmentAdapter extends BaseAdapter{
	private Context context;
	private List<VideoModel> ar;
	/**
	 * Holds the item of the most recent getView call and is overwritten on every bind.
	 */
	private VideoModel videoModel;
	private LayoutInflater inflater;
    private Typeface tf;
	public VideoFragmentAdapter(Context context, List<VideoModel> ar) {
		super();
		this.context = context;
		this.ar = ar;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The typeface is read from assets once here instead of on every row, so a missing font
		// file fails when the adapter is constructed.
		tf = Typeface.createFromAsset(context.getAssets(),"fonts/FZY3K.TTF");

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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_video_line, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Cover image spans the screen width
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		viewHolder.imgListLineVideobg.getLayoutParams().width = width;
		// The height is the width minus 350 pixels, so on a 1080-pixel-wide display the cover is
		// 1080 by 730.
		viewHolder.imgListLineVideobg.getLayoutParams().height = width-350;
		
		videoModel = (VideoModel) ar.get(position);
		// Calling toString on VideoImage means a null VideoImage throws here instead of producing
		// a path.
		final String url = "http://cdn.service.example/"+videoModel.VideoImage.toString();
		ImageLoader.getInstance().displayImage(
				url, viewHolder.imgListLineVideobg);
		// The cover image's tag carries the item's ID, so code that receives the view can look up
		// the video.
		viewHolder.imgListLineVideobg.setTag(videoModel.ID);
		
		viewHolder.txtListVideoTitle.setText(videoModel.VideoTitle);
		viewHolder.txtListVideoTime.setText(videoModel.Duration);
		viewHolder.txtListVideoTime.setTypeface(tf);
		
		return convertView;
	}
	
	/**
	 * Holds one row's four views, injected from the row view and kept in its tag.
	 */
	class ViewHolder {

		@InjectView(R.id.img_list_line_videobg)
		ImageView imgListLineVideobg;
		@InjectView(R.id.rel_list_line_video)
		RelativeLayout relListLineVideo;
		@InjectView(R.id.txt_list_video_title)
		TextView txtListVideoTitle;
		@InjectView(R.id.txt_list_video_time)
		TextView txtListVideoTime;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}
	
}
