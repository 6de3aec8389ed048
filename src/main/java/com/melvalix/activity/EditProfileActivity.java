/*
 * Edits the nickname and introduction of the profile passed in. The nickname is typed on this
 * screen. The introduction is edited on AbstractActivity, which receives the current text and
 * hands back a new one through onActivityResult. save sends both current texts, and only on
 * success writes them into the model and LoginInfo.nickName and closes.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.model.PersonalInfoModel;
import com.melvalix.util.LoginInfo;
import com.melvalix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Edits my profile (the Serializable "personalInfoModel" extra): the nickname in place, the
 * introduction through AbstractActivity; "保存" sends both (user/edit).
 */
public class EditProfileActivity extends AutoLayoutActivity {
	/**
	 * Request code checked in onActivityResult, so results from other requests are ignored.
	 */
	private static final int REQUEST_ABSTRACT = 1;
	private PersonalInfoModel model;
	private EditText edt_profile_nickname;
	private TextView txt_profile_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_edit_profile);
		model = (PersonalInfoModel) getIntent().getSerializableExtra("personalInfoModel");
		TextView txt_news_title = initTitleBar();
		TextView txt_save = (TextView) findViewById(R.id.txt_save);
		txt_save.setVisibility(View.VISIBLE);
		txt_save.setText("保存");
		txt_news_title.setText("编辑资料");
		CircleImageView avatar = (CircleImageView) findViewById(R.id.img_profile_avatar);
		String url = model.getAvatar();
		// An avatar value without "http" gets the image host prefix, so "u/1.png" becomes that
		// prefix plus "u/1.png".
		ImageLoader.getInstance().displayImage(url != null && url.contains("http") ? url : "http://img.app.example/" + url, avatar);
		edt_profile_nickname = (EditText) findViewById(R.id.edt_profile_nickname);
		edt_profile_nickname.setText(model.getNickname());
		txt_profile_explain = (TextView) findViewById(R.id.txt_profile_explain);
		txt_profile_explain.setText(model.getExplain());
		txt_profile_explain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditProfileActivity.this, AbstractActivity.class);
				// Passes the current text, including any earlier change not yet saved, to
				// AbstractActivity.
				intent.putExtra("abstract", txt_profile_explain.getText().toString());
				startActivityForResult(intent, REQUEST_ABSTRACT);
			}
		});
		txt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for this request applies the new text; cancel or back keeps the old one.
		if (requestCode == REQUEST_ABSTRACT && resultCode == RESULT_OK) {
			txt_profile_explain.setText(data.getStringExtra("abstract"));
		}
	}

	private void save() {
		// Final so that the callback writes back exactly the values that were sent.
		final String nickname = edt_profile_nickname.getText().toString();
		final String explain = txt_profile_explain.getText().toString();
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		params.addQueryStringParameter("Nickname", nickname);
		// Both values go as query-string parameters of the POST.
		params.addQueryStringParameter("Explain", explain);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://api.app.example/user/edit", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						model.setNickname(nickname);
						model.setExplain(explain);
						// Keeps the app-wide nickname in step for other screens that read
						// LoginInfo.
						LoginInfo.nickName = nickname;
						Toast.makeText(EditProfileActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(EditProfileActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
