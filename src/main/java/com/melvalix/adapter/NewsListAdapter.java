/*
 * Binds a list of NewsListModel notifications to rows inflated from news_list_line, one row per
 * list element in list order. getView reuses a recycled row through the ViewHolder stored in its
 * tag. It then fills the avatar, attached image, names, decoded message and date from the model at
 * that position. Tapping the avatar opens FriendsActivity for that row's account. The list is held
 * by reference, so caller changes show up once the owner calls notifyDataSetChanged.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.R;
import com.melvalix.model.NewsListModel;
import com.melvalix.util.Tools;
import com.melvalix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息列表<通知>
 *
 */
public class NewsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Backing list shared with the caller; getCount, getItem and getView all read it directly, so
	 * every position asked for must be within its current size.
	 */
	private List<NewsListModel> ar;
	private Context context;

	public NewsListAdapter(List<NewsListModel> ar, Context context) {
		this.ar = ar;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return ar.size();
	}

	public Object getItem(int arg0) {
		return ar.get(arg0);
	}

	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the inflater does not apply the root layout params
			// declared in the XML.
			convertView = inflater.inflate(R.layout.news_list_line, null);
			viewHolder.img_news_head = (CircleImageView) convertView.findViewById(R.id.img_news_head);
			viewHolder.img_news_img = (ImageView) convertView.findViewById(R.id.img_news_img);
			viewHolder.txt_news_nickname = (TextView) convertView.findViewById(R.id.txt_news_nickname);
			viewHolder.txt_news_name = (TextView) convertView.findViewById(R.id.txt_news_name);
			viewHolder.txt_news_message = (TextView) convertView.findViewById(R.id.txt_news_message);
			viewHolder.txt_news_createDate = (TextView) convertView.findViewById(R.id.txt_news_createDate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final NewsListModel newsListModel = ar.get(position);
		// Avatars without "http" are treated as relative paths and prefixed with the image host,
		// so "a/b.jpg" loads from the host plus "a/b.jpg". A full URL is loaded unchanged, and
		// both branches tag the view with the account id.
		if (!newsListModel.Avatar.contains("http")) {
			ImageLoader.getInstance().displayImage("http://img.host.example/" + newsListModel.Avatar,
					viewHolder.img_news_head);
			viewHolder.img_news_head.setTag(newsListModel.AccountId);
		} else {
			ImageLoader.getInstance().displayImage(newsListModel.Avatar,
					viewHolder.img_news_head);
			viewHolder.img_news_head.setTag(newsListModel.AccountId);
		}
		Glide.with(context).load("http://img.host.example/" + newsListModel.Image).
				diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.img_news_img);
		// A new listener is attached on every bind and captures this position's model, so a
		// recycled row opens the account it currently shows.
		viewHolder.img_news_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FriendsActivity.class);
				intent.putExtra("accountId", newsListModel.AccountId);
				context.startActivity(intent);
			}
		});
		viewHolder.txt_news_nickname.setText(newsListModel.Nickname);
		viewHolder.txt_news_name.setText(newsListModel.Name);
		// A null message sets an empty string, so a recycled row never keeps the previous item's
		// text.
		if (newsListModel.Message != null) {
			viewHolder.txt_news_message.setText(Tools.decodeUnicode(newsListModel.Message));
		} else {
			viewHolder.txt_news_message.setText("");
		}
		viewHolder.txt_news_createDate.setText(newsListModel.CreateDate);
		return convertView;
	}

	public class ViewHolder {
		public CircleImageView img_news_head;
		public ImageView img_news_img;
		private TextView	txt_news_nickname;
		private TextView txt_news_name;
		private TextView txt_news_message;
		private TextView txt_news_createDate;
	}

}
