/*
 * Shows a titled screen with a back button and a radio group that switches fg_bo between a grid
 * fragment and a vertical fragment. initFragment adds both fragments at the start with the grid
 * visible. onCheckedChanged maps the checked button to index 0 or 1, and changeFragment hides the
 * other fragment and shows the chosen one.
 */
package com.melvalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.fragment.FragmentGridView;
import com.melvalix.fragment.FragmentVertical;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyBoActivity extends AutoLayoutActivity implements RadioGroup.OnCheckedChangeListener{

	private LinearLayout lay_back;
	private TextView txt_news_title;
	private ImageView img_share;

	private List<Fragment> mFragments;

	private FrameLayout fgBo ;
	private String id;
	private LinearLayout lay_share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybo);
		// 设置沉浸式
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		initView();
	}
	private  void initView(){
		lay_back = (LinearLayout) findViewById(R.id.lay_back);
		txt_news_title = (TextView)findViewById(R.id.txt_news_title);
		img_share = (ImageView)findViewById(R.id.img_share);
		lay_back.setVisibility(View.VISIBLE);
		// INVISIBLE hides the share icon but keeps its space in the header.
		img_share.setVisibility(View.INVISIBLE);
		txt_news_title.setText("我啵过的");
		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		// The activity itself handles the radio checks through onCheckedChanged.
		mRadioGroup.setOnCheckedChangeListener(this);

	
		initFragment();
	}
	private  void initFragment(){
		// Index 0 is the grid fragment and index 1 the vertical one; changeFragment relies on the
		// list holding exactly these two.
		mFragments =  new ArrayList<Fragment>();
		mFragments.add(new FragmentGridView());
		mFragments.add(new FragmentVertical());

		// 添加显示第一个fragment
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction beginTransaction = fm.beginTransaction();
			// Both fragments are added in one transaction with index 1 hidden and index 0 shown,
			// so the grid appears first and later switches mostly just toggle visibility.
			beginTransaction.add(R.id.fg_bo, mFragments.get(1));
			beginTransaction.add(R.id.fg_bo, mFragments.get(0));
			beginTransaction.hide(mFragments.get(1)).show(mFragments.get(0))
					.commit();
	}

	private void changeFragment(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fm.beginTransaction();
		Fragment to = mFragments.get(index);
		// from is always the other list entry: index 0 hides entry 1, and any other index hides
		// entry 0.
		Fragment from = (index == 0) ? mFragments.get(1) : mFragments.get(0);
		// 判断这个fragment是否已添加
		if (!to.isAdded()) {
			beginTransaction.hide(from).add(R.id.fg_bo, to).commit();
		} else {
			beginTransaction.hide(from).show(to).commit();
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {


		// button_gv selects the grid (0) and button_vt the vertical list (1); any other id is
		// ignored.
		switch (checkedId) {
		case R.id.button_gv:
			changeFragment(0);
			break;
		case R.id.button_vt:
			changeFragment(1);
			break;
		}
		
	}
	@Override
	public void onResume(){
	    super.onResume();  
	    MobclickAgent.onPageStart("MyBoActivity");	 //统计页面  
	    MobclickAgent.onResume(this);			//统计时长 
		
	}
	@Override
	public void onPause(){
	    super.onPause();  
	    MobclickAgent.onPageEnd("MyBoActivity"); // onPageEnd 在 MobclickAgent.onPause 之前调用  
	    MobclickAgent.onPause(this);  
	}

}
