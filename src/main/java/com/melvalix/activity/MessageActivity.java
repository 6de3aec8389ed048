/*
 * Shows one of two message lists in fl_message, chosen by the intent's type extra. "2" gives a
 * header with a back button and BoFragment; anything else hides the header row and shows
 * NewsFragment. MobclickAgent tracks the page between onResume and onPause.
 */
package com.melvalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.fragment.NewsFragment;
import com.melvalix.fragment.news.BoFragment;
import com.umeng.analytics.MobclickAgent;

public class MessageActivity extends AutoLayoutActivity{

	@InjectView(R.id.linear)LinearLayout linear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_message);
		// Fills linear through MessageActivity$$ViewInjector; it must follow setContentView so
		// that the view exists.
		ButterKnife.inject(this);
		// 设置沉浸式
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		// The type extra is read without a null check, so callers must always supply it.
		if (getIntent().getStringExtra("type").equals("2")) {//如果是2则显示啵，否则显示消息
			LinearLayout lay_back = (LinearLayout) findViewById(R.id.lay_back);
			TextView txt_news_title = (TextView)findViewById(R.id.txt_news_title);
			txt_news_title.setText("啵");
			ImageView img_share = (ImageView)findViewById(R.id.img_share);
			lay_back.setVisibility(View.VISIBLE);
			// INVISIBLE hides the share icon but keeps its space in the header.
			img_share.setVisibility(View.INVISIBLE);
			lay_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transactions = fm.beginTransaction();
			BoFragment mBoFragment = new BoFragment();
			transactions.add(R.id.fl_message,mBoFragment);
			transactions.commit();
		}else {
			// Any type other than "2" removes the whole header row injected as linear.
			linear.setVisibility(View.GONE);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transactions = fm.beginTransaction();
			NewsFragment mNewsFragment = new NewsFragment();
			transactions.add(R.id.fl_message,mNewsFragment);
			transactions.commit();
		}
	}
	
	
	 @Override  
	    public void onResume() {  
	        super.onResume();  
	        MobclickAgent.onPageStart("MessageActivity"); //统计页面  
	        MobclickAgent.onResume(this);          //统计时长  
	    }  
	 @Override  
	    public void onPause() {  
	        super.onPause();  
	        MobclickAgent.onPageEnd("MessageActivity"); // onPageEnd 在 MobclickAgent.onPause 之前调用  
	        MobclickAgent.onPause(this);  
	    } 
}
