/*
 * Binds feed items (Data) to ListView rows: avatar, name, text with clickable #topics#, a square
 * picture, liked-by avatars, up to three latest replies and positioned tags. Row views are
 * recycled through a ViewHolder, so getView clears per-row state with initClear and then rebinds
 * everything from the item. Like and follow taps send HTTP requests. On success the handlers
 * update the Data in mList, and also the row's views when that row still shows the same item.
 * Share taps are passed to the Callback given at construction.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.FansAndFoucsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.SearchTopicOrTagActivity;
import com.melvalix.appliction.MyApplication;
import com.melvalix.bean.Data;
import com.melvalix.bean.LastLike;
import com.melvalix.bean.Tags;
import com.melvalix.util.DensityUtil;
import com.melvalix.util.LoginInfo;
import com.melvalix.util.Tools;
import com.melvalix.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home页面ListView的Adapter
 * 
 */
public class MyListAdapter extends BaseAdapter implements OnClickListener{
	
	private LayoutInflater mInflater; 
	private List<Data> mList;
	private ListView mListView;
	/**
	 * Like list of the item most recently bound by initLike; each call overwrites it, so it
	 * carries nothing from one row to the next.
	 */
	private List<LastLike> lasts;
	private Context mContext;
	/**
	 * Screen width in pixels, set by initIvTp on every bind and read by initTag and the double-tap
	 * overlay; it is 0 until the first row is bound.
	 */
	private int width;// 屏幕宽 
    private int height;// 屏幕高 
	private Typeface tf;
	/**
	 * Position of the row whose comment screen was opened last from any of its comment taps; -1
	 * until then. Being static, one value is shared by every adapter instance.
	 */
	public static int lastPosition=-1;
	 /**
	  * Receiver for share-button taps, handed the tapped view by onClick.
	  */
	 private Callback mCallback;
	
