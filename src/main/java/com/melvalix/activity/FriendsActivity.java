/*
 * Shows another account's profile: header details, a follow toggle and a paged grid of that
 * account's pictures, with pull-down to reload and pull-up to load more. initData sends one GET
 * per page and passes the response's "data" object to two main-thread handlers: the profile part
 * only when number is 0, the PicList part every time, queued in that order. Because of that order,
 * personalInfoModel exists before any grid item can be clicked. setView fills the header, starts a
 * background bitmap load that comes back through handler as a blurred background, and wires the
 * follow button to focuse or focuse_cancel. page and number are the shared paging state:
 * onHeaderRefresh resets them and the list, and onFooterRefresh advances them.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.R;
import com.melvalix.adapter.HotPickAdapterFriend;
import com.melvalix.appliction.MyApplication;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.bean.Data;
import com.melvalix.model.PersonalInfoModel;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.util.FastBlur;
import com.melvalix.util.SuitGridView;
import com.melvalix.view.CircleImageView;
import com.melvalix.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsActivity extends AutoLayoutActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private LinearLayout lay_setting;
	private LinearLayout lay_back;
	private ScrollView scro_person;
	private Button edt_edit_profile;
	private TextView txt_personal_name, txt_sex, txt_bo, txt_context, txt_picture, txt_fans, txt_foucs;
	private CircleImageView img_personal_avatar;
	private RelativeLayout lay_personal_bg;
	private HotPickAdapterFriend personalAdapter;
	/**
	 * Backing list for the grid adapter; each page's items are appended here, and
	 * gridView_item_click indexes into it by position.
	 */
	private List<Map<String, String>> personalPickList = new ArrayList<Map<String, String>>();
	private PersonalInfoModel personalInfoModel;
	private ImageView img_personal_bg, img_person;
	private SuitGridView grid_personal_picture;
	private PullToRefreshView pullRefreshFriends;
	// 0 on the first load, counts up with each footer refresh
	private int number = 0;
	/**
	 * 1-based page number sent as the "page" query parameter, with a fixed page size of 20.
	 */
	private int page = 1;
	/**
	 * Last background image fetched by getHttpBitmap, kept after being delivered through handler.
	 */
	private Bitmap bitmap;
	/**
	 * Account whose profile is shown, taken from the "accountId" intent extra; used as the query
	 * id, as WishId when following, and parsed to an int when opening a picture.
	 */
	private String accountId;
	/**
	 * Read from MyApplication in onCreate and sent as the X-DevComs-Auth header on every request.
	 */
	private String token;


	/**
	 * Created during construction on the main thread, so setView runs there even though the
	 * network callback that posts here may not.
	 */
	Handler handlerPersonalData = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// A fresh model is built for each profile load, so a header refresh replaces the old
			// profile rather than merging into it.
			personalInfoModel = new PersonalInfoModel();
			String data = msg.obj.toString();
			Log.i("data", data);
			setView(data);
		};

	};
	/**
	 * Turns the PicList JSON array into one map per picture and rebinds the grid; runs for every
	 * page, first and later.
	 */
	Handler handlerPersonalPicture = new Handler() {


		@Override
		public void handleMessage(android.os.Message msg) {
			String picList = msg.obj.toString();
			Log.i("picList", picList);

			try {
				JSONArray arr = new JSONArray(String.valueOf(picList));

				// Only an empty first page shows the placeholder image; an empty later page just
				// adds nothing.
				if (arr.length() == 0 && number==0) {
					img_person.setVisibility(View.VISIBLE);
					grid_personal_picture.setVisibility(View.GONE);
				}
				// Every listed key must be present in each element, or getString throws and the
				// rest of the array is skipped; items parsed before the failure stay in the list.
				for (int i = 0; i < arr.length(); i++) {
					String Avatar = arr.getJSONObject(i).getString("Avatar");
					String Content = arr.getJSONObject(i).getString("Content");
					String Image = arr.getJSONObject(i).getString("Image");
					String LikeCount = arr.getJSONObject(i).getString("LikeCount");
					String Nickname = arr.getJSONObject(i).getString("Nickname");
					String PicId = arr.getJSONObject(i).getString("PicId");
					String Type = arr.getJSONObject(i).getString("Type");

					Map<String, String> map = new HashMap<String, String>();
					map.put("Avatar", Avatar);
					map.put("Content", Content);
					map.put("Image", Image);
					map.put("LikeCount", LikeCount);
					map.put("Nickname", Nickname);
					map.put("PicId", PicId);
					map.put("Type", Type);

					personalPickList.add(map);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// On later pages the current adapter is notified first; a new adapter is then bound
			// either way, so the grid always shows the whole accumulated list.
			if(number!=0){
				personalAdapter.notifyDataSetChanged();
			}
			// Also runs after a JSON failure, so the grid still shows whatever items were added
			// before it.
			personalAdapter = new HotPickAdapterFriend(FriendsActivity.this, personalPickList);
			grid_personal_picture.setAdapter(personalAdapter);
			initTab();
		};

	};

	/**
	 * Opens the fans list ("1.1") or the following list ("2.2") for this account; ignored until
	 * the profile has loaded, since the owner's nickname comes from personalInfoModel.
	 */
	View.OnClickListener fans_foucs_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (personalInfoModel == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.txt_fans:
				Intent intent = new Intent(FriendsActivity.this, FansAndFoucsActivity.class);

				intent.putExtra("key", "1.1");
				intent.putExtra("accountId", accountId);
				intent.putExtra("nickName", personalInfoModel.getNickname());
				startActivity(intent);
				break;

			case R.id.txt_foucs:
				Intent intent1 = new Intent(FriendsActivity.this, FansAndFoucsActivity.class);
				intent1.putExtra("key", "2.2");
				intent1.putExtra("accountId", accountId);
				intent1.putExtra("nickName", personalInfoModel.getNickname());
				startActivity(intent1);
				break;

			default:
				break;
			}

		}
	};
	/**
	 * Builds a Data object for the tapped picture and opens CommentActivity with it under "data"
	 * and EditText set to 1.
	 */
	AdapterView.OnItemClickListener gridView_item_click = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// position matches the list index because the adapter is built directly on
			// personalPickList.
			Map<String, String> map = personalPickList.get(position);
			Data data = new Data();

			data.setPictureId(Integer.parseInt(map.get("PicId")));
			// Avatar and nickname come from the profile owner, not from the picture's own map
			// entries; PicId, LikeCount and accountId must be numeric text or parseInt throws.
			data.setAvatar(personalInfoModel.getAvatar());
			data.setContent(map.get("Content"));
			data.setImage(map.get("Image"));
			data.setLikeCount(Integer.parseInt(map.get("LikeCount")));
			data.setNickname(personalInfoModel.getNickname());
			data.setAccountId(Integer.parseInt(accountId));
			Intent intent = new Intent(FriendsActivity.this, CommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", data);
			intent.putExtras(bundle);
			intent.putExtra("EditText", 1);
			startActivity(intent);

		}
	};

	/**
	 * Sets up the screen and starts the first load with page 1 and number 0, which also renders
	 * the profile header.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_frends);
		pullRefreshFriends = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullRefreshFriends.setOnHeaderRefreshListener(this);
		pullRefreshFriends.setOnFooterRefreshListener(this);
		accountId = this.getIntent().getStringExtra("accountId");
		
		MyApplication myApp = (MyApplication) getApplication();
		token = myApp.getToken();
		// Translucent status bar is only available from API 19 onward, so older devices keep the
		// default bar.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// Views must be bound before initData, because the handlers fill them once the response
		// arrives.
		initView();
		initData(page,number);
	}

	/**
	 * Makes the grid visible after every page is bound.
	 */
	private void initTab() {
		grid_personal_picture.setVisibility(View.VISIBLE);

	}

	/**
	 * num selects whether the profile header is re-rendered: 0 re-renders it, any other value only
	 * adds pictures.
	 */
	private void initData(int page,int num) {
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", accountId);
		params.addQueryStringParameter("type", "0");
		params.addQueryStringParameter("page", ""+page);
		params.addQueryStringParameter("size", "20");
		// Example: the first load sends id=accountId, type=0, page=1, size=20; the first pull-up
		// sends page=2.
		params.addHeader("X-DevComs-Auth", token);

		https.send(HttpRequest.HttpMethod.GET,
				"https://api.app.example/picture/account"
				, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("gettesultFromFX", "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						try {
							JSONObject obj = new JSONObject(arg0.result);
							String data = obj.getString("data");
							// The profile is posted before the picture list, so on the same main
							// looper setView runs before the grid can be filled.
							if(num==0){
								handlerPersonalData.sendMessage(handlerPersonalData.obtainMessage(1, data));
							}
							
							String description = obj.getString("description");
							// "data" is parsed a second time here to reach PicList; if "data" or
							// "PicList" is missing, the catch drops the whole response, including
							// the profile post if it was not yet sent.
							JSONObject obj1 = new JSONObject(data);
							String picList = obj1.getString("PicList");
							handlerPersonalPicture.sendMessage(handlerPersonalPicture.obtainMessage(1, picList));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Fills the header from the "data" JSON, loads the avatar and blurred background, and binds
	 * the follow button; any missing key aborts the rest of the method through the catch.
	 */
	private void setView(String data) {
		
		try {
			// IsWish must be a JSON boolean, because getBoolean is used for it while every other
			// field is read as text.
			personalInfoModel.setNickname(new JSONObject(data).getString("Nickname"));
			personalInfoModel.setProvName(new JSONObject(data).getString("ProvName"));
			personalInfoModel.setAreaName(new JSONObject(data).getString("AreaName"));
			personalInfoModel.setAvatar(new JSONObject(data).getString("Avatar"));
			personalInfoModel.setGender(new JSONObject(data).getString("Gender"));
			personalInfoModel.setExplain(new JSONObject(data).getString("Explain"));
			personalInfoModel.setLikeCount(new JSONObject(data).getString("LikeCount"));
			personalInfoModel.setWishCount(new JSONObject(data).getString("WishCount"));
			personalInfoModel.setFansCount(new JSONObject(data).getString("FansCount"));
			personalInfoModel.setPicCount(new JSONObject(data).getString("PicCount"));
			personalInfoModel.setIsWish(new JSONObject(data).getBoolean("IsWish"));
			Log.i("nickname", personalInfoModel.getNickname() + "======" + new JSONObject(data).getString("Nickname"));
			txt_personal_name.setText(personalInfoModel.getNickname());
			// Relative avatar paths get the CDN base prefixed, so "a/b.jpg" becomes the CDN
			// address followed by "a/b.jpg"; the same address feeds both the round avatar and the
			// background loader.
			if (!personalInfoModel.getAvatar().contains("http")) {
				ImageLoader.getInstance().displayImage("http://cdn.app.example/" + personalInfoModel.getAvatar(),
						img_personal_avatar);
				getHttpBitmap("http://cdn.app.example/" + personalInfoModel.getAvatar());
			} else {
				ImageLoader.getInstance().displayImage(personalInfoModel.getAvatar(), img_personal_avatar);
				getHttpBitmap(personalInfoModel.getAvatar());
			}
			
			String sex = "";
			// Gender codes "0", "1" and "2" pick the three labels; any other code leaves the label
			// empty.
			if (personalInfoModel.getGender().equals("0")) {
				sex = "未知";
			} else if (personalInfoModel.getGender().equals("1")){
				sex = "男";
			}else if(personalInfoModel.getGender().equals("2")){
				sex = "女";
			}
			
			// A JSON null reaches here as the text "null" through getString. The location (area,
			// then province) is shown only when both are present, for example label + ", " +
			// AreaName + ProvName.
			if (!personalInfoModel.getProvName().equals("null") && !personalInfoModel.getAreaName().equals("null")) {
				txt_sex.setText(sex+", "+personalInfoModel.getAreaName() + personalInfoModel.getProvName());
			}else{
				txt_sex.setText(sex);
			}
			txt_bo.setText("被啵:" + personalInfoModel.getLikeCount() + "次");
			if (!personalInfoModel.getExplain().equals("null")) {
				txt_context.setText(personalInfoModel.getExplain());
			}
			txt_picture.setText("相册" + personalInfoModel.getPicCount());
			txt_fans.setText("粉丝" + personalInfoModel.getFansCount());
			txt_foucs.setText("关注" + personalInfoModel.getWishCount());
			// Button style reflects the server's IsWish: not followed shows a white label on
			// textview_bg, followed shows a gray label on textview_bg3.
			if (!personalInfoModel.getIsWish()) {
				edt_edit_profile.setText("关注");
				edt_edit_profile.setBackgroundResource(R.drawable.textview_bg);
				edt_edit_profile.setTextColor(Color.WHITE);
			} else {
				edt_edit_profile.setBackgroundResource(R.drawable.textview_bg3);
				edt_edit_profile.setText("已关注");
				edt_edit_profile.setTextColor(Color.GRAY);
			}

			// The button's look flips at once, while personalInfoModel's IsWish changes only in
			// the request's success callback; until then another tap repeats the same request.
			edt_edit_profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// IsWish decides the direction: true unfollows through focuse_cancel, false
					// follows through focuse.
					if (personalInfoModel.getIsWish()) {
						edt_edit_profile.setText("关注");
						edt_edit_profile.setBackgroundResource(R.drawable.textview_bg);
						edt_edit_profile.setTextColor(Color.WHITE);
						Toast.makeText(FriendsActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
						focuse_cancel();
					} else {
						edt_edit_profile.setText("已关注");
						edt_edit_profile.setBackgroundResource(R.drawable.textview_bg3);
						edt_edit_profile.setTextColor(Color.GRAY);
						focuse();

					}

				}
			});

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Binds the views and listeners used by the handlers and setView.
	 */
	private void initView() {
		lay_setting = (LinearLayout) findViewById(R.id.lay_setting);
		scro_person = (ScrollView) findViewById(R.id.scro_person);
		// Settings are hidden and the back button shown, since this screen shows someone else's
		// profile.
		lay_setting.setVisibility(View.INVISIBLE);
		lay_back = (LinearLayout) findViewById(R.id.lay_person_back);
		lay_back.setVisibility(View.VISIBLE);

		edt_edit_profile = (Button) findViewById(R.id.edt_edit_profile);
		txt_personal_name = (TextView) findViewById(R.id.txt_personal_name);
		lay_personal_bg = (RelativeLayout) findViewById(R.id.lay_personal_bg);
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		txt_bo = (TextView) findViewById(R.id.txt_bo);
		txt_context = (TextView) findViewById(R.id.txt_context);
		txt_picture = (TextView) findViewById(R.id.txt_picture);
		txt_fans = (TextView) findViewById(R.id.txt_fans);
		txt_foucs = (TextView) findViewById(R.id.txt_foucs);
		img_personal_avatar = (CircleImageView) findViewById(R.id.img_personal_avatar);
		edt_edit_profile = (Button) findViewById(R.id.edt_edit_profile);
		grid_personal_picture = (SuitGridView) findViewById(R.id.grid_personal_picture);
		img_personal_bg = (ImageView) findViewById(R.id.img_personal_bg);
		img_person =(ImageView) findViewById(R.id.img_person);
		
		grid_personal_picture.setOnItemClickListener(gridView_item_click);
		txt_fans.setOnClickListener(fans_foucs_click);
		txt_foucs.setOnClickListener(fans_foucs_click);
		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Unfollows this account by POSTing its id as WishId; on success the model is marked as not
	 * followed.
	 */
	private void focuse_cancel() {

		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", token);
		utils.send(HttpRequest.HttpMethod.POST,
				"https://api.app.example/wish/dele?WishId=" + accountId, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("requestfailure", "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("关注取消", arg0.result + "==============================");
						personalInfoModel.setIsWish(false);
						Toast.makeText(FriendsActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Follows this account, sending its id as WishId and the viewer's own nickname as Name; on
	 * success the model is marked as followed.
	 */
	private void focuse() {
		// Viewer's nickname comes from the "account" preferences, empty if none is stored;
		// Uri.encode keeps non-ASCII names valid in the query string.
		String nickName = getSharedPreferences("account", 0).getString("nickName", "");
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", token);
		utils.send(
				HttpRequest.HttpMethod.POST, "https://api.app.example/wish/save?WishId=" + accountId + "&Name=" + Uri.encode(nickName),
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("requestfailure", "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("关注", arg0.result + "==============================");
						personalInfoModel.setIsWish(true);
						Toast.makeText(FriendsActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Loads the image on a new thread because Glide's get() blocks until the bitmap is ready; the
	 * result is handed to handler as what 100, or 500 on failure.
	 */
	public void getHttpBitmap(final String url) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// Requested at screen width by 372 pixels, and the source is cached on disk
					// for later loads.
					Bitmap	bitmap = Glide.with(FriendsActivity.this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ScreenUtils.getScreenWidthPx(FriendsActivity.this), 372).get();
					handler.sendMessage(handler.obtainMessage(100, bitmap));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(500, "获取网络图片失败....")); 
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Only what 100 is acted on; the 500 failure message is dropped, so the background stays as it
	 * was.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				bitmap = (Bitmap) msg.obj;
				// The fetched bitmap is blurred through FastBlur.doBlur before being shown as the
				// header background.
				img_personal_bg.setImageBitmap(FastBlur.doBlur(bitmap, 25, true));
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Pull-up: after a one-second delay it ends the footer animation and requests the next page.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullRefreshFriends.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullRefreshFriends.onFooterRefreshComplete();
				// Both counters advance together, so after the first pull-up page is 2 and number
				// is 1, and the header is not re-rendered.
				number ++;
				page ++;
				initData(page,number);

			}
		}, 1000);
	}

	/**
	 * Pull-down: after a one-second delay it restarts from page 1 with number 0, which reloads
	 * both the profile and the picture list.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullRefreshFriends.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullRefreshFriends.onHeaderRefreshComplete();
				number = 0;
				page = 1;
				// A new list replaces the old one, so results are not appended to stale items; the
				// grid keeps showing the old list until the picture handler binds a new adapter.
				personalPickList = new ArrayList<Map<String, String>>();
				initData(page,number);

			}
		}, 1000);

	}
	/**
	 * Starts Umeng page and session tracking; paired with the matching end calls in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FriendsActivity");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Ends the tracking started in onResume, so each visible period is counted once.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FriendsActivity");
		MobclickAgent.onPause(this);
	}



}
