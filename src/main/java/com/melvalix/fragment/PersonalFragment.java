/*
 * Shows the signed-in account's profile page. On view creation it reads the token and account id
 * from the application object, wires the views, and sends one GET request for the profile. The
 * JSON reply is split into two messages: the profile object goes to handlerPersonalData, which
 * fills the name, counters and avatar and saves the nickname. Its PicList array goes to
 * handlerPersonalPicture, which appends entries to personalPickList and then binds or refreshes
 * the grid. The avatar is also fetched as a bitmap on a worker thread and posted to handler, which
 * blurs it into the background image.
 */
package com.melvalix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalix.activity.CollectionActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.EditProfileActivity;
import com.melvalix.activity.FansAndFoucsActivity;
import com.melvalix.activity.MessageActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.SettingActivity;
import com.melvalix.activity.ShareActivity;
import com.melvalix.adapter.HotPickAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.bean.Data;
import com.melvalix.model.PersonalInfoModel;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.util.FastBlur;
import com.melvalix.util.HorizontalListView;
import com.melvalix.util.LoginInfo;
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

public class PersonalFragment extends Fragment {
	private View view;
	private SuitGridView grid_personal_picture;
	private LinearLayout lay_setting;
	private RelativeLayout lay_personal_bg, rl_foucs, rl_message, rl_share,
			rl_fans, rl_shopping, rl_travel, rl_name;
	private TextView txt_fans, txt_foucs, tv_count, txt_personal_name,txt_picture ;
	private ScrollView scro_person;
	private ImageView img_personal_bg, iv_picture1, iv_picture2, iv_picture3,
			iv_picture4, iv_picture5;
	private CircleImageView img_personal_avatar;
	/**
	 * Backing list shared with the grid adapter; each entry maps Content, Image, LikeCount, PicId
	 * and Type from one PicList element. Entries are only ever appended, so the list is cleared
	 * before the initial load.
	 */
	private List<Map<String, String>> personalPickList = new ArrayList<Map<String, String>>();
	private String accountid;
	private HorizontalListView list_image;
	/**
	 * num is passed as the page argument of initData; page 1 is what makes the reply also post the
	 * profile message.
	 */
	private int num = 1, page = 1;
	private PullToRefreshView mPullToRefreshView;
	private String token;
	/**
	 * Stays null until the first profile message is handled; the fans and focus clicks check it
	 * before use.
	 */
	private PersonalInfoModel personalInfoModel;
	private HotPickAdapter personalAdapter;
	/**
	 * Holds the last background bitmap delivered by getHttpBitmap.
	 */
	private Bitmap bitmap;
	private Typeface tf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so no parent's layout parameters are applied to the root.
		view = inflater.inflate(R.layout.personal_fragment, null);
		// The font is loaded once from assets and reused for the name label and the message badge.
		tf= Typeface.createFromAsset(getActivity().getAssets(),"fonts/FZY3K.TTF");
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		token = myApp.getToken();
		accountid = myApp.getAccountId();
		initView();
		// Cleared first because the picture handler appends; with num at 1 this call also fills
		// the profile.
		personalPickList.clear();
		initData(num, LOAD_DATA_INIT);
		return view;
	}

	// 显示个人图片网格
	private void initTab() {
		grid_personal_picture.setVisibility(grid_personal_picture
				.getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.VISIBLE);
}



/**
 * Sent as the what of the picture message: 0 creates and binds a new adapter, any other value only
 * notifies the existing one.
 */
private static final int LOAD_DATA_INIT = 0;
/**
 * 获取个人资料及图片列表
 *
 * */