	/**
	 * The font is loaded once from the app's assets and applied to every text view the adapter
	 * fills. The context is later cast to Activity in initLike and initIvTp, so it has to be an
	 * Activity.
	 */
	public MyListAdapter(Context context, List<Data> list, ListView lv, Callback callback) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = list;
		mListView = lv;
		mCallback=callback;
		tf=Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3K.TTF");
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Data getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an item's id shifts when items before it are
		// inserted or removed.
		return position;
	}

	/**
	 * A recycled convertView brings back its ViewHolder through its tag; a new row is inflated and
	 * its child views are looked up once. Either way initClear runs first, since a recycled row
	 * still holds the previous item's tags, like avatars and visibilities. initIvTp is called
	 * before initTag so the width it stores is current when tags are placed.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.home_listview_item, null);
			initView(holder, convertView);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Data bean = getItem(position);
		initClear(holder);
		
		//初始化头像、昵称、标签和内容
		if(!bean.getAvatar().contains("http"))
		{
			// An avatar value without "http" in it is put after the CDN host; any other value is
			// used as the full address.
			ImageLoader.getInstance().displayImage("http://cdn.example/"+bean.Avatar, holder.ivSy);
		}
		else {
			ImageLoader.getInstance().displayImage(bean.Avatar, holder.ivSy);
		}		
		holder.tvName.setText(bean.Nickname);
		
		holder.tvName.setTypeface(tf);
		initLike(holder,bean,position);
		// Wish entries show the sz icon with the item's time in black; all others show the bjjx
		// icon with the fixed 编辑精选 label in red.
		if(bean.IsWish){
			holder.ivLeftTp.setBackgroundResource(R.drawable.sz);
			holder.tvBjjx.setText(bean.getTime());
			holder.tvBjjx.setTextColor(Color.BLACK);
			holder.tvBjjx.setTypeface(tf);
		}else{
			holder.ivLeftTp.setBackgroundResource(R.drawable.bjjx);
			holder.tvBjjx.setText("编辑精选");
			holder.tvBjjx.setTextColor(Color.RED);
			holder.tvBjjx.setTypeface(tf);
		}
		
		if(bean.Content!=null){
			
			SpannableString spannableString = new SpannableString(bean.Content);  
	        // Splitting on # makes odd-indexed pieces the text between an opening and a closing #.
	        // For "a#b#c" the pieces are a, b, c; at i = 1 num is 1 and the builder becomes "a#b"
	        // (length 3), so the span covers 1 to 4, that is "#b#".
	        String[] arr = bean.Content.split("#");
	        StringBuilder currentStr  = new StringBuilder(arr[0]);
		        for(int i=1;i<arr.length;i++){
		            int num = currentStr.length();
		            currentStr.append("#").append(arr[i]);
		            // Only odd pieces become topic links; num is the offset of that piece's
		            // opening #.
		            if(i%2 == 1){
		            ClickableSpan clickableSpan = new SelfClickableSpan(mContext,arr[i]);
		            // 话题包含结尾的#，未闭合的话题截止到内容末尾
		            spannableString.setSpan(clickableSpan, num, Math.min(currentStr.length()+1, bean.Content.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		            }
		        }
	        // Visibility is restored here because an earlier item without text may have hidden
	        // this recycled view.
	        holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(spannableString);
			holder.tvContent.setTypeface(tf);
			holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else{
			holder.tvContent.setText("");
			holder.tvContent.setVisibility(View.GONE);
		}
		MyApplication myApp = (MyApplication)mContext.getApplicationContext();
		String accountId=""+bean.AccountId;
		
		// The follow button is hidden for wish entries and for the signed-in user's own items;
		// AccountId is turned into a string so it can be compared with the id held by the
		// application.
		if(bean.IsWish||accountId.equals(myApp.getAccountId())){
			holder.ivGz.setVisibility(View.GONE);
		}
		else{
			holder.ivGz.setVisibility(View.VISIBLE);
		}
		
		if(bean.IsLike==true){
			holder.bo.setBackgroundResource(R.drawable.bo_on);
		}
		else{
			holder.bo.setBackgroundResource(R.drawable.bo_off);
		}
		
		// The like button toggles through processBO; an exception while building the request is
		// only printed.
		holder.bo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					processBO(holder,position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		holder.likeCount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext, FansAndFoucsActivity.class);
				// The counter opens the fan list keyed by the picture id rather than the account
				// id, with key "3".
				intent.putExtra("accountId", ""+bean.PictureId);
				intent.putExtra("key", "3");
				mContext.startActivity(intent);
			}
		});
		
		// The share button goes to this adapter's onClick. The position in its tag lets the
		// callback find the item, and boSuccess reads the same tag to tell whether this row view
		// still shows the item it liked.
		holder.img_share_more.setOnClickListener(this);
		holder.img_share_more.setTag(position);
		
		/* 评论按钮 */
		holder.ivPl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each comment tap records this row in lastPosition before opening the comment
				// screen with the whole item.
				lastPosition=position;
				Intent intent=new Intent(mContext, CommentActivity.class);
				intent.putExtra("data", bean);
				intent.putExtra("EditText", 2);
				mContext.startActivity(intent);
			}
		});
		
		/* 评论第一条 */
		holder.lay_content1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lastPosition=position;
				Intent intent=new Intent(mContext, CommentActivity.class);
				intent.putExtra("data", bean);
				intent.putExtra("EditText", 2);
				mContext.startActivity(intent);
			}
		});    
		/* 评论第二条 */
		holder.lay_content2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lastPosition=position;
				Intent intent=new Intent(mContext, CommentActivity.class);
				intent.putExtra("data", bean);
				intent.putExtra("EditText", 2);
				mContext.startActivity(intent);
			}
		}); 
		/* 评论第三条 */
		holder.lay_content3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lastPosition=position;
				Intent intent=new Intent(mContext, CommentActivity.class);
				intent.putExtra("data", bean);
				intent.putExtra("EditText", 2);
				mContext.startActivity(intent);
			}
		}); 
		
		
		//头像的点击
		holder.ivSy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping the avatar opens that account's profile screen.
				Intent intent=new Intent(mContext, FriendsActivity.class);
				intent.putExtra("accountId", ""+bean.AccountId);
				mContext.startActivity(intent);
			}
		});
		
		//关注按钮
		holder.ivGz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
				try {
					// Errors from a follow tap are dropped, and the button stays as it was.
					processGZ(holder,position);
				} catch (Exception e) {
				}
		
			}
		});
		
		//初始化评论
		initComment(holder,bean);
		//初始化图片，双击赞
		initIvTp(holder,bean,position);
		//初始化标签
		initTag(holder,bean,position);
		
		return convertView;
	}
	
	/**
	 * 初始化评论
	 * @param holder
	 * @param bean
	 */
	private void initComment(ViewHolder holder,final Data bean){
		// Fills up to three reply slots, each headed "@name:" or "@name 回复 @target:" when the
		// reply has a recipient, with its content run through Tools.decodeUnicode. A missing reply
		// hides its views; initClear shows the name and content views again on the next bind.
		if(bean.getLastReply1()!=null){
			if(bean.getLastReply1().ToNickname==null)
			{
				holder.plName.setText("@"+bean.getLastReply1().getNickname()+":");
				holder.plName.setTypeface(tf);
			} else
			{
				holder.plName.setText("@"+bean.getLastReply1().getNickname()+" 回复 @"+bean.getLastReply1().ToNickname+":");
				holder.plName.setTypeface(tf);
			}
			holder.plContent.setText(Tools.decodeUnicode(bean.getLastReply1().getContent()));
			holder.plContent.setTypeface(tf);
		}
		else{
			holder.plName.setVisibility(View.GONE);
			holder.plContent.setVisibility(View.GONE);
			holder.pl_toname.setVisibility(View.GONE);
			holder.txt_reply.setVisibility(View.GONE);
		}
		
		if(bean.getLastReply2()!=null){
			if(bean.getLastReply2().ToNickname==null)
			{
				holder.plName2.setText("@"+bean.getLastReply2().getNickname()+":");
				holder.plName2.setTypeface(tf);
			} else
			{
				holder.plName2.setText("@"+bean.getLastReply2().getNickname()+" 回复 @"+bean.getLastReply2().ToNickname+":");
				holder.plName2.setTypeface(tf);
			}
			
			holder.plContent2.setText(Tools.decodeUnicode(bean.getLastReply2().getContent()));
			holder.plContent2.setTypeface(tf);
		}
		else{
			holder.plName2.setVisibility(View.GONE);
			holder.plContent2.setVisibility(View.GONE);
			holder.pl_toname2.setVisibility(View.GONE);
			holder.txt_reply2.setVisibility(View.GONE);
		}
		
		if(bean.getLastReply3()!=null){
			if(bean.getLastReply3().ToNickname==null)
			{
				holder.plName3.setText("@"+bean.getLastReply3().getNickname()+":");
				holder.plName3.setTypeface(tf);
			} else
			{
				holder.plName3.setText("@"+bean.getLastReply3().getNickname()+" 回复 @"+bean.getLastReply3().ToNickname+":");
				holder.plName3.setTypeface(tf);
			}
	
			holder.plContent3.setText(Tools.decodeUnicode(bean.getLastReply3().getContent()));
			holder.plContent3.setTypeface(tf);
			
			// The "view all" link appears only when a third reply exists, and shows the total
			// ReplyCount; with fewer replies initClear leaves it hidden.
			holder.txt_more.setVisibility(View.VISIBLE);
			holder.txt_more.setText("查看全部"+bean.ReplyCount+"条评论");
			holder.txt_more.setTypeface(tf);
			holder.txt_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(mContext, CommentActivity.class);
					intent.putExtra("data", bean);
					intent.putExtra("EditText", 2);
					mContext.startActivity(intent);
				}
			});	
		}
		else{
			holder.plName3.setVisibility(View.GONE);
			holder.plContent3.setVisibility(View.GONE);
			holder.pl_toname3.setVisibility(View.GONE);
			holder.txt_reply3.setVisibility(View.GONE);
		}
	}
	
