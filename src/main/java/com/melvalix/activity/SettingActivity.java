/*
 * Two rows. One clears ImageLoader's memory and disk caches. The other signs out: it deletes the
 * stored user for the token passed in, clears the LoginInfo fields and closes.
 */
package com.melvalix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.db.UserInfoDAOImpl;
import com.melvalix.util.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Settings of the personal tab (extras "id" and "token"): clear the picture cache, and sign out,
 * which removes the stored user of that token and ends the session.
 */
public class SettingActivity extends AutoLayoutActivity {
	/**
	 * The token from the intent, not LoginInfo.token, is the key for the stored user that gets
	 * deleted.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_setting);
		token = getIntent().getStringExtra("token");
		TextView txt_news_title = initTitleBar();
		txt_news_title.setText("设置");
		RelativeLayout rl_clear = (RelativeLayout) findViewById(R.id.rl_setting_clear);
		rl_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.getInstance().clearMemoryCache();
				// After the disk cache is cleared, pictures are downloaded again when next shown.
				ImageLoader.getInstance().clearDiskCache();
				Toast.makeText(SettingActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
			}
		});
		RelativeLayout rl_logout = (RelativeLayout) findViewById(R.id.rl_setting_logout);
		rl_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new UserInfoDAOImpl(SettingActivity.this).delUserInfo(token);
				// After these lines, screens that read LoginInfo find no signed-in user.
				LoginInfo.token = null;
				LoginInfo.accountId = null;
				LoginInfo.avatar = null;
				LoginInfo.nickName = null;
				Toast.makeText(SettingActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