private void initData(final int page, final int index) {
	// The page argument only decides whether the profile message is sent; the request carries just
	// id and type. index is passed through unchanged as the picture message's what.
	HttpUtils https = new HttpUtils();
	RequestParams params = new RequestParams();
	params.addQueryStringParameter("id", accountid);
	params.addQueryStringParameter("type", "0");
	// 授权
	params.addHeader("X-DevComs-Auth", LoginInfo.token);
	https.send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/Personal",
			params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> result) {
					try {
						JSONObject json = new JSONObject(result.result);
						String data = json.getString("data");
						// The profile is posted before PicList is parsed, so a reply lacking
						// PicList still fills the profile and only the picture message is skipped.
						if (page == 1)
							handlerPersonalData.sendMessage(handlerPersonalData
									.obtainMessage(1, data));
						String description = json.getString("description");
						// The data string is parsed here a second time to pull out the PicList
						// array as raw text.
						JSONObject obj = new JSONObject(data);
						String picture = obj.getString("PicList");
						handlerPersonalPicture.sendMessage(handlerPersonalPicture
								.obtainMessage(index, picture));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Failure is only logged; the profile and grid keep whatever they showed
					// before.
					Log.i("gettesultFromFX", "请求失败");
				}
			});

}

	private void initView() {
		grid_personal_picture = (SuitGridView) view
				.findViewById(R.id.grid_personal_picture);
		lay_setting = (LinearLayout) view.findViewById(R.id.lay_setting);
		scro_person = (ScrollView) view.findViewById(R.id.scro_person);
		txt_personal_name = (TextView) view
				.findViewById(R.id.txt_personal_name);
		lay_personal_bg = (RelativeLayout) view
				.findViewById(R.id.lay_personal_bg);
		rl_foucs = (RelativeLayout) view.findViewById(R.id.rl_foucs);
		rl_fans = (RelativeLayout) view.findViewById(R.id.rl_fans);
		rl_shopping = (RelativeLayout) view.findViewById(R.id.rl_shopping);
		rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
		rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
		rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
		rl_travel = (RelativeLayout) view.findViewById(R.id.rl_travel);
		txt_fans = (TextView) view.findViewById(R.id.txt_fans);
		txt_foucs = (TextView) view.findViewById(R.id.txt_foucs);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		img_personal_avatar = (CircleImageView) view
				.findViewById(R.id.img_personal_avatar);
		img_personal_bg = (ImageView) view.findViewById(R.id.img_personal_bg);


		// Only these listeners are set here; the settings and avatar listeners are attached by the
		// profile handler once data arrives.
		grid_personal_picture.setOnItemClickListener(gridView_item_click);

		rl_fans.setOnClickListener(fans_foucs_click);
		rl_foucs.setOnClickListener(fans_foucs_click);
		rl_shopping.setOnClickListener(fans_foucs_click);
		rl_share.setOnClickListener(fans_foucs_click);
		rl_message.setOnClickListener(fans_foucs_click);
		rl_travel.setOnClickListener(fans_foucs_click);

	}



	/** 个人资料 */
	Handler handlerPersonalData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply arrives asynchronously, and the code below needs the activity for
			// preferences and intents, so a detached fragment drops the message.
			if (getActivity() == null)
				return;
			personalInfoModel = new PersonalInfoModel();
			String obj = msg.obj.toString();
			Log.i("data", obj);
			try {
				personalInfoModel.setNickname(new JSONObject(obj).getString("Nickname"));
				// A JSON null comes back from getString as the text "null", so those fields are
				// skipped and keep the model's default instead.
				if (!new JSONObject(obj).getString("ProvName").equals("null"))
					personalInfoModel.setProvName(new JSONObject(obj).getString("ProvName"));
				if (!new JSONObject(obj).getString("AreaName").equals("null"))
					personalInfoModel.setAreaName(new JSONObject(obj).getString("AreaName"));
				personalInfoModel.setAvatar(new JSONObject(obj).getString("Avatar"));
				personalInfoModel.setBgImage(new JSONObject(obj).getString("BgImage"));
				personalInfoModel.setMessageCount(new JSONObject(obj).getString("MessageCount"));
				personalInfoModel.setGender(new JSONObject(obj).getString("Gender"));
				if (!new JSONObject(obj).getString("Explain").equals("null"))
					personalInfoModel.setExplain(new JSONObject(obj).getString("Explain"));
				personalInfoModel.setLikeCount(new JSONObject(obj).getString("LikeCount"));

				personalInfoModel.setWishCount(new JSONObject(obj).getString("WishCount"));
				personalInfoModel.setFansCount(new JSONObject(obj).getString("FansCount"));
				personalInfoModel.setPicCount(new JSONObject(obj).getString("PicCount"));

				txt_personal_name.setText(personalInfoModel.getNickname());
				txt_personal_name.setTypeface(tf);
				// A relative avatar path such as "a/b.jpg" is prefixed with the image host. The
				// resulting URL is both shown in the avatar and fetched for the blurred
				// background.
				if (personalInfoModel.getAvatar().contains("http")){
					ImageLoader.getInstance().displayImage(
							personalInfoModel.getAvatar(),
							img_personal_avatar);
					getHttpBitmap(personalInfoModel.getAvatar());
				}
				else{
					ImageLoader.getInstance().displayImage(
							"http://img.app.example/"+personalInfoModel.getAvatar(),
							img_personal_avatar);
					getHttpBitmap("http://img.app.example/"+personalInfoModel.getAvatar());
				}
				if (personalInfoModel.getGender().equals("0")
						|| personalInfoModel.getGender().equals("1")
						|| !personalInfoModel.getGender().equals("2")) {
				}

				txt_fans.setText(personalInfoModel.getFansCount());
				txt_foucs.setText(personalInfoModel.getWishCount());

				// Badge example: "0" hides it, "7" shows 7, "99" shows 99, and "150" shows "99+"
				// because its text has three or more characters.
				int count=	Integer.valueOf(personalInfoModel.getMessageCount());
				if(count>0){
					tv_count.setVisibility(tv_count.VISIBLE);
					if(personalInfoModel.getMessageCount().length()>=3)
						tv_count.setText("99+");
					else
						tv_count.setText(personalInfoModel.getMessageCount());
				}else
					tv_count.setVisibility(tv_count.INVISIBLE);
				tv_count.setTypeface(tf);
				// 用户名
				SharedPreferences sharedPreferences = getActivity()
						.getSharedPreferences("account", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("nickName", personalInfoModel.getNickname());
				editor.commit();

				// 设置
				lay_setting.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),
								SettingActivity.class);
						intent.putExtra("id", accountid);
						intent.putExtra("token", token);
						startActivity(intent);
					}
				});
				img_personal_avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent_edit_profile = new Intent(getActivity(),
								EditProfileActivity.class);
						Bundle bundle = new Bundle();
						// The model travels as a Serializable extra, so the edit screen gets its
						// own copy, not this field.
						bundle.putSerializable("personalInfoModel",
								personalInfoModel);
						intent_edit_profile.putExtras(bundle);
						getActivity().startActivity(intent_edit_profile);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/** 个人图片 */
	Handler handlerPersonalPicture = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Boolean refresh = false;
			PullToRefreshView pullRefreshView = new PullToRefreshView(
					getActivity());
			String obj = msg.obj.toString();
			Log.i("picList", obj);
			// An empty array hides rl_name and returns before any adapter is created.
			if (obj.equals("[]")) {
				rl_name.setVisibility(rl_name.GONE);
			} else {
					try {
					JSONArray json = new JSONArray(String.valueOf(obj));
						// A page of 15 entries reports loadMoreSuccess(true); 20 or more reports
						// false.
						if (json.length() < 20) {
							pullRefreshView.loadMoreSuccess(true);
						} else {
							pullRefreshView.loadMoreSuccess(false);
						}
						// Every field is read with getString, so a missing key throws and ends the
						// loop, keeping the entries already added.
						for (int i = 0; i < json.length(); i++) {
							String Content = json.getJSONObject(i).getString(
									"Content");
							String Image = json.getJSONObject(i).getString(
									"Image");
						String LikeCount = json.getJSONObject(i).getString(
									"LikeCount");
							String PicId = json.getJSONObject(i).getString(
									"PicId");
							String Type = json.getJSONObject(i).getString(
									"Type");
							
							Map<String, String> map = new HashMap<String, String>();
							map.put("Content", Content);
							map.put("Image", Image);
							map.put("LikeCount", LikeCount);
							map.put("PicId", PicId);
							map.put("Type", Type);
							personalPickList.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This branch relies on personalAdapter already existing from an earlier
					// initial load.
					if (msg.what != LOAD_DATA_INIT) {
						personalAdapter.notifyDataSetChanged();
						initTab();
					} else {
						// 加载个人图片到GridView中
						personalAdapter = new HotPickAdapter(getActivity(),
								personalPickList);
						grid_personal_picture.setAdapter(personalAdapter);
						initTab();
					}
				}
			}
		};

	/**
	 * 各点击事件监听
	 */
	View.OnClickListener fans_foucs_click = new View.OnClickListener() {
		public void onClick(View v) {
			// Dispatch is by view id; rl_travel is registered but reaches the default branch.
			switch (v.getId()) {
			case R.id.rl_fans:
				if (personalInfoModel == null)
					break;
				Intent intent_fans = new Intent(getActivity(),
						FansAndFoucsActivity.class);
				intent_fans.putExtra("key", "1");
				intent_fans.putExtra("accountId", accountid);
				intent_fans.putExtra("nickName",personalInfoModel.getNickname());
				startActivity(intent_fans);
				break;
			case R.id.rl_foucs:
				if (personalInfoModel == null)
					break;
				Intent intent_foucs = new Intent(getActivity(),
						FansAndFoucsActivity.class);
				intent_foucs.putExtra("key", "2");
				intent_foucs.putExtra("accountId", accountid);
				intent_foucs.putExtra("nickName",personalInfoModel.getNickname());
				startActivity(intent_foucs);
				break;
			case R.id.rl_shopping:
				Intent intent_shopping = new Intent(getActivity(),
						CollectionActivity.class);
				startActivity(intent_shopping);
				break;
			case R.id.rl_share:
				Intent intent_share = new Intent(getActivity(),
						ShareActivity.class);
				intent_share.putExtra("accountId", accountid);														
				startActivity(intent_share);
				break;
			case R.id.rl_message:
				Intent intent_message = new Intent(getActivity(),
						MessageActivity.class);
				intent_message.putExtra("type", "1");
				startActivity(intent_message);
				// Opening messages hides the badge locally and asks the server to mark notices
				// read; the badge stays hidden until the next profile load.
				tv_count.setVisibility(View.INVISIBLE);
				initHttp();
				break;
			default:
				break;
			}
		}


	};
	/**
	 * 点击图片进入详情界面
	 */
	AdapterView.OnItemClickListener gridView_item_click = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
            // position indexes personalPickList directly, which matches the grid because the
            // adapter was built on this same list.
            Map<String, String> map = personalPickList.get(position);
            Data data = new Data();
            // PicId and LikeCount are converted to int here, while the avatar, background, message
            // count and nickname come from the loaded profile.
            data.setPictureId(Integer.parseInt(map.get("PicId")));
            data.setAvatar(personalInfoModel.getAvatar());
            data.setBgImage(personalInfoModel.getBgImage());
            data.setMessageCount(personalInfoModel.getMessageCount());
            data.setContent(map.get("Content"));
            data.setImage(map.get("Image"));
            data.setLikeCount(Integer.parseInt(map.get("LikeCount")));
            data.setNickname(personalInfoModel.getNickname());
			Intent intent_comment_activity = new Intent(getActivity(),CommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", data);
			intent_comment_activity.putExtras(bundle);
			// The extra "EditText" is passed to the comment screen with the value 1.
			intent_comment_activity.putExtra("EditText", 1);
			getActivity().startActivity(intent_comment_activity);
		}
	};

	/** 通知消息标记为已读 */
	public void initHttp() {
		// Fire-and-forget: the success body is ignored and failure is only logged.
		HttpUtils massage = new HttpUtils();
		RequestParams params = new RequestParams();
		// 授权
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		massage.send(HttpRequest.HttpMethod.GET, "https://api.app.example/notice/read",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> result) {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("gettesultFromFX", "请求失败");
					}

				});

	}

	/** 根据URL获取网络上的图片 */
	public void getHttpBitmap(final String url) {
		// Glide's get() blocks until the image is decoded, so it runs on a new thread and the
		// result is posted back through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The image is requested at screen width by 372 pixels.
					final Bitmap bitmap = Glide.with(view.getContext()).load(url).asBitmap()
							.into(ScreenUtils.getScreenWidthPx(view.getContext()), 372)
							.get();
					handler.sendMessage(handler.obtainMessage(
							100, bitmap));
				} catch (Exception e) {
					// A failure posts what 500 with a text, which handler ignores because it acts
					// only on 100.
					handler.sendMessage(handler.obtainMessage(
							500,
							"获取网络图片失败...."));
					e.printStackTrace();
				}
			}
		}).start();
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// The bitmap is kept in the field, and the blurred result replaces the background
				// image.
				bitmap = (Bitmap) msg.obj;
				img_personal_bg.setImageBitmap(FastBlur.doBlur(bitmap, 20, true));
				break;
			}
		}
	};
	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page record that onResume opens, so each visit is counted once.
		MobclickAgent.onPageEnd("PersonalFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PersonalFragment"); // 统计页面
	}
}
