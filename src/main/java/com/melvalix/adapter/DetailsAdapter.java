/*
 * Adapter that shows a list of comment rows from MerchReplyListModel beans. Each row has an
 * avatar, name, builds, date, text and like count, an optional quoted reply block, and a like
 * toggle. getView reuses inflated rows through a ViewHolder kept in the view tag, and initData
 * rebinds every field. Tapping the like icon sends a GET request; only a successful response flips
 * the bean's IsLike and count and updates that row. Tapping the reply text is passed to the Reply
 * callback supplied by the owner.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.model.MerchReplyListModel;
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

public class DetailsAdapter extends BaseAdapter implements OnClickListener {
	private List<MerchReplyListModel> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	private RelativeLayout rl_reply;
	private ViewHolder holder;
	private MerchReplyListModel bean;
	private int type;
	private Reply reply;

	/**
	 * Receives the clicked reply-text view, whose tag holds the row position set in initData.
	 */
	public interface Reply {
		public void clik(View v);
	}

	public DetailsAdapter(Context context, List<MerchReplyListModel> merchL,
			Reply reply) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = merchL;
		this.reply = reply;
	}

	/**
	 * Replaces the list reference rather than copying it, then asks the list to redraw every row
	 * from the new data.
	 */
	public void noti(List<MerchReplyListModel> merchList) {
		mList = merchList;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// holder and bean are adapter fields overwritten on each call, so they describe only the
		// row most recently bound.
		bean = mList.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.activity_details_list, null);
			holder = new ViewHolder(view);
			rl_reply = (RelativeLayout) view.findViewById(R.id.rl_reply);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every call rebinds all fields, because a recycled row still shows the previous
		// position's data.
		initData(holder, bean, position);
		return view;
	}

	private void initData(final ViewHolder holder, final MerchReplyListModel bean,
			final int position) {
		ImageLoader.getInstance().displayImage(bean.Avatar, holder.ivTx);
		holder.tvName.setText(bean.Nickname);
		holder.tvBuilds.setText(bean.Builds);
		holder.tvData.setText(bean.CreateDate);
		holder.tvCont.setText(bean.CommentContent);
		holder.tvConunt.setText(bean.LikeCount);

		// The reply block is shown only when ToNickNameRe is non-null. Setting it GONE otherwise
		// hides a block left over from a recycled row.
		if (bean.ToNickNameRe != null) {
			holder.rlReply.setVisibility(View.VISIBLE);
			holder.tvNamereply.setText(bean.ToNickNameRe);
			holder.tvContreply.setText(bean.CommentContentRe);
			holder.tvDatareply.setText(bean.CreateDateRe);
			holder.tvBuildsreply.setText(bean.BuildsRe);
		} else {
			holder.rlReply.setVisibility(View.GONE);
		}
		// IsLike must be non-null. Only the exact string "false" counts as not liked; any other
		// value shows the "on" icon.
		if (bean.IsLike.equals("false")) {
			type = 1;
			holder.ivZan.setBackgroundResource(R.drawable.video_colllection_off);
		} else {
			type = 2;
			holder.ivZan.setBackgroundResource(R.drawable.video_colllection_on);
		}

		// Row identifiers ride on view tags: tvName carries ID, ivTx carries AccountId, and tvHf
		// carries the position.
		holder.tvName.setTag(bean.ID);
		// The final holder and bean parameters are captured, so the request updates the row and
		// bean bound at this moment.
		holder.ivZan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HttpZan(bean, holder);
			}
		});
		holder.ivTx.setTag(bean.AccountId);
		holder.tvHf.setOnClickListener(this);
		holder.tvHf.setTag(position);
	}

	/**
	 * likeType is read from IsLike when the icon is tapped: "false" sends type 1, anything else
	 * sends type 2. The request carries the comment ID, the author's AccountId and the stored
	 * login token as a header.
	 */
	private void HttpZan(final MerchReplyListModel bean, final ViewHolder holder) {
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		final int likeType = bean.IsLike.equals("false") ? 1 : 2;
		params.addQueryStringParameter("type", "" + likeType);
		params.addQueryStringParameter("Id", bean.ID);
		params.addQueryStringParameter("toId", bean.AccountId);
		params.addHeader("X-DevComs-Auth", LoginInfo.token);

		https.send(HttpRequest.HttpMethod.GET,
				"http://api.app-backend.example:83/Merchants/LikeMerchReply", params,
				new RequestCallBack<String>() {
					// A failure leaves IsLike, the count and the icon unchanged.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// LikeCount must parse as an int. For example, with "5" and likeType 1 the
						// count becomes 6 and IsLike becomes "true"; with likeType 2 the count
						// becomes 4 and IsLike becomes "false".
						int content = Integer.parseInt(bean.LikeCount);
						if (likeType == 1) {
							holder.ivZan
									.setBackgroundResource(R.drawable.video_colllection_on);
							content++;
							bean.IsLike = "true";
							type = 2;
						} else {
							holder.ivZan
									.setBackgroundResource(R.drawable.video_colllection_off);
							content--;
							bean.IsLike = "false";
							type = 1;
						}
						// Writing the count back into the bean keeps later rebinds of this row
						// consistent with what is shown now.
						bean.LikeCount = "" + content;
						holder.tvConunt.setText("" + content);
					}

				});
	}

	/**
	 * Fields are filled by the generated injector class when ButterKnife.inject runs in the
	 * constructor.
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
	 * Only tvHf registers this listener, so v is always a reply-text view.
	 */
	@Override
	public void onClick(View v) {
		reply.clik(v);
	}
}
