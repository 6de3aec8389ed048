/*
 * Search screen with two swipeable tabs, tags and users, each a fragment in a ViewPager. onCreate
 * reads the auth token from the application, hands the fixed tag names to the application and the
 * tag database, then initView wires the tabs, pager and search box. The keyboard search action
 * calls getData, which picks an endpoint by currIndex. On success it posts the JSON "data" string
 * to the handler of the matching fragment, and that handler passes it to refreshListView on the
 * main thread. currIndex is kept equal to the selected page by MyOnPageChangeListener and decides
 * the endpoint, the handler and which fragment the clear icon resets.
 */
package com.melvalix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalix.appliction.MyApplication;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.db.TagDAO;
import com.melvalix.db.TagDAOImpl;
import com.melvalix.fragment.find.MyFragmentPagerAdapter;
import com.melvalix.fragment.news.SearchTagFragment;
import com.melvalix.fragment.news.SearchUserFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AutoLayoutActivity {
	private ImageView img_emotionstore;
	private LinearLayout lay_exit;
	private TextView txttag, txtuser;
	private EditText edt_search;
	private String edit_text;
	private FragmentManager frmanager;
	private SearchTagFragment searchTagFragment;
	private SearchUserFragment searchUserFragment;
	private ViewPager viewpager;
	/**
	 * Holds the two fragments in page order: 0 is tags, 1 is users, the same indexes currIndex and
	 * txtOnClick use.
	 */
	private List ar;
	private int currIndex = 0;
	/**
	 * Sent as the auth header on every search request.
	 */
	private String token;
	/**
	 * Fixed tag names, stored in the application and passed to TagDAO.insertTag on every onCreate.
	 */
	private String[] mNames = new String[] { "早安", "摩登儿童", "爱心美食", "周末去哪玩", "宝宝的最爱", "宝宝第一次", "辣妈爱自拍", "家有萌宝", "晚安", "好物推荐" };
	private String[] tsnamearr;
	private TagDAO dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		// The translucent status bar flag is only set from API 19 up.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		MyApplication myApp = (MyApplication) this.getApplication();
		token = myApp.getToken();
		frmanager = getSupportFragmentManager();
		dao = new TagDAOImpl(this);
		myApp.setmName(mNames);
		for (int i = 0; i < mNames.length; i++) {
			dao.insertTag(mNames[i]);
		}
		initView();
	}

	private void initView() {
		img_emotionstore = (ImageView) findViewById(R.id.img_emotionstore);
		lay_exit = (LinearLayout) findViewById(R.id.lay_exit);
		txttag = (TextView) findViewById(R.id.txttag);
		txtuser = (TextView) findViewById(R.id.txtuser);
		edt_search = (EditText) findViewById(R.id.edt_search);

		viewpager = (ViewPager) findViewById(R.id.searchtabPager);
		// Each tab label jumps the pager to its page index; the pager listener then does the
		// highlighting.
		txttag.setOnClickListener(new txtOnClick(0));

		txtuser.setOnClickListener(new txtOnClick(1));

		searchTagFragment = new SearchTagFragment();
		searchUserFragment = new SearchUserFragment();

		ar = new ArrayList();
		ar.add(searchTagFragment);
		ar.add(searchUserFragment);

		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), ar)); // 设置ViewPager的适配器

		viewpager.setCurrentItem(currIndex);

		// Page 0 is highlighted by hand because onPageSelected does not fire for the first page
		// set.
		txttag.setBackgroundResource(R.drawable.taganduserbg);

		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled; returning false leaves any other action to
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
					        .getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// The box text is sent as is, so an empty box still sends a request with an
					// empty key.
					edit_text = edt_search.getText().toString();
					getData(edit_text);
					return true;
				}
				return false;
			}
		});

		edt_search.addTextChangedListener(new EditChangedListener());

		img_emotionstore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text also fires afterTextChanged, which hides the icon as well.
				edt_search.setText("");
				img_emotionstore.setVisibility(View.GONE);
				// Only the current tab's fragment is reset to its own initial data.
				if (currIndex == 0) {
					searchTagFragment.initData();
				} else {
					searchUserFragment.initData();
				}
			}
		});
		lay_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getData(String edit_text) {
		Log.i("edit_text", edit_text + "=================================");
		String url;
		// The endpoint is chosen by the tab selected when the request is sent.
		if (currIndex == 0) {
			url = "http://api.service.example/picture/tag/list";
		} else {
			url = "http://api.service.example/user/sear";
		}
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", edit_text);
		// Always asks for page 0 with 20 results; no further pages are requested here.
		params.addQueryStringParameter("page", "0");
		params.addQueryStringParameter("size", "20");
		params.addHeader("X-DevComs-Auth", token);
		https.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("gettesultFromFX", "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject obj = new JSONObject(arg0.result);
					String data = obj.getString("data");
					// getString throws JSONException when a key is missing, so a response without
					// "description" is only logged and nothing is shown.
					obj.getString("description");
					// The exact text "[]" means an empty result array, e.g. {"data":[]} shows the
					// toast instead of updating a list.
					if (data.equals("[]")) {
						Toast.makeText(SearchActivity.this, "没有找到搜索结果", Toast.LENGTH_SHORT).show();
					} else {
						// currIndex is read again when the reply arrives, so if the tab changed
						// meanwhile, the result goes to the fragment now selected.
						if (currIndex == 0) {
							handlerSearch.sendMessage(handlerSearch.obtainMessage(1, data));
						} else {
							handlerUser.sendMessage(handlerUser.obtainMessage(1, data));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 搜索用户UI更新
	 */
	Handler handlerUser = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is the "data" string sent by getData; the handler is created with the
			// activity, so this runs on the main thread.
			String str = msg.obj.toString();
			searchUserFragment.refreshListView(str);
		}
	};

	/**
	 * 搜索标签UI更新
	 */
	Handler handlerSearch = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String str = msg.obj.toString();
			searchTagFragment.refreshListView(str);
		}
	};

	/**
	 * 文字监听
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp = "";// 监听前的文本

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {

			try {
				// The clear icon is visible exactly when the box holds text.
				if (s.length() > 0) {
					img_emotionstore.setVisibility(View.VISIBLE);
				} else {
					img_emotionstore.setVisibility(View.GONE);
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * 头标按钮监听
	 */
	public class txtOnClick implements View.OnClickListener {
		private int index = 0;

		public txtOnClick(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// index is fixed at construction: 0 for the tag label, 1 for the user label.
			viewpager.setCurrentItem(index);
		}
	};

	/**
	 * viewpager监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {

			// Both labels are reset first so only the selected one ends up highlighted.
			cleanAll();
			FragmentTransaction ft = frmanager.beginTransaction();
			// The pager shows its pages itself: hiding the other one would leave it blank in a
			// swipe, so only the selected one is shown or added.
			switch (position) {
				case 0:
					txttag.setBackgroundResource(R.drawable.taganduserbg);
					// Both fragments are created in initView and not set to null anywhere shown,
					// so the show branch is the one taken.
					if (searchTagFragment == null) {
						searchTagFragment = new SearchTagFragment();
						ft.add(R.id.txttag, searchTagFragment);
					} else {
						ft.show(searchTagFragment);
					}
					break;
				case 1:
					txtuser.setBackgroundResource(R.drawable.taganduserbg);
					if (searchUserFragment == null) {
						searchUserFragment = new SearchUserFragment();
						ft.add(R.id.txtuser, searchUserFragment);
					} else {
						ft.show(searchUserFragment);
					}
					break;

			}
			// Must be updated on every page change because getData, the response handling and the
			// clear icon all read it.
			currIndex = position;
			ft.commit();
		}

		public void cleanAll() {
			txttag.setBackgroundResource(R.drawable.taganduserclearbg);
			txtuser.setBackgroundResource(R.drawable.taganduserclearbg);
		}

		// 隐藏所有Fragment
		public void hideFragment(FragmentTransaction ft) {

			if (searchTagFragment != null) {
				ft.hide(searchTagFragment);
			}
			if (searchUserFragment != null) {
				ft.hide(searchUserFragment);
			}

		}

	};

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The onResume and onPause calls are paired so the analytics library can time how long the
		// screen is open.
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
