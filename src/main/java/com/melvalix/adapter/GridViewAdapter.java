/*
 * Grid adapter that shows Data images as square cells, each one third of the screen width. Images
 * load from the CDN base plus the item's image path, and type 2 items show a gif marker. Tapping a
 * cell opens CommentActivity with the item and its picture id. The context must be an Activity,
 * because the window manager is taken from it to size the cells.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.R;
import com.melvalix.bean.Data;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private List<Data> mData = null;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private Context context;

	public GridViewAdapter(FragmentActivity activity, List<Data> data) {
		mData = data;
		mInflater = LayoutInflater.from(activity);
		this.context = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Data getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_hot_line, null);
			holder.imaHead = (ImageView) convertView
					.findViewById(R.id.ima_hot_left);
			holder.gif = (ImageView) convertView.findViewById(R.id.ima_gif_flag);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
				
		// square cells, three per screen width
		 WindowManager wm = ((Activity)context).getWindowManager();
		 // For example, a 1080-pixel-wide display gives 360 by 360 cells. The size is recomputed
		 // on every bind.
		 int width = wm.getDefaultDisplay().getWidth();
		holder.imaHead.getLayoutParams().width = width/3;  
		holder.imaHead.getLayoutParams().height = width/3;
		
		
		// The item is final so the click listener below opens the item for this position.
		final Data bean = getItem(position);
		ImageLoader.getInstance().displayImage("http://files.app-cdn.example/"+ bean.getImage(),holder.imaHead);
		 // Only type 2 changes the marker's visibility here.
		 if(bean.getType()==2){
			 holder.gif.setVisibility(View.VISIBLE);
		 }
		 holder.imaHead.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,CommentActivity.class);
				Bundle bundle = new Bundle();
				// The whole Data object is passed under "data", along with "EditText" set to 1 and
				// "id" holding the picture id.
				bundle.putSerializable("data", bean);
				intent.putExtras(bundle);
				intent.putExtra("EditText", 1);
				intent.putExtra("id", bean.getPictureId());
				context.startActivity(intent);								
			}
		});
		
		return convertView;
	}

	private class ViewHolder {
		public ImageView imaHead;
		public ImageView gif;
	}
}
