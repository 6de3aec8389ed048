/*
 * Binds a list of Data items into a RecyclerView as a feed of picture cards, each showing an
 * image, avatar, nickname, hashtag-linked text and a like badge. Each position gets a random
 * height, drawn whenever the list is built or appended, and onBindViewHolder looks the heights up
 * by position, so heights and lists must stay the same length. Taps open the comment or friend
 * screens. The like area sends a GET whose success callback calls boSuccess, which edits the row's
 * data and either repaints the holder directly or asks for a rebind.
 */
package com.melvalix.multicolumn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.R;
import com.melvalix.adapter.SelfClickableSpan;
import com.melvalix.bean.Data;
import com.melvalix.bean.LastLike;
import com.melvalix.util.LoginInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder>{

	/**
	 * This is the caller's list, held by reference rather than copied; addlists clears and appends
	 * into this same list.
	 */
	private List<Data> lists;
	private Context context;
	/**
	 * Loaded once from the bundled font asset and applied to the content and name texts of every
	 * row.
	 */
	private Typeface tf;
	/**
	 * Overwritten on every bind; the click paths read their own local item from lists instead of
	 * this field.
	 */
	private Data data;
	/**
	 * Holds one pixel height per position, kept in step with lists.
	 */
	private List<Integer> heights;

	public MyRecyclerAdapter(Context context, List<Data> lists) {
		this.context=context;
		this.lists=lists;
		// This must run before any bind, because onBindViewHolder reads heights by position.
		getRandomHeight(this.lists);
		tf=Typeface.createFromAsset(context.getAssets(), "fonts/FZY3K.TTF");
	}

	/*
	 * =========设置每个item的随机高度========
	 */
	private void getRandomHeight(List<Data> list) {
		// Rebuilt from scratch on each call, so every existing row also gets a new height after
		// addlists.
		heights=new ArrayList<Integer>();
		// Math.random() is in [0,1), so each height falls between 200 and 599; for example, 0.25
		// gives 200+100=300.
		for (int i = 0; i < list.size(); i++) {
			//设置最小高度为200，区间为0-400
			heights.add((int) (200+Math.random()*400));			
		}
	}
	
	/*
	 * =========定义接口===========
	 */
	public interface OnItemClickListener{
		/**
		 * Receives the holder's adapter position at click time, not the position it was bound at.
		 */
		abstract void ItemClickListener(View view,int position);
		abstract void ItemLongClickListener(View view,int position);
	}
	
	private OnItemClickListener mListener;
	/**
	 * Set this before rows are bound: onBindViewHolder attaches item listeners only when mListener
	 * is non-null, so rows bound earlier get none until they are rebound.
	 */
	public void setOnClickListener(OnItemClickListener listener){
		this.mListener=listener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the view itself.
		View view=LayoutInflater.from(context).inflate(R.layout.community_line, parent, false);
		MyViewHolder viewHolder=new MyViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		//动态设定item的高度
		ViewGroup.LayoutParams params=holder.itemView.getLayoutParams();
		// The height is fixed per position, so a recycled view takes the height of the row it now
		// shows.
		params.height=heights.get(position);
		holder.itemView.setLayoutParams(params);
		//绑定数据
		data=lists.get(position);
		// Casting the context to Activity means the adapter must be built with an Activity
		// context, or this throws ClassCastException.
		WindowManager wm = ((Activity)context).getWindowManager();
		// The picture is then made half the screen width tall; for example, a width of 1080 px
		// gives 540 px.
		int width = wm.getDefaultDisplay().getWidth();
		/*******************  GIF ****************/
		holder.img_comm_picture.getLayoutParams().height=width/2;

		// Image is treated as a path relative to the media host.
		ImageLoader.getInstance().displayImage("http://media.example/"+data.Image, holder.img_comm_picture);
		// Both branches set visibility because holders are reused: any Type other than 1 shows the
		// corner badge, and Type 1 hides it.
		if(data.Type!=1) {
			holder.img_comm_gif.setBackgroundResource(R.drawable.comm_gif);
			holder.img_comm_gif.setVisibility(View.VISIBLE);
		}else {
			holder.img_comm_gif.setVisibility(View.GONE);
		}
		// This expects a non-null Avatar; values without http are prefixed with the media host,
		// and full URLs are used as they are.
		if(!data.Avatar.contains("http"))
			ImageLoader.getInstance().displayImage("http://media.example/"+data.Avatar, holder.img_comm_avatar);
		else
			ImageLoader.getInstance().displayImage(data.Avatar,holder.img_comm_avatar);

		if(data.Content!=null) {
			SpannableString spannableString = new SpannableString(data.Content);
			// Splitting on '#' puts tag text at odd indices: "hi #food# ok" gives ["hi ", "food",
			// " ok"].
			String[] arr = data.Content.split("#");
			StringBuilder currentStr = new StringBuilder(arr[0]);
			for (int i = 1;i<arr.length;i++) {
				// nums is the offset of the '#' about to be appended, which is where the span
				// starts.
				int nums = currentStr.length();
				currentStr.append("#").append(arr[i]);
				// For the example, i=1 gives nums=3 and currentStr "hi #food" (8 chars), so the
				// span runs from 3 to 9 and covers both '#'; i=2 adds no span.
				if(i%2 == 1) {
					ClickableSpan clickableSpan = new SelfClickableSpan(context, arr[i]);
					// an unclosed trailing tag has no closing '#' to include
					int end = Math.min(currentStr.length()+1, spannableString.length());
					spannableString.setSpan(clickableSpan,nums,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
			holder.txt_comm_content.setVisibility(View.VISIBLE);
			holder.txt_line_bg.setVisibility(View.VISIBLE);
			holder.txt_comm_content.setText(spannableString);
			holder.txt_comm_content.setTypeface(tf);
			// Without this movement method, the ClickableSpans would not receive taps.
			holder.txt_comm_content.setMovementMethod(LinkMovementMethod.getInstance());
		}else {
			// The text is cleared as well as hidden, so a recycled holder shows nothing from an
			// earlier row.
			holder.txt_comm_content.setText("");
			holder.txt_comm_content.setVisibility(View.GONE);
			holder.txt_line_bg.setVisibility(View.GONE);
		}
		holder.txt_comm_name.setText(data.getNickname());
		holder.txt_comm_name.setTypeface(tf);
		// The icon is set in both branches because the holder may still show the previous row's
		// state.
		if(data.IsLike == true) {
			holder.img_comm_bo.setBackgroundResource(R.drawable.comm_bo_on);
		}else {
			holder.img_comm_bo.setBackgroundResource(R.drawable.comm_bo_off);
		}
        // These three handlers capture the bound position, unlike the item listeners below, which
        // ask the holder at click time.
        holder.img_comm_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentFriendsActivity(position);
            }
        });
        holder.rel_comm_bo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Any exception while building or sending the like request is printed, and the tap
				// otherwise has no effect.
				try {
					processBO(holder,position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		holder.img_comm_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				IntentToCommentActivity(position);
			}
		});
		// The badge caps at 99+: 100 shows "99+", while 99 shows "99".
		if(data.getLikeCount()>99) {
			holder.txt_comm_bonum.setText("99+");
		}else {
			holder.txt_comm_bonum.setText(data.getLikeCount()+"");
		}
		//回调接口
		if (mListener!=null) {
			// getPosition() at click time reflects inserts and removals made since this row was
			// bound.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					int pos=holder.getPosition();
					mListener.ItemClickListener(holder.itemView, pos);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int pos=holder.getPosition();
					mListener.ItemLongClickListener(holder.itemView, pos);
					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
		}
	}

	/**
	 * Reads the item at the captured position, so lists must still hold that index; the item goes
	 * into the extras through putSerializable.
	 */
	private void IntentToCommentActivity(int position) {
		Data data = lists.get(position);

		Intent intent=new Intent(context,CommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data",data);
		intent.putExtras(bundle);
		intent.putExtra("EditText","0");
		context.startActivity(intent);
	}

    private void intentFriendsActivity(int position) {
        Data data = lists.get(position);
        Intent intent=new Intent(context,FriendsActivity.class);
        // Appending "" turns the account ID into a string whatever its declared type.
        intent.putExtra("accountId",data.AccountId+"");
        context.startActivity(intent);
    }

    /**
     * Sends a GET with the picture ID, the logged-in nickname and the auth token header, plus Type
     * 1 to like or 2 to unlike, chosen from the item's current flag. The row changes only after a
     * successful reply, and a failed request leaves it untouched.
     */
    private void processBO(final MyViewHolder holder, final int position) throws Exception {
		Data data = lists.get(position);
		String url = "http://api.example/picture/like";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params2 = new RequestParams();
		params2.addQueryStringParameter("Id",String.valueOf(data.getPictureId()));
		params2.addQueryStringParameter("Name",LoginInfo.nickName);
		if(data.IsLike == false) {
			params2.addQueryStringParameter("Type","1");
		}else {
			params2.addQueryStringParameter("Type","2");
		}
		params2.addHeader("X-DevComs-Auth",LoginInfo.token);
		// The target state is captured before sending and checked in onSuccess against the row's
		// flag at reply time.
		final boolean like = !data.IsLike;

		httpUtils.send(HttpRequest.HttpMethod.GET,url,params2,new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo){
				// A second tap sent before the first reply asks for the same state: it is kept once.
				if(lists.get(position).IsLike != like) {
					boSuccess(holder,position);
				}
			}
		});

	}

	/**
	 * Toggles the row. If the item was liked, it removes the logged-in account from the LastLike
	 * list; otherwise it inserts a new entry for that account at the front. It then flips IsLike
	 * and updates LikeCount and the badge.
	 */
	private void boSuccess(final MyViewHolder holder, final int position) {
		Data data = lists.get(position);
		LastLike lastLike = new LastLike();
		lastLike.AccountId = Integer.valueOf(LoginInfo.accountId);
		lastLike.Nickname = LoginInfo.nickName;
		lastLike.Avatar = LoginInfo.avatar;

		// j ends at the index of the first entry matching the logged-in account, or at the list
		// size when none matches; for example, IDs [5, 9] with account 9 give j=1.
		int j = 0;
		List<LastLike> lastLikes = data.getLastLike();
		// A missing list is replaced by an empty one, so the remove and add below need no null
		// checks; it is stored back on the item afterwards.
		if(lastLikes == null) {
			lastLikes = new ArrayList<LastLike>();
		}
		if(data.IsLike==true) {
			for(LastLike lastLike1 : lastLikes){
				if(lastLike1.AccountId==Integer.valueOf(LoginInfo.accountId)){
					break;
				}
				j++;
			}
			// When no entry matched, j equals the size and nothing is removed.
			if(lastLikes.size()>0 && j<lastLikes.size()) {
				lastLikes.remove(j);
			}
		}else{
			// The newest liker goes first.
			lastLikes.add(0,lastLike);
		}

		data.LastLike = lastLikes;
		// The flip comes after the list edit, so the branches above saw the old state and the ones
		// below see the new state.
		data.setIsLike(!data.IsLike);
		lists.set(position,data);
		// A holder bound to another row while the request ran is left to that row; this row is
		// drawn again from its data.
		if(holder.getPosition() != position) {
			// The count moves one step toward the new state, for example 5 to 6 on a like, and the
			// rebind redraws the badge from it.
			data.LikeCount += data.IsLike ? 1 : -1;
			notifyItemChanged(position);
			return;
		}
		if(data.IsLike == true) {
			holder.img_comm_bo.setBackgroundResource(R.drawable.comm_bo_on);
			// Below 99, the badge text is parsed, incremented and read back into LikeCount, so the
			// count and badge end equal: badge "7" with count 7 becomes 8 and "8".
			data.LikeCount++;
			if(data.LikeCount >= 99) {
				holder.txt_comm_bonum.setText("99+");
			}else {
				// Parsing requires the badge to hold plain digits, which holds while the count is
				// under 99.
				int i = Integer.parseInt(holder.txt_comm_bonum.getText().toString()) + 1;
				holder.txt_comm_bonum.setText(""+i);
				data.LikeCount = Integer.parseInt(holder.txt_comm_bonum.getText().toString());
			}
		}else {
			holder.img_comm_bo.setBackgroundResource(R.drawable.comm_bo_off);
			// Above 99 the badge stays 99+; otherwise it shows the new count, so 7 becomes 6 and
			// 100 (shown 99+) becomes 99.
			data.LikeCount--;
			if(data.LikeCount>99) {
				holder.txt_comm_bonum.setText("99+");
			}else {
				holder.txt_comm_bonum.setText(""+data.LikeCount);
			}
		}
	}

	@Override
	public int getItemCount() {
		// heights must match this size, which the constructor and addlists keep true by
		// regenerating it.
		return lists.size();
	}
	
	/**
	 * A num of 1 replaces the contents and any other value appends; heights are then redrawn for
	 * the whole list and every row is rebound.
	 */
	public void addlists(List<Data> lists,int num){
		if(num==1)
			this.lists.clear();
		this.lists.addAll(lists);
		getRandomHeight(this.lists);
		this.notifyDataSetChanged();
	}
}
