/*
 * Hosts the main screen: a bottom bar of four tabs that swaps cached fragments in one container,
 * plus a floating promotion panel filled from the network. onCreate copies the session from
 * MyApplication into LoginInfo, registers the account id as the push alias, binds the views, calls
 * getFloat and opens the first tab. getFloat's HTTP callback hands the AFloat text to
 * handlerAFloat, which fills and shows the panel or hides it; float_click then opens the screen
 * that matches the stored activity type. Tab clicks go through fragment_click to setTabSelection,
 * which resets every tab, hides every created fragment and then shows or lazily adds the chosen
 * one.
 */
package com.melvalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melvalix.appliction.MyApplication;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.fragment.CommunityFragment;
import com.melvalix.fragment.PersonalFragment;
import com.melvalix.fragment.RecommendFragment;
import com.melvalix.fragment.VideoFragment;
import com.melvalix.photo.bean.PublishPhoto;
import com.melvalix.util.LoginInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AutoLayoutActivity {
	/**
	 * Assigned this instance in onCreate; being static, it holds whichever MainActivity was
	 * created last.
	 */
	public static Activity main;
	/**
	 * Intent extra key for the PublishPhoto read in selectDefaultFragment, reused as the argument
	 * key handed to CommunityFragment.
	 */
	public static final String BUNDLE_PUBLISH_PHOTO = "bundle_publish_photo";

	/**
	 * 获取token
	 */
	private String token;

	/**
	 * 首页布局
	 */
	private View homeLayout;
	/**
	 * 悬浮框*
	 */
	private ImageView img_home_wimdowcancle, img_home_window;
	/**
	 * lin_home_window is the layer given an empty click listener when the panel is shown, and
	 * lin_home_windows is the part that slides in; both, plus the close icon, are always shown or
	 * hidden together.
	 */
	private LinearLayout lin_home_window, lin_home_windows;
	private TextView txt_home_windowtitle, txt_float_gotolook;
	/**
	 * 推荐布局
	 */
	private View recommendLayout;
	/**
	 * 视频布局
	 */
	private View videoLayout;
	/**
	 * 我的布局
	 */
	private View personalLayout;

	/**
	 * 底部选项卡文字
	 */
	private TextView txt1, txt2, txt3, txt5;
	/**
	 * Font loaded from assets in onCreate; it must exist before initView applies it to the tab
	 * labels, and handlerAFloat reuses it for the panel title.
	 */
	private Typeface tf;
	/**
	 * 底部选项卡图标
	 */
	private ImageView myf, mys, myv, myb;

	/**
	 * 用于对Fragment进行管理
	 */
	private CommunityFragment communityFragment;
	private RecommendFragment recommendFragment;
	private PersonalFragment personalFragment;
	/*** 视频 **/
	private VideoFragment videoFragment;
	private FragmentManager frManager;

	/**
	 * Values of the panel's entry, copied from the AFloat array by handlerAFloat and read by
	 * float_click; until data arrives they stay empty, so float_click's default branch does
	 * nothing.
	 */
	String ActivtyId = "";
	String ActivtyType = "";
	String ActivityUrl = "";
	private long waitTime = 2000;
	private long touchTime = 0;

	/** 根据返回的数据显示或隐藏悬浮框 **/
	Handler handlerAFloat = new Handler() {
		public void handleMessage(Message msg) {
			final String aFloat = msg.obj.toString();
			// The text "null" (a JSON null read as a string) and "[]" (an empty array) both hide
			// the panel; for example AFloat = [] arrives as "[]" and takes the else branch.
			if (!aFloat.equals("null") && !aFloat.equals("[]")
					&& aFloat != null) {
				lin_home_window.setVisibility(View.VISIBLE);
				lin_home_windows.setVisibility(View.VISIBLE);
				img_home_wimdowcancle.setVisibility(View.VISIBLE);
				// Slides the panel from two of its own heights above its place down to that place
				// over one second.
				TranslateAnimation ami = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, -2,
						Animation.RELATIVE_TO_SELF, 0);
				ami.setDuration(1000);
				lin_home_windows.startAnimation(ami);
				img_home_wimdowcancle.setVisibility(View.VISIBLE);
				try {
					JSONArray arr = new JSONArray(String.valueOf(aFloat));
					// Each entry overwrites the image, the title and the stored fields, so with
					// several entries the last one is what shows and what a click opens.
					for (int i = 0; i < arr.length(); i++) {
						ImageLoader.getInstance().displayImage(
								arr.getJSONObject(i).getString("ActivityImage"),
								img_home_window);
						ActivtyId = arr.getJSONObject(i).getString("ActivtyId");
						ActivtyType = arr.getJSONObject(i).getString(
								"ActivtyType");
						txt_home_windowtitle.setText(arr.getJSONObject(i)
								.getString("ActivtyTitle"));
						ActivityUrl = arr.getJSONObject(i).getString(
								"ActivityUrl");
						txt_home_windowtitle.setTypeface(tf);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 拦截背景点击
				lin_home_window.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});

				img_home_window.setOnClickListener(float_click);
				txt_float_gotolook.setOnClickListener(float_click);
				img_home_wimdowcancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Moves the panel from its place down by two of its own heights, while the
						// same click sets the views GONE.
						TranslateAnimation ami = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 2);
						ami.setDuration(1000);
						lin_home_windows.startAnimation(ami);
						lin_home_window.setVisibility(View.GONE);
						lin_home_windows.setVisibility(View.GONE);
						img_home_wimdowcancle.setVisibility(View.GONE);
					}
				});
			} else {
				// The empty-data branch hides the panel, its background and the close icon.
				lin_home_window.setVisibility(View.GONE);
				lin_home_windows.setVisibility(View.GONE);
				img_home_wimdowcancle.setVisibility(View.GONE);
			}
		}
	};

	/** 悬浮框的点击跳转事件 **/
	View.OnClickListener float_click = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			// Types "1" and "4" both open ArticleActivity with type "3", and "4" also passes
			// ActivityUrl; "2" opens VideoDissertationActivity and "3" opens DetailsActivity with
			// only the id. Any other value, including the empty default, returns before
			// startActivity, so the panel stays up.
			switch (ActivtyType) {
			case "1":
				intent.setClass(MainActivity.this, ArticleActivity.class);
				intent.putExtra("type", "3");
				intent.putExtra("themeType", ActivtyType);
				intent.putExtra("id", ActivtyId);
				break;
			case "2":
				intent.setClass(MainActivity.this,
						VideoDissertationActivity.class);
				intent.putExtra("id", ActivtyId);
				break;
			case "3":
				intent.setClass(MainActivity.this, DetailsActivity.class);
				intent.putExtra("id", ActivtyId);
				break;
			case "4":
				intent.setClass(MainActivity.this, ArticleActivity.class);
				intent.putExtra("type", "3");
				intent.putExtra("themeType", ActivtyType);
				intent.putExtra("id", ActivtyId);
				intent.putExtra("ActivityUrl", ActivityUrl);
				break;
			default:
				return;
			}
			startActivity(intent);
			// The panel is hidden only after a known type has started a screen.
			lin_home_window.setVisibility(View.GONE);
			lin_home_windows.setVisibility(View.GONE);
			img_home_wimdowcancle.setVisibility(View.GONE);
		}
	};

	/** 设置底部的ClickListener **/
	View.OnClickListener fragment_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Maps each bottom-bar view to a setTabSelection index: home_layout to 1,
			// recommend_layout to 2, personal_layout to 3 and video_layout to 4; other ids do
			// nothing.
			if (v.getId() == R.id.recommend_layout) {
				setTabSelection(2);
			}
			if (v.getId() == R.id.home_layout) {
				setTabSelection(1);
			}
			if (v.getId() == R.id.video_layout) {
				setTabSelection(4);
			}
			if (v.getId() == R.id.personal_layout) {
				setTabSelection(3);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature can only be requested before
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_main);
		main = this;
		// 设置沉浸式
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		tf = Typeface
				.createFromAsset(getAssets(), "fonts/FZY3K.TTF");// 字体
		MyApplication myApp = (MyApplication) getApplication();
		// Read before getFloat, which sends it as the X-DevComs-Auth header.
		token = myApp.getToken(); // 获取token
		// Registers the account id as the push alias with no tags; mAliasCallback only logs the
		// outcome.
		JPushInterface.setAliasAndTags(getApplicationContext(),
				myApp.getAccountId(), null, mAliasCallback);
		initUserInfo(); // 初始化用户信息

		// initView must run before getFloat, whose callbacks change the panel views, and before
		// selectDefaultFragment, which colours the tab icons and labels.
		initView();
		getFloat();

		// setTabSelection needs this, so it is set before the first tab is chosen.
		frManager = getSupportFragmentManager();

		// A select extra of "takePhoto" opens the community tab (1), the only tab that forwards
		// the PublishPhoto; any other value, or none, opens recommend (2).
		if ("takePhoto".equals(getIntent().getStringExtra("select"))) {
			selectDefaultFragment(1);
		} else {
			selectDefaultFragment(2);
		}

	}

	/**
	 * Fetches the floating-panel data once per onCreate. A failed request hides the panel; a parse
	 * error in a successful reply is only printed, so the views stay as they were.
	 */
	private void getFloat() {
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", token);
		https.send(HttpRequest.HttpMethod.GET,
				"http://api.sample.example/keywords/GetAfterFloat", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("gettesultFromFX", "请求失败");
						lin_home_window.setVisibility(View.GONE);
						lin_home_windows.setVisibility(View.GONE);
						img_home_wimdowcancle.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> resultStr) {
						// 悬浮框数据
						Log.i("data", resultStr.result
								+ "==============================================");
						try {
							// The reply is read as an object whose data field is itself parsed as
							// an object holding AFloat; getString returns a nested array or a JSON
							// null as its JSON text, which is what handlerAFloat tests.
							JSONObject obj = new JSONObject(resultStr.result);
							String data = obj.getString("data");
							obj.getString("description");
							JSONObject json = new JSONObject(data);
							String aFloat = json.getString("AFloat");
							// Sending the text to handlerAFloat with what = 1 moves the view work
							// onto the activity's thread.
							handlerAFloat.sendMessage(handlerAFloat
									.obtainMessage(1, aFloat));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 默认选中某一选项卡。
	 */
	private void selectDefaultFragment(int tabIndex) {
		// This is null when the intent carries no PublishPhoto, and setTabSelection then forwards
		// no photo.
		PublishPhoto publishPhoto = (PublishPhoto) getIntent()
				.getParcelableExtra(BUNDLE_PUBLISH_PHOTO);
		setTabSelection(tabIndex, publishPhoto);
	}

	/**
	 * 将用户信息保存在LoginInfo中。
	 */
	private void initUserInfo() {
		// Copies the account id, avatar, nick name and token from MyApplication into LoginInfo's
		// static fields, so readers of LoginInfo see the values from the latest MainActivity
		// creation.
		MyApplication myApp = (MyApplication) getApplication();
		LoginInfo.accountId = myApp.getAccountId();
		LoginInfo.avatar = myApp.getAvatar();
		LoginInfo.nickName = myApp.getNickName();
		LoginInfo.token = myApp.getToken();
	}

	private void initView() {
		homeLayout = findViewById(R.id.home_layout);
		recommendLayout = findViewById(R.id.recommend_layout);
		videoLayout = findViewById(R.id.video_layout);
		personalLayout = findViewById(R.id.personal_layout);

		myf = (ImageView) findViewById(R.id.myf1);
		mys = (ImageView) findViewById(R.id.myf2);
		myv = (ImageView) findViewById(R.id.myf3);
		myb = (ImageView) findViewById(R.id.myf5);
		txt1 = (TextView) findViewById(R.id.txt1);
		txt1.setTypeface(tf);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt2.setTypeface(tf);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt3.setTypeface(tf);
		txt5 = (TextView) findViewById(R.id.txt5);
		txt5.setTypeface(tf);

		homeLayout.setOnClickListener(fragment_click);
		recommendLayout.setOnClickListener(fragment_click);
		videoLayout.setOnClickListener(fragment_click);
		personalLayout.setOnClickListener(fragment_click);

		lin_home_window = (LinearLayout) findViewById(R.id.lin_home_window);
		lin_home_windows = (LinearLayout) findViewById(R.id.lin_home_windows);
		img_home_wimdowcancle = (ImageView) findViewById(R.id.img_home_wimdowcancle);
		img_home_window = (ImageView) findViewById(R.id.img_home_window);
		txt_home_windowtitle = (TextView) findViewById(R.id.txt_home_windowtitle);
		txt_float_gotolook = (TextView) findViewById(R.id.txt_float_gotolook);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。1表示社区，2表示推荐，3表示我的，4表示视频。
	 */
	public void setTabSelection(int index) {
		setTabSelection(index, null);
	}

	/**
	 * Icon and label pairs are myf/txt1 for 1, mys/txt2 for 2, myb/txt5 for 3 and myv/txt3 for 4.
	 * Each fragment is created on its first selection, kept in its field and only shown again
	 * afterwards, so its state survives tab switches. An index outside 1 to 4 still clears the bar
	 * and hides every fragment, which commits an empty screen.
	 */
	public void setTabSelection(int index, PublishPhoto publishPhoto) {
		// 每次选中之前先清除掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = frManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragment(transaction);

		if (index == 1) {
			myf.setImageResource(R.drawable.sq_on);
			txt1.setTextColor(getResources().getColor(R.color.fragmenttxtColor));

			// The PublishPhoto reaches the fragment's arguments only when CommunityFragment is
			// first created; if it already exists, the photo is ignored.
			Bundle bundle = new Bundle();

			if (publishPhoto != null) {
				bundle = new Bundle();
				bundle.putParcelable(BUNDLE_PUBLISH_PHOTO, publishPhoto);
			}

			if (communityFragment == null) {
				// 如果CommunityFragment为空，则创建一个并添加到界面上
				communityFragment = new CommunityFragment();
				communityFragment.setArguments(bundle);
				transaction.add(R.id.mycontext, communityFragment);
			} else {
				// 如果CommunityFragment不为空，则直接将它显示出来
				transaction.show(communityFragment);
			}
		}

		if (index == 2) {
			mys.setImageResource(R.drawable.tj_on);
			txt2.setTextColor(getResources().getColor(R.color.fragmenttxtColor));

			if (recommendFragment == null) {
				// 如果RecommendFragment为空，则创建一个并添加到界面上
				recommendFragment = new RecommendFragment();
				transaction.add(R.id.mycontext, recommendFragment);
			} else {
				// 如果RecommendFragment不为空，则直接将它显示出来
				transaction.show(recommendFragment);
			}

		}

		if (index == 4) {
			myv.setImageResource(R.drawable.video_on);
			txt3.setTextColor(getResources().getColor(R.color.fragmenttxtColor));

			if (videoFragment == null) {
				// 如果VideoFragment为空，则创建一个并添加到界面上
				videoFragment = new VideoFragment();
				transaction.add(R.id.mycontext, videoFragment);
			} else {
				// 如果VideoFragment不为空，则直接将它显示出来
				transaction.show(videoFragment);

			}

		}

		if (index == 3) {
			myb.setImageResource(R.drawable.wd_on);
			txt5.setTextColor(getResources().getColor(R.color.fragmenttxtColor));

			if (personalFragment == null) {
				// 如果PersonalFragment为空，则创建一个并添加到界面上
				personalFragment = new PersonalFragment();
				transaction.add(R.id.mycontext, personalFragment);
			} else {
				// 如果PersonalFragment不为空，则直接将它显示出来
				transaction.show(personalFragment);
			}
		}
		// All the hides, adds and shows go into this one commit, so the swap is applied as a
		// single change.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	public void clearSelection() {
		// Every tab goes to its off icon and default colour; setTabSelection then turns on only
		// the chosen one.
		myf.setImageResource(R.drawable.sq_off);
		mys.setImageResource(R.drawable.tj_off);
		myv.setImageResource(R.drawable.video_off);
		myb.setImageResource(R.drawable.wd_off);
		txt1.setTextColor(getResources().getColor(
				R.color.fragmenttxtColorDefault));
		txt2.setTextColor(getResources().getColor(
				R.color.fragmenttxtColorDefault));
		txt3.setTextColor(getResources().getColor(
				R.color.fragmenttxtColorDefault));
		txt5.setTextColor(getResources().getColor(
				R.color.fragmenttxtColorDefault));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	public void hideFragment(FragmentTransaction transaction) {

		// Only fragments that were already created are hidden; a field that is still null was
		// never added.
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
		if (communityFragment != null) {
			transaction.hide(communityFragment);
		}
		if (videoFragment != null) {
			transaction.hide(videoFragment);
		}
		if (personalFragment != null) {
			transaction.hide(personalFragment);
		}

	}

	@Override
	protected void onResume() {
		// JPushInterface is told before the base call and MobclickAgent after it; onPause keeps
		// the same order.
		JPushInterface.onResume(this);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// The result is only logged: 0 as success, 6002 with the timeout message and any other
			// code with its number; nothing retries.
			switch (code) {

			case 0:

				String logs = "Set alias success";

				Log.i("0jpush", logs);

				break;

			case 6002:
				logs = "Failed to set alias due to timeout. Try again after 60s.";

				Log.i("6002jpush", logs);

				break;

			default:
				logs = "Failed alias with errorCode = " + code;

				Log.i("elsejpush", logs);

			}
		}

	};

}
