/*
 * Fills rows of video comments and drives the like and reply buttons on each row. getView reuses
 * recycled row views through the holder stored in each view's tag, and initData writes the item's
 * text, avatar, optional quoted reply and like icon into that holder. A tap on the like icon runs
 * HttpZan, which sends a GET request and updates that row's icon and count when it succeeds. Reply
 * taps go through onClick to the ReplyVideo callback, with the row position as the view's tag. The
 * fields bean, holder and type are shared and are overwritten on every bind.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.model.VideoReplyList;
import com.melvalix.util.LoginInfo;
import com.melvalix.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoAdapter extends BaseAdapter implements View.OnClickListener{

	private LayoutInflater mInflater;
	private Context mContext;
	private List<VideoReplyList> mList;
	/**
	 * Holds the item of the most recent getView call. initData and HttpZan take their own bean
	 * parameter, so this field only reflects the last row bound.
	 */
	private VideoReplyList bean;
	/**
	 * Holds the most recently bound row, which like() reads. Later binds replace it, so it does
	 * not follow any particular row.
	 */
	private ViewHolder holder;
	private RelativeLayout rl_reply;
	/**
	 * Shared like mode: initData sets it to 1 when the bound item's IsLike is "false" and to 2
	 * otherwise, HttpZan sends it as the type parameter, and onSuccess flips it. Its value at
	 * click time is whatever the last initData or onSuccess call left.
	 */
	private int type;
	/**
	 * Receives tvHf clicks through onClick, which calls it without a null check.
	 */
	private ReplyVideo replyVideo;
	
	public VideoAdapter(Context context, List<VideoReplyList> merchL,ReplyVideo replyVideo) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = merchL;
		this.replyVideo=replyVideo;
	}

	/**
	 * Swaps in the given list reference and asks attached views to redraw, so getCount and getView
	 * read the new list from then on.
	 */
	public void noti(List<VideoReplyList> merchList) {
		mList = merchList;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move when items are inserted or removed.
		return position;
	}

	/**
	 * Reuses convertView when the list supplies one and reads its holder from the tag; only a new
	 * row is inflated and injected. Either way initData rebinds the row, so a recycled view shows
	 * the item at this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		bean = mList.get(position);
		if (convertView == null) {
			// With a null parent, the row layout's root is inflated without layout parameters from
			// the list.
			convertView = mInflater.inflate(R.layout.activity_details_list,null);
			holder = new ViewHolder(convertView);
			rl_reply=(RelativeLayout)convertView.findViewById(R.id.rl_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initData(holder, bean,position);
		return convertView;
	}

	private void initData(final ViewHolder holder,final VideoReplyList bean, final int position) {
		ImageLoader.getInstance().displayImage(bean.Avatar, holder.ivTx);
		holder.tvName.setText(bean.Nickname);
		holder.tvBuilds.setText(bean.Builds);
		holder.tvData.setText(bean.CreateDate);
		holder.tvCont.setText(bean.CommentContent);
		// A non-null ToNickNameRe marks an item that quotes a reply. Otherwise the reply block is
		// hidden, and any reply text left on a recycled row stays set but is not shown.
		if(bean.ToNickNameRe!=null){
		holder.rlReply.setVisibility(View.VISIBLE);
		holder.tvNamereply.setText(bean.ToNickNameRe);
		holder.tvContreply.setText(bean.CommentContentRe);
		holder.tvDatareply.setText(bean.CreateDateRe);
		holder.tvBuildsreply.setText(bean.BuildsRe);
		}else{
			holder.rlReply.setVisibility(View.GONE);
		}
		
		// The name view carries the item's ID as its tag and the avatar carries its AccountId, for
		// code that reads them from the views.
		holder.tvName.setTag(bean.ID);
		holder.ivTx.setTag(bean.AccountId);
		
		// Only the exact string "false" counts as not liked, so "False" or "0" shows the liked
		// icon. A null IsLike throws here.
		if(bean.IsLike.equals("false")){
			type=1;
			holder.ivZan.setBackgroundResource(R.drawable.video_colllection_off);
		}else{
			type=2;
			holder.ivZan.setBackgroundResource(R.drawable.video_colllection_on);
		}
		// Each bind creates a new listener that captures this row's bean and holder, so a tap on a
		// recycled view acts on the item the view currently shows.
		holder.ivZan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HttpZan(bean,holder);
			}
		});
		
		// The adapter itself handles tvHf taps. The position tag lets the ReplyVideo callback tell
		// which item was tapped.
		holder.tvHf.setOnClickListener(this);
		holder.tvHf.setTag(position);
	}

	Handler handlerZan=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String type=msg.obj.toString();
			
			Toast.makeText(mContext,type+"cc", Toast.LENGTH_SHORT).show();
			  like();
		}
	};
	
	private void like() {
		holder.tvConunt.setText("xx");
		Toast.makeText(mContext,"ddd", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds the like request from the shared type plus the item's ID and AccountId, and adds the
	 * login token as a header. The callback updates the holder captured at tap time, not the
	 * adapter's holder field.
	 */
	private void HttpZan(final VideoReplyList bean, final ViewHolder holder) {
		
		HttpUtils https=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("type", ""+type);
		params.addQueryStringParameter("Id", bean.ID);
		params.addQueryStringParameter("toId", bean.AccountId);	
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		
		https.send(HttpRequest.HttpMethod.GET, "http://api.service.example:83/Videos/LikeVideoReply", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				Toast.makeText(mContext, "eee", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// LikeCount is parsed on every success and never written back to bean, so a
				// non-numeric count throws NumberFormatException. Example: LikeCount "4", type 1
				// and IsLike "false" shows 5 and sets type to 2; the next success takes the else
				// branch and shows 4.
				int content=Integer.parseInt(bean.LikeCount);
				  // bean.IsLike is never changed here, so for an item loaded as liked this branch
				  // never runs and each success shows the unchanged count.
				  if(type==1 && bean.IsLike.equals("false")){
					  holder.ivZan.setBackgroundResource(R.drawable.collection_on);
					  content++;
					  holder.tvConunt.setText(""+content);
					  type=2;
				  }else{
					  holder.ivZan.setBackgroundResource(R.drawable.btn_search_cancel_normal);
					  holder.tvConunt.setText(""+content);
					  type=1;
				  }
			}
		});
	}
	
	/**
	 * Implemented by the adapter's owner to handle reply taps. The view it receives carries the
	 * row position as its tag.
	 */
	public interface ReplyVideo{
		public void clik(View v);
	}
	
	/**
	 * Holds one row's views, filled by injection from the row view. It is kept in the row's tag so
	 * that getView can reuse it.
	 */
	class ViewHolder {

		@InjectView(R.id.iv_tx)
		RoundImageView ivTx;
		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.tv_builds)
		TextView tvBuilds;
		@InjectView(R.id.tv_data)
		TextView tvData;
		@InjectView(R.id.rl_one)
		RelativeLayout rlOne;
		@InjectView(R.id.tv_namereply)
		TextView tvNamereply;
		@InjectView(R.id.tv_contreply)
		TextView tvContreply;
		@InjectView(R.id.tv_buildsreply)
		TextView tvBuildsreply;
		@InjectView(R.id.tv_datareply)
		TextView tvDatareply;
		@InjectView(R.id.rl_reply)
		RelativeLayout rlReply;
		@InjectView(R.id.tv_cont)
		TextView tvCont;
		@InjectView(R.id.tv_hf)
		TextView tvHf;
		@InjectView(R.id.iv_hf)
		ImageView ivHf;
		@InjectView(R.id.tv_conunt)
		TextView tvConunt;
		@InjectView(R.id.iv_zan)
		ImageView ivZan;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}
	/**
	 * Passes every click this adapter listens for, which initData sets only on tvHf, straight to
	 * the ReplyVideo callback.
	 */
	@Override
	public void onClick(View v) {
		replyVideo.clik(v);
	}

}
