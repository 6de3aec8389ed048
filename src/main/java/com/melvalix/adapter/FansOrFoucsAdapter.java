/*
 * Adapter for a fans or following list of FriendsListModel rows, each with an avatar, a nickname
 * in a bundled font and a follow-state icon. The font is loaded from assets once, in the
 * constructor, and reused for every row. Rows are reused through a ViewHolder kept in the view
 * tag. The icon's background from the layout is remembered when the row is first inflated, so rows
 * that are not mutual can be restored to it.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.model.FriendsListModel;
import com.melvalix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FansOrFoucsAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<FriendsListModel> ar;
	
	private Typeface tf;

	public FansOrFoucsAdapter(Context context, List<FriendsListModel> ar) {
		this.context = context;
		this.ar = ar;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// createFromAsset reads the font file once here, rather than on every getView call.
		tf= Typeface.createFromAsset(context.getAssets(), "fonts/FZY3K.TTF");

	}

	@Override
	public int getCount() {
		return ar.size();
	}

	@Override
	public Object getItem(int position) {
		return ar.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null;
		if (null==convertView) {
			viewHolder =new ViewHolder();
			convertView = inflater.inflate(R.layout.fans_foucs_line, null);
			viewHolder.img_fans_foucs_avatar=(CircleImageView)convertView.findViewById(R.id.img_fans_foucs_avatar);
			viewHolder.txt_fans_foucs_name=(TextView)convertView.findViewById(R.id.txt_fans_foucs_name);
			viewHolder.img_fans_foucs=(ImageView)convertView.findViewById(R.id.img_fans_foucs);
			viewHolder.img_fans_foucs_bg=viewHolder.img_fans_foucs.getBackground();
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		FriendsListModel friendsListModel=ar.get(position);
		// relative avatar paths are resolved against the file server
		if (!friendsListModel.getAvatar().contains("http")) {
			ImageLoader.getInstance().displayImage("http://files.app-cdn.example/"+friendsListModel.getAvatar(),viewHolder.img_fans_foucs_avatar);
		}else {
			ImageLoader.getInstance().displayImage(friendsListModel.getAvatar(),viewHolder.img_fans_foucs_avatar);
		}
		viewHolder.txt_fans_foucs_name.setText(friendsListModel.getNickname());
		viewHolder.txt_fans_foucs_name.setTypeface(tf);
		// The account id is kept on the name view's tag for whoever handles the row later.
		viewHolder.txt_fans_foucs_name.setTag(friendsListModel.getAccountId());
		// getIsSync true selects the focusoneachother drawable; false restores the saved original
		// background.
		if (friendsListModel.getIsSync()) {
			viewHolder.img_fans_foucs.setBackgroundResource(R.drawable.focusoneachother);
		}else {
			viewHolder.img_fans_foucs.setBackgroundDrawable(viewHolder.img_fans_foucs_bg);
		}
		return convertView;
	}
	public class ViewHolder{
		private CircleImageView img_fans_foucs_avatar;
		private TextView  txt_fans_foucs_name;
		private ImageView img_fans_foucs;
		private Drawable img_fans_foucs_bg;
	}
}
