/*
 * Renders search results whose row shape is fixed by the flag passed to the constructor. All rows
 * come from one search_fragment_line layout holding hot-tag, tag and user sections. Flags 0 and 1
 * expect Map<String, String> elements carrying "tagname" plus "type" or "count". Flags 2 and 3
 * expect FriendsListModel objects. Flags 0 and 2 fill the hot-tag section, flags 1 and 3 hide it
 * and show the tag or user section instead, and any other flag returns the row unfilled.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.model.FriendsListModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list whose element type depends on flag; an element of the wrong type throws
	 * ClassCastException in getView.
	 */
	private List ar;
	private Context context;
	/**
	 * Row mode chosen once at construction: 0 hot tags, 1 tags with counts, 2 user nicknames in
	 * the tag row, 3 full user rows.
	 */
	private int flag;
	private String name;
	private FriendsListModel friendsListModel;

	public SearchAdapter(List ar, Context context,int flag) {
		this.ar = ar;
		this.context = context;
		this.flag = flag;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_fragment_line, null);
			viewHolder.txt_tag_name = (TextView) convertView.findViewById(R.id.txt_tag_name);
			viewHolder.txt_tag_hot = (TextView) convertView.findViewById(R.id.txt_tag_hot);
			
			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txt_tag_count = (TextView) convertView.findViewById(R.id.txt_tag_count);
			
			viewHolder.lay_search_hottag = (LinearLayout) convertView.findViewById(R.id.lay_search_hottag);
			viewHolder.lay_search_tag = (LinearLayout) convertView.findViewById(R.id.lay_search_tag);
			viewHolder.lay_search_user = (LinearLayout) convertView.findViewById(R.id.lay_search_user);

			viewHolder.txt_search_username = (TextView) convertView.findViewById(R.id.txt_search_username);
			viewHolder.txt_search_picturecounts = (TextView) convertView.findViewById(R.id.txt_search_picturecounts);
			viewHolder.txt_search_fanscounts = (TextView) convertView.findViewById(R.id.txt_search_fanscounts);
			viewHolder.img_seach_user = (ImageView) convertView.findViewById(R.id.img_seach_user);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (flag == 0) {
			final Map<String, String> map = (Map<String, String>) ar.get(position);
			// Map values are read without null checks, so each map needs both the "tagname" and
			// "type" keys.
			viewHolder.txt_tag_name.setText(map.get("tagname").toString());
			// A type of "1" hides the hot marker text for this row.
			if (map.get("type").equals("1")) {
				viewHolder.txt_tag_hot.setVisibility(View.GONE);
			}
		}else if(flag == 1){
			final Map<String, String> map = (Map<String, String>) ar.get(position);
			viewHolder.lay_search_hottag.setVisibility(View.GONE);
			viewHolder.lay_search_tag.setVisibility(View.VISIBLE);
			viewHolder.txt_name.setText(map.get("tagname"));
			// The count is appended to a fixed label, so a count of "12" shows the label followed
			// by 12.
			viewHolder.txt_tag_count.setText("数量:"+map.get("count"));
		}else if (flag == 2) {
			friendsListModel = (FriendsListModel) ar.get(position);
			viewHolder.txt_tag_name.setText(friendsListModel.getNickname());
			viewHolder.txt_tag_hot.setVisibility(View.GONE);
		}else if (flag == 3) {
			friendsListModel = (FriendsListModel) ar.get(position);
			viewHolder.lay_search_hottag.setVisibility(View.GONE);
			viewHolder.lay_search_tag.setVisibility(View.GONE);
			// Both tag sections are hidden, so only the user section with avatar and counts is
			// visible.
			viewHolder.lay_search_user.setVisibility(View.VISIBLE);
			viewHolder.txt_search_username.setText(friendsListModel.getNickname());
			viewHolder.txt_search_picturecounts.setText("照片:"+friendsListModel.getPictureCount());
			viewHolder.txt_search_fanscounts.setText("粉丝:"+friendsListModel.getFansCount());
			// Same avatar rule as the news list: paths without "http" get the image host prefix,
			// full URLs load as-is, and the view is tagged with the account id either way.
			if (!friendsListModel.getAvatar().contains("http")) {
				ImageLoader.getInstance().displayImage("http://img.host.example/" + friendsListModel.getAvatar(),
						viewHolder.img_seach_user);
				viewHolder.img_seach_user.setTag(friendsListModel.getAccountId());
			} else {
				ImageLoader.getInstance().displayImage(friendsListModel.getAvatar(),
						viewHolder.img_seach_user);
				viewHolder.img_seach_user.setTag(friendsListModel.getAccountId());
			}
		}
		
		return convertView;
	}

	class ViewHolder {
		public TextView txt_tag_name;
		public TextView txt_tag_hot;//hot
		
		public TextView txt_name;
		public TextView txt_tag_count;
		
		public LinearLayout lay_search_hottag;
		public LinearLayout lay_search_tag;
		public LinearLayout lay_search_user;
		public TextView txt_search_username;
		public TextView txt_search_picturecounts;
		public TextView txt_search_fanscounts;
		public ImageView img_seach_user;
	}
}