/**
 * Shows as many liked-by avatars as fit on one line: screen width divided by a 40dp slot, minus
 * one. On a 1080-pixel screen where 40dp is 120 pixels, that is 1080/120 - 1 = 8 avatars.
 */
private void initLike(ViewHolder holder,Data bean,final int position){
	
		WindowManager wm = ((Activity)mContext).getWindowManager();	
		int AppWidth=wm.getDefaultDisplay().getWidth();
		int AppCount=AppWidth/DensityUtil.dip2px(mContext,40)-1;
		
		lasts=bean.getLastLike();
		
		if(lasts!=null&&lasts.size()>0){
			int len=lasts.size();
			
			// Capping len keeps subList in range and keeps the avatars to that count.
			if(lasts.size()>=AppCount) len=AppCount;
			
			for (LastLike reply : lasts.subList(0, len)) {
				addPerson(holder,reply);
			}
		
			// The total appears only when more people liked the item than avatars are shown; 12
			// likes with 8 avatars shows 12. An item with no like list keeps the counter hidden at
			// the 0 set by initClear, whatever its LikeCount.
			if(bean.getLikeCount()>len) {
				holder.likeCount.setVisibility(View.VISIBLE);
				holder.likeCount.setText(String.valueOf(bean.getLikeCount()));
				holder.likeCount.setTypeface(tf);
			}
			else
			{
				holder.likeCount.setVisibility(View.GONE);
			}
			
		}
	}
	
	/**
	 * Places an icon and a text label for each tag over the picture, using the width stored by
	 * initIvTp.
	 */
	private void initTag(ViewHolder holder,Data bean,int position){
		List<Tags> tagList=bean.getTags();
		
		if(tagList!=null&&tagList.size()>0){
			for (final Tags tags : tagList) {
				// A tag at (0,0) has no position and is skipped.
				if(tags.getX()==0&&tags.getY()==0)
					continue;
				
				ImageView tagIv=new ImageView(mContext);
				tagIv.setBackgroundResource(R.drawable.tag_custom_icon_1);
				
				final TextView textView=new TextView(mContext);
				// Each label gets a random id from 0 to 9999.
				textView.setId((int)(Math.random()*10000));
				textView.setText(tags.getName());
				textView.setTypeface(tf);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);

				textView.getResources().getDrawable(R.drawable.tag_custom_background_left_1);
				textView.setBackgroundResource(R.drawable.tag_custom_background_left_1);
				
				RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The tag coordinates divide the screen width rather than scale it: x = 2 puts the
				// icon's left edge near the middle, about 540 on a 1080-pixel screen.
				if(tags.getX()>0)
					lp1.leftMargin=(int) (width/tags.getX());
				if(tags.getY()>0)
					lp1.topMargin=(int) (width/tags.getY()+width/48);
				
				// The label sits width/24 right of the icon's left edge, and the icon sits
				// width/48 below the label's top; on a 1080-pixel screen those are 45 and 22
				// pixels.
				RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				if(tags.getX()>0)
					lp2.leftMargin=(int) (width/tags.getX()+width/24);
				if(tags.getY()>0)
					lp2.topMargin=(int) (width/tags.getY());
				
				// Both views go into the tag layout, which initClear empties on each bind so tags
				// do not pile up in recycled rows.
				holder.tagLayout.addView(tagIv,lp1);
				holder.tagLayout.addView(textView,lp2);
					
				textView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 标签TAG
						String url="http://api.example/picture/tag";
						// A tag tap opens the search screen with the tag's text, the tag endpoint
						// and flag "1".
						Intent intent=new Intent(mContext, SearchTopicOrTagActivity.class);
						intent.putExtra("name", textView.getText().toString());
						intent.putExtra("url", url);
						intent.putExtra("flag","1");
						mContext.startActivity(intent);
					}
				});
			}
		}
	}
	
	/**
	 * Stores the screen size, makes the picture a square as wide as the screen and binds the
	 * double-tap like. Because width is set here, this must run before initTag.
	 */
	private void initIvTp(final ViewHolder holder,final Data bean,final int position){
		WindowManager wm = ((Activity)mContext).getWindowManager();	
		width=wm.getDefaultDisplay().getWidth();// 屏幕宽
	    height=wm.getDefaultDisplay().getHeight();// 屏幕高
	    holder.ivTp.getLayoutParams().width = width;
	    holder.ivTp.getLayoutParams().height = width;
	  
	   //背景图
	   
	    holder.ivTp.setBackgroundResource(R.drawable.background);
	   
	   // Glide loads the picture from the CDN over the background drawable, caching the source on
	   // disk and cropping it to the square.
	   Glide.with(mContext)
			   .load("http://cdn.example/"+bean.Image)  
			   .diskCacheStrategy(DiskCacheStrategy.SOURCE)
			   .centerCrop()
			   .into(holder.ivTp);
	   
	   //图片的双击响应事件
		
		registerDoubleClickListener(holder.ivTp, new OnDoubleClickListener() {
			
			@Override
			public void OnSingleClick(View v) {			
			}
			
			@Override
			public void OnDoubleClick(View v) {					
				// The overlay is sized to the same square as the picture before the animation is
				// loaded into it.
				holder.ivKiss.setVisibility(View.VISIBLE);	
				holder.ivKiss.getLayoutParams().width=width;
				holder.ivKiss.getLayoutParams().height=width;
				Glide.with(mContext).load(R.drawable.kiss).into(holder.ivKiss);	
				
				// The Handler is made on the main thread during the tap, so the overlay is hidden
				// there after one second. The try keeps a failure in that delayed call from
				// crashing.
				new Handler().postDelayed(new Runnable(){   
				    public void run() {   
				    	try{holder.ivKiss.setVisibility(View.GONE);}catch(Exception ex){ex.printStackTrace();}
				    }   
				 }, 1000); 
				try {
					// A double tap only ever likes; an item already liked sends nothing.
					if(bean.IsLike!=true){
					  processBO(holder,position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	 /** 
     * 处理双击事件 
     * listener 
     */  
    public static void registerDoubleClickListener(View view,  
            final OnDoubleClickListener listener) {  
        // A null listener leaves the view's click handling unchanged.
        if (listener != null) {  
            view.setOnClickListener(new View.OnClickListener() {  
                private static final int DOUBLE_CLICK_TIME = 350;  
                private boolean waitDouble = true;  
                private Handler handler = new Handler() {  
  
                    @Override  
                    public void handleMessage(Message msg) {  
                        listener.OnSingleClick((View) msg.obj);  
                    }  
                };  
  
                @Override  
                public void onClick(final View v) {  
                    // First tap clears the flag and starts a worker that sleeps 350 ms. A second
                    // tap within that time sets the flag back and fires OnDoubleClick at once, so
                    // the worker then finds it true and stays silent; otherwise the worker resets
                    // it and reports a single tap.
                    if (waitDouble) {  
                        waitDouble = false;  
  
                        new Thread() {  
                            @Override  
                            public void run() {  
                                try {  
                                    Thread.sleep(350);  
                                } catch (InterruptedException e) {  
                                    e.printStackTrace();  
                                }  
                                if (!waitDouble) {  
                                    waitDouble = true;  
                                    // The single tap goes through the handler so OnSingleClick
                                    // runs on the thread that registered the listener rather than
                                    // on the worker.
                                    Message msg = handler.obtainMessage();  
                                    msg.obj = v;  
                                    handler.sendMessage(msg);  
                                }  
                            }  
                        }.start();  
                    } else {  
                        waitDouble = true;  
                        listener.OnDoubleClick(v);  
                    }  
                }  
            });  
        }  
    }  
  
    /**
     * Callbacks for registerDoubleClickListener: one for a lone tap after the wait, one for a
     * second tap inside it.
     */
    public interface OnDoubleClickListener {  
  
        /** 
         * OnSingleClick 
         * 
         * @param view 
         */  
        public void OnSingleClick(View view);  
  
        /** 
         * OnDoubleClick 
         * 
         * @param view 
         */  
        public void OnDoubleClick(View view);  
    }  
    
    
	/**
	 * Sends the like or unlike request for the item at position, with its picture id, the user's
	 * nickname and the token in a header. The reply is applied through boSuccess.
	 */
	private void processBO(final ViewHolder holder,final int position) throws Exception {
	
		Data data=mList.get(position);
		
		String url="http://api.example/picture/like";
		HttpUtils utils=new HttpUtils();
		RequestParams params=new RequestParams();	
		// Type 1 asks to like and 2 to unlike, chosen from the item's state when the tap is made.
		params.addQueryStringParameter("Id", String.valueOf(data.getPictureId()));
		params.addQueryStringParameter("Name", LoginInfo.nickName);
		if(data.IsLike!=true)
		{
			params.addQueryStringParameter("Type", "1");
		}
		else
		{
			params.addQueryStringParameter("Type", "2");
		}

		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		// like is the state this request aims for, fixed now so the reply can be checked against
		// the item's state when it arrives.
		final boolean like = !data.IsLike;
		utils.send(HttpRequest.HttpMethod.GET, url,params , new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {	
				// A second tap sent before the first reply asks for the same state: it is kept once.
				if(mList.get(position).IsLike!=like){
					boSuccess(holder,position);
				}
			}
			
			// A failed request leaves data and views unchanged.
			@Override
			public void onFailure(HttpException error, String errMsg) {
				
			}
		});
	}

	/**
	 * Applies a confirmed like or unlike to the item: edits its like list, flips IsLike and
	 * adjusts the count. The row's views are patched directly, or the whole list is redrawn when
	 * the row has been reused for another item.
	 */
	private void boSuccess(ViewHolder holder,int position){
		
		Data data=mList.get(position);

		LastLike add=new LastLike();
		add.AccountId=Integer.valueOf(LoginInfo.accountId);
		add.Nickname=LoginInfo.nickName;
		add.Avatar=LoginInfo.avatar;
		
		int delIndex=0;
		
		List<LastLike> arr=data.getLastLike();
		if(arr==null){
			arr = new ArrayList<LastLike>();
		}
				
		if(data.IsLike){
			// Unliking: find the user's entry by account id. If it is absent the loop ends with
			// delIndex equal to the list size and nothing is removed.
			for (LastLike like : arr) {
				if(like.AccountId==Integer.valueOf(LoginInfo.accountId).intValue())
					break;
				delIndex++;
			}
			
			if(arr.size()>0&&delIndex<arr.size())
			{
				arr.remove(delIndex);
			}
		}else{
			// Liking: the user goes first in the list, matching addPersonBo, which inserts the
			// avatar at child index 0.
			arr.add(0,add);
		}
		
		data.LastLike=arr;
		data.setIsLike(!data.IsLike);
		
		mList.set(position, data);
		
		// A row view that shows another item by now is left to it; the list is drawn again from
		// the data.
		if(!Integer.valueOf(position).equals(holder.img_share_more.getTag())){
			data.setLikeCount(data.getLikeCount()+(data.IsLike?1:-1));
			notifyDataSetChanged();
			return;
		}
		// The row still shows this item, so its views are patched in place. delIndex matches the
		// avatar's child index because initLike adds avatars in list order: likes [A, me, B] give
		// delIndex 1, and child 1 is removed.
		if(data.IsLike){
			addPersonBo(holder,add);
			holder.bo.setBackgroundResource(R.drawable.bo_on);
			addLikeCountOne(holder,data,position);
			
		}else{
			holder.bo.setBackgroundResource(R.drawable.bo_off);
			removePersonBo(holder,delIndex);
			reduceLikeCountOne(holder,data,position);
		}	
	}
	
	/**
	 * num is the count shown on the row; the text holds only digits since it is always set from
	 * String.valueOf. The stored count always rises by one, but the text changes only when a count
	 * was already shown, as a hidden counter keeps the 0 from initClear.
	 */
	private void addLikeCountOne(ViewHolder holder,Data bean,int position){
		int num=Integer.valueOf(holder.likeCount.getText().toString());
		
		bean.setLikeCount(bean.getLikeCount()+1);
		
		mList.set(position, bean);
		
		if(num>0){
			holder.likeCount.setText(String.valueOf(bean.getLikeCount()));
			holder.likeCount.setTypeface(tf);
		}
	}
	
	/**
	 * Same as addLikeCountOne, lowering the count instead: a shown 9 becomes 8. The counter stays
	 * visible even if the count now fits the avatars.
	 */
	private void reduceLikeCountOne(ViewHolder holder,Data bean,int position){
	
		bean.setLikeCount(bean.getLikeCount()-1);
		
		mList.set(position, bean);
		
		int num=Integer.valueOf(holder.likeCount.getText().toString());
		
		if(num>0){
			holder.likeCount.setText(String.valueOf(bean.getLikeCount()));
			holder.likeCount.setTypeface(tf);
		}
	}
	
	/**
	 * Sends a follow request for the item's account and flips its wish flag on success.
	 */
	private void processGZ(final ViewHolder holder,final int position) throws Exception {
		  int startInex=mListView.getFirstVisiblePosition();
		  int endIndex=mListView.getLastVisiblePosition();
		
		 // Only a row inside the visible range is acted on; for any other position nothing is
		 // sent.
		 if(position >= startInex && position <= endIndex){
			Data data=mList.get(position);
			String url="";
			if(data.IsWish==false){
				// The account id and the nickname, encoded with Uri.encode, go in the query
				// string; the token goes in a header.
				url="http://api.example/wish/save?WishId="+data.getAccountId()+"&Name="+Uri.encode(data.getNickname());
			}
			HttpUtils utils=new HttpUtils();
			RequestParams params=new RequestParams();
			params.addHeader("X-DevComs-Auth", LoginInfo.token);
			utils.send(HttpRequest.HttpMethod.POST, url, params ,new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					// On success the wish flag is flipped in the list and the button is hidden
					// once the item is wished; a failure changes nothing.
					Data data=mList.get(position);
					data.setIsWish(!data.IsWish);
					mList.set(position, data);
					if(data.IsWish)
					{
						holder.ivGz.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onFailure(HttpException error, String errMsg) {
					
				}
			});
		 }
	}
	
	/**
	 * Appends a 30dp round avatar to the like strip, with its id set to the account id and a tap
	 * that opens that account's profile.
	 */
	private void addPerson(ViewHolder holder,final LastLike reply)
	{
		final RoundImageView imgApple2 = new RoundImageView(mContext);  
		imgApple2.setId(reply.getAccountId());
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext,30),DensityUtil.dip2px(mContext,30));
		
		lp1.leftMargin=10;
		lp1.topMargin=5;
		lp1.bottomMargin=5;
		holder.iv1.addView(imgApple2,lp1);
		
		imgApple2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, FriendsActivity.class);
				intent.putExtra("accountId", String.valueOf(reply.getAccountId()));
				mContext.startActivity(intent);
			}
		});
		
		// An avatar value without "http" gets the CDN host in front, as in getView.
		if(!reply.getAvatar().contains("http"))
		{
			ImageLoader.getInstance().displayImage("http://cdn.example/"+reply.getAvatar(), imgApple2);
		}
		else {
			ImageLoader.getInstance().displayImage(reply.getAvatar(), imgApple2);
		}
	}
	
	/**
	 * Puts the user's avatar at the front of the like strip after a like, with a 5px left margin
	 * rather than the 10px of addPerson.
	 */
	private void addPersonBo(ViewHolder holder,final LastLike reply)
	{
		final RoundImageView imgApple2 = new RoundImageView(mContext);  
		imgApple2.setId(reply.getAccountId());
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext,30),DensityUtil.dip2px(mContext,30));
		
		lp1.leftMargin=5;
		lp1.topMargin=5;
		lp1.bottomMargin=5;
		holder.iv1.addView(imgApple2,0,lp1);
		if(!reply.getAvatar().contains("http"))
		{
			ImageLoader.getInstance().displayImage("http://cdn.example/"+reply.getAvatar(), imgApple2);
		}
		else {
			ImageLoader.getInstance().displayImage(reply.getAvatar(), imgApple2);
		}
	}
	
	/**
	 * The bounds check keeps removeViewAt from failing when the entry lies past the avatars shown,
	 * such as one beyond the cap set in initLike.
	 */
	private void removePersonBo(ViewHolder holder,int index)
	{
		if(holder.iv1.getChildCount()>index)
			holder.iv1.removeViewAt(index);
	}
	
	
	/**
	 * 初始化内容
	 * @param holder
	 */
	private void initClear(ViewHolder holder)
	{
	  // Resets what binding may change: the reply name and content views shown, tag and
	  // like-avatar views removed, overlay hidden, counter set to 0 and hidden, "view all" link
	  // hidden.
	  holder.plName.setVisibility(View.VISIBLE);
      holder.plContent.setVisibility(View.VISIBLE);
      holder.plName2.setVisibility(View.VISIBLE);
      holder.plContent2.setVisibility(View.VISIBLE);
      holder.plName3.setVisibility(View.VISIBLE);
      holder.plContent3.setVisibility(View.VISIBLE);
      holder.tagLayout.removeAllViews();
      holder.iv1.removeAllViews();
      holder.ivKiss.setVisibility(View.GONE);
      holder.likeCount.setText(String.valueOf(0));
      holder.likeCount.setTypeface(tf);
      holder.likeCount.setVisibility(View.GONE);
      holder.txt_more.setVisibility(View.GONE);
      holder.ivLeftTp.setVisibility(View.VISIBLE);
      holder.tvBjjx.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 初始化ItemView
	 * @param holder
	 * @param convertView
	 */
	private void initView(ViewHolder holder,View convertView)
	{
		// Each child view is found once per inflated row; the holder then serves every later bind
		// of that view.
		holder.ivSy = (RoundImageView) convertView.findViewById(R.id.iv_sy);
		holder.ivTp = (ImageView) convertView.findViewById(R.id.iv_tp);
		holder.flTp=(FrameLayout)convertView.findViewById(R.id.fl_tp);
		holder.ivKiss = (ImageView) convertView.findViewById(R.id.iv_kiss);
		holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
		holder.ivLeftTp=(ImageView)convertView.findViewById(R.id.iv_lefttp);
		holder.tvBjjx=(TextView)convertView.findViewById(R.id.tv_bjjx);
		holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
		holder.bo = (ImageView) convertView.findViewById(R.id.bo);
		holder.iv1 = (LinearLayout) convertView.findViewById(R.id.tt);
		holder.ivPl = (ImageView) convertView.findViewById(R.id.iv_pl);
		holder.plName = (TextView) convertView.findViewById(R.id.pl_name);
		holder.plContent = (TextView) convertView.findViewById(R.id.pl_content);
		holder.plName2 = (TextView) convertView.findViewById(R.id.pl_name2);
		holder.plContent2 = (TextView) convertView.findViewById(R.id.pl_content2);
		holder.plName3 = (TextView) convertView.findViewById(R.id.pl_name3);
		holder.plContent3 = (TextView) convertView.findViewById(R.id.pl_content3);
		holder.ivGz = (TextView) convertView.findViewById(R.id.iv_gz);
		holder.tagLayout = (RelativeLayout)convertView.findViewById(R.id.tag_layout);
		holder.likeCount = (TextView)convertView.findViewById(R.id.like_count);
        
        //回复
        holder.pl_toname =(TextView) convertView.findViewById(R.id.pl_toname);
        holder.pl_toname2 =(TextView) convertView.findViewById(R.id.pl_toname2);
        holder.pl_toname3 =(TextView) convertView.findViewById(R.id.pl_toname3);
        holder.txt_reply=(TextView)convertView.findViewById(R.id.txt_reply);
        holder.txt_reply2=(TextView)convertView.findViewById(R.id.txt_reply2);
        holder.txt_reply3=(TextView)convertView.findViewById(R.id.txt_reply3);
        holder.txt_more=(TextView)convertView.findViewById(R.id.txt_more);
        
        //分享
        holder.img_share_more=(ImageView)convertView.findViewById(R.id.img_share_more);
        holder.lay_content1=(LinearLayout)convertView.findViewById(R.id.lay_content1);
        holder.lay_content2=(LinearLayout)convertView.findViewById(R.id.lay_content2);
        holder.lay_content3=(LinearLayout)convertView.findViewById(R.id.lay_content3);
	}
	/**
	 * Holds the child views of one row; iv1 is the liked-by avatar strip and ivGz the follow
	 * button.
	 */
	private static class ViewHolder {
		
		public RelativeLayout tagLayout;
		public LinearLayout lay_content1,lay_content2,lay_content3;
		public TextView likeCount;
		public RoundImageView ivSy;
		public ImageView ivTp;
		public FrameLayout flTp;
		public ImageView ivKiss;
		public TextView tvName;
		public ImageView ivLeftTp;
		public TextView tvBjjx;
		public TextView tvContent;
		public ImageView bo;
		public LinearLayout iv1;
		public ImageView ivPl;
		public TextView plName;
		public TextView plContent;
		public TextView plName2;
		public TextView plContent2;
		public TextView plName3;
		public TextView plContent3;
		public TextView pl_toname,pl_toname2,pl_toname3;
		public TextView txt_reply,txt_reply2,txt_reply3;
		public TextView txt_more;
		public TextView ivGz;
		public ImageView img_share_more;
	}



	/**
	 * Only the share button is registered with this adapter as its listener, so each call here
	 * passes on that tap.
	 */
	@Override
	public void onClick(View v) {
		
		mCallback.click(v);
	}

	/**
	 * Implemented by the screen that owns the list; click gets the tapped share view, whose tag is
	 * the row position.
	 */
	public static interface Callback{
		public void click(View v);
	}
}
