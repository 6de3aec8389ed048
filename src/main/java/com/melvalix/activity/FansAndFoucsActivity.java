/*
 * Shows a paged list of accounts for one account, chosen by the "key" extra: its fans, the
 * accounts it follows, or (key "3") a liked-users list. onCreate reads the token and extras,
 * initView picks the title and endpoint, and initData then fetches page 1 of 20 rows. Pulling the
 * footer fetches the next page, and pulling the header restarts from page 1. Each response is
 * posted to one of two handlers, which parse rows into the shared friendsList and then either
 * rebuild the adapter or notify it. The fields page and num move together, and a num of 0 marks a
 * first-page load.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.adapter.FansOrFoucsAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.model.FriendsListModel;
import com.melvalix.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansAndFoucsActivity extends AutoLayoutActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private LinearLayout lay_back;			// 返回按钮
	private TextView txt_news_title;		// 标题
	private LinearLayout lay_share;			// 右边图标
	/**
	 * Values handled are "1" and "1.1" for fans, "2" and "2.2" for followed accounts, and "3" for
	 * the liked-users list; the dotted forms only change the title to use Nickname.
	 */
	private String keys;					// 传递的关键字，判断是我的粉丝，还是我关注的人
	private String token;					// 金牌令牌
	private String url;						// 接口地址（我的关注，我的粉丝）
	private PullToRefreshView mPullToRefreshView;	// 上下拉布局
	private int page = 1;					// 当前页码（每页20条信息）
	/**
	 * page is the 1-based page number sent to the server, and num counts pages loaded past the
	 * first, so num stays equal to page - 1, because every change to one is matched on the other.
	 */
	private int num = 0;					// 判断是第几页
	private ImageView img_fans_and_focus;	// 空数据时显示的背景图片
	private ListView list_fans_foucs;		// 列表信息
	/**
	 * Shared by both handlers and the adapter; a header refresh replaces it with a new list
	 * instead of clearing it.
	 */
	private List<FriendsListModel> friendsList = new ArrayList<FriendsListModel>();  // 列表信息实例
	private FansOrFoucsAdapter fansOrFoucsAdapter;		// 我的关注
	private String accountId;		// 个人信息中心传递来的accountId
	private String Nickname;		// 个人信息中心传递来的NickName
	private String accountid;		// 列表中关注人的accountID
	private Button edt_edit_profile;// 修改个人信息按钮（个人中心页用到）,

	private Typeface tf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fans_and_foucs);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Loaded before initView, which applies it to the title.
		tf= Typeface.createFromAsset(getAssets(), "fonts/FZY3K.TTF");
		MyApplication myApp = (MyApplication) getApplication();
		token = myApp.getToken();

		// The extras must be read before initView, because it branches on keys, and initView must
		// run before initData, because it sets url.
		Intent intent=getIntent();
		keys=intent.getStringExtra("key");
		accountId=intent.getStringExtra("accountId");
		Nickname=intent.getStringExtra("nickName");
		initView();
		initData(page, num);//设置页数和判断是哪一页
	}

	/**
	 * 网络获取列表数据
	 */
	private void initData(int page, int num ) {
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		// Sends the account id as "id", the page number, and a fixed page size of 20, with the
		// token in the auth header.
		params.addQueryStringParameter("id", accountId);
		params.addQueryStringParameter("page", page + "");
		params.addQueryStringParameter("size", "20" + "");
		params.addHeader("X-DevComs-Auth", token);
		https.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// getString throws JSONException if "data" or "description" is missing, so
					// such a response is dropped and no handler runs.
					String data = obj.getString("data");
					obj.getString("description");
					Log.i("data", responseInfo.result + "===================");
					// Key "3" goes to the handler that reads only the fields present in
					// liked-users rows.
					if (keys.equals("3")) {
						handlerBo.sendMessage(handlerBo.obtainMessage(1, data));
					}else {
						handlerFansOrFoucs.sendMessage(handlerFansOrFoucs.obtainMessage(1, data));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("gettesultFromFX", "请求失败");
				// The fields are qualified because the parameters page and num shadow them. A
				// failed footer load undoes its increments, e.g. page 3 and num 2 go back to 2 and
				// 1, so the next pull retries the same page; a failed first-page load changes
				// nothing.
				if (FansAndFoucsActivity.this.num != 0) {
					FansAndFoucsActivity.this.page--;
					FansAndFoucsActivity.this.num--;
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}
		});
	}

	private void initView() {
		//处理下拉刷新
		mPullToRefreshView=(PullToRefreshView)findViewById(R.id.fans_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		list_fans_foucs = (ListView) findViewById(R.id.list_fans_foucs);
		lay_back=(LinearLayout)findViewById(R.id.lay_back);//返回item布局
		txt_news_title=(TextView)findViewById(R.id.txt_news_title);//title
		lay_share = (LinearLayout) findViewById(R.id.lay_share);
		img_fans_and_focus=(ImageView)findViewById(R.id.img_fans_and_focus);
		lay_share.setVisibility(View.INVISIBLE);
		lay_back.setVisibility(View.VISIBLE);

		if (keys.equals("1")) {
			txt_news_title.setText("我的粉丝");
			txt_news_title.setTypeface(tf);
			url="https://api.appservice.example/wish/fans";
			img_fans_and_focus.setBackgroundResource(R.drawable.none_shop);
		}else if(keys.equals("2")) {
			txt_news_title.setText("我关注的人");
			txt_news_title.setTypeface(tf);
			url="https://api.appservice.example/wish/list";
			img_fans_and_focus.setBackgroundResource(R.drawable.none_shop);
		}

		else if(keys.equals("1.1")){
			txt_news_title.setText(Nickname+"的粉丝");
			txt_news_title.setTypeface(tf);
			url="https://api.appservice.example/wish/fans";
			img_fans_and_focus.setBackgroundResource(R.drawable.none_shop);
		}
		else if(keys.equals("2.2")){
			txt_news_title.setText(Nickname+"关注的人");
			txt_news_title.setTypeface(tf);
			url="https://api.appservice.example/wish/list";
			img_fans_and_focus.setBackgroundResource(R.drawable.none_shop);
		}else if (keys.equals("3")) {
			txt_news_title.setText("喵过的用户");
			txt_news_title.setTypeface(tf);
			url="https://api.appservice.example/picture/like/list";
		}
		list_fans_foucs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's name view carries the account id as its tag; getTag() must be
				// non-null, or toString() throws.
				View txt_nick_name= view.findViewById(R.id.txt_fans_foucs_name);
				String accountID=txt_nick_name.getTag().toString();//获取txt_fans_foucs_name里传递的accountId
				//点击item，跳转到用户详情界面
				Intent intent = new Intent(FansAndFoucsActivity.this, FriendsActivity.class);
				intent.putExtra("accountId", accountID);
				startActivity(intent);
		}
	});

		/**
		 * 返回按钮
		 */
		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FansAndFoucsActivity.this.finish();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both counters advance before the request, and onFailure rolls them back.
		page ++;//在原来的基础上加1，即下一页
		num ++;//同上，是下一页
		initData(page, num);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 3000 ms the header is closed first, then the counters and list are reset and page
		// 1 is requested. Since num is 0 when the reply arrives, the handler builds a new adapter
		// on the new list instead of notifying the old one, which still holds the old list.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				page = 1;
				num = 0;
				friendsList = new ArrayList<FriendsListModel>();
				initData(page,num);
			}
		}, 3000);
	}
	// 网络获取到的，我的粉丝，我关注的人个人信息
	Handler handlerFansOrFoucs=new Handler(){
		@Override
		public void handleMessage(Message gg){
			String data=gg.obj.toString();
			Log.i("data",data);
			/**
			 * 对获取到的数据进行解析
			 */
			try {
				JSONArray arr=new JSONArray(data);
				// The empty image is shown only when the first page comes back empty; an empty
				// later page leaves the list as it is.
				if (arr.length()==0&&num==0){
					img_fans_and_focus.setVisibility(View.VISIBLE);
				}
				// A JSONException on any row stops the loop but keeps the rows already added, and
				// the adapter step below still runs.
				for(int i=0;i<arr.length();i++){
					FriendsListModel friendModel=new FriendsListModel();
					friendModel.setAccountId(arr.getJSONObject(i).getString("AccountId"));
					friendModel.setProvId(arr.getJSONObject(i).getString("ProvId"));
					friendModel.setProvName(arr.getJSONObject(i).getString("ProvName"));
					friendModel.setAreaId(arr.getJSONObject(i).getString("AreaId"));
					friendModel.setAreaName(arr.getJSONObject(i).getString("AreaName"));
					friendModel.setAvatar(arr.getJSONObject(i).getString("Avatar"));
					friendModel.setNickname(arr.getJSONObject(i).getString("Nickname"));
					friendModel.setGender(arr.getJSONObject(i).getString("Gender"));
					friendModel.setIsSync(arr.getJSONObject(i).getBoolean("IsSync"));
					friendModel.setCreateDate(arr.getJSONObject(i).getString("CreateDate"));
					friendsList.add(friendModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A later batch updates the adapter a first batch created, or builds it when there is
			// none yet. Only footer loads end their refresh state here, because header loads close
			// theirs before requesting.
			if (num != 0 && fansOrFoucsAdapter != null) {
				fansOrFoucsAdapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
			} else {
				// A nonzero num with no adapter happens when the first page failed and a footer
				// pull came next; the footer state must still be closed.
				if (num != 0) {
					mPullToRefreshView.onFooterRefreshComplete();
				}
				fansOrFoucsAdapter = new FansOrFoucsAdapter(FansAndFoucsActivity.this, friendsList);
				list_fans_foucs.setAdapter(fansOrFoucsAdapter);
			}
		}
	};
	// 网络获取的，喵过的用户
	Handler handlerBo=new Handler(){
		@Override
		public void handleMessage(Message gg){
			String data=gg.obj.toString();
			Log.i("data",data);
			/**
			 * 对获取到的数据进行解析
			 */
			try {
				JSONArray arr=new JSONArray(data);
				for(int i=0;i<arr.length();i++){
					FriendsListModel friendModel=new FriendsListModel();
					friendModel.setAccountId(arr.getJSONObject(i).getString("AccountId"));
					friendModel.setAvatar(arr.getJSONObject(i).getString("Avatar"));
					friendModel.setNickname(arr.getJSONObject(i).getString("Nickname"));
					// These rows have no IsSync field, so it is set to false.
					friendModel.setIsSync(false);
					friendModel.setCreateDate(arr.getJSONObject(i).getString("CreateDate"));
					friendsList.add(friendModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Same adapter logic as handlerFansOrFoucs, but no empty-state image is shown for this
			// list.
			if (num != 0 && fansOrFoucsAdapter != null) {
				fansOrFoucsAdapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
			} else {
				if (num != 0) {
					mPullToRefreshView.onFooterRefreshComplete();
				}
				fansOrFoucsAdapter = new FansOrFoucsAdapter(FansAndFoucsActivity.this, friendsList);
				list_fans_foucs.setAdapter(fansOrFoucsAdapter);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls use the same name as in onPause, so the analytics agent can
		// pair them to time this screen.
		MobclickAgent.onPageStart("FansAndFoucsActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FansAndFoucsActivity");
		MobclickAgent.onPause(this);
	}
}
