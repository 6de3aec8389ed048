/*
 * Lets the user edit a nickname. The value passed in the "nick" extra fills a text field, and Save
 * returns the edited text to the caller under "nickName" with RESULT_OK. The back area closes the
 * screen without setting a result. Umeng analytics gets paired page start and end events across
 * resume and pause.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.autolayout.AutoLayoutActivity;
import com.umeng.analytics.MobclickAgent;

public class NickNameActivity extends AutoLayoutActivity {
	private LinearLayout lay_back;
	private Button btn_exit;
	private TextView txt_news_title;
	private ImageView img_share;
	private EditText etInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉activity自带的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nickname);
		// Translucent status bars need API 19, so older devices keep the normal status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		lay_back = (LinearLayout) findViewById(R.id.lay_back);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		txt_news_title = (TextView) findViewById(R.id.txt_news_title);
		img_share = (ImageView) findViewById(R.id.img_share);

		lay_back.setVisibility(View.VISIBLE);
		// INVISIBLE hides the share icon but keeps its layout space, unlike GONE.
		img_share.setVisibility(View.INVISIBLE);
		txt_news_title.setText("修改用户名");
		lay_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves a startActivityForResult caller with
				// RESULT_CANCELED.
				NickNameActivity.this.finish();
			}
		});
		etInput = (EditText) findViewById(R.id.et_input);
		TextView txtdSave = (TextView) findViewById(R.id.txt_save);
		txtdSave.setVisibility(View.VISIBLE);
		txtdSave.setText("保存");
		Intent intent = getIntent();
		String nickStr = intent.getStringExtra("nick");
		// A missing "nick" extra yields null, which TextView shows as empty text.
		etInput.setText(nickStr);
		txtdSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// The caller must read the key "nickName", not the incoming "nick". The text is
				// returned untrimmed and may be empty.
				i.putExtra("nickName", etInput.getText().toString());
				NickNameActivity.this.setResult(RESULT_OK, i);
				NickNameActivity.this.finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the two events pair
		// up.
		MobclickAgent.onPageStart("NickNameActivity");
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NickNameActivity");
		MobclickAgent.onPause(this);
	}

}
