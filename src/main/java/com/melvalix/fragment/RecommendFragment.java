/*
 * Shows a two-tab recommendation screen: a ViewPager with DissertationFragment at page 0 and
 * StoreFragment at page 1, plus two tab labels with underlines and a city picker. Tapping a label
 * moves the pager, and the page-change listener recolours the labels, shows the matching underline
 * and shows the page's fragment in a transaction. The city row opens StoreCityActivity for a
 * result; the returned name is shown, stored in LoginInfo and passed to both child fragments when
 * it differs from the last one. Views are bound with ButterKnife between onCreateView and
 * onDestroyView, and page start and end are reported to MobclickAgent.
 */
package com.melvalix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.activity.StoreCityActivity;
import com.melvalix.fragment.find.MyFragmentPagerAdapter;
import com.melvalix.fragment.recommend.DissertationFragment;
import com.melvalix.fragment.recommend.StoreFragment;
import com.melvalix.util.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment {

	@InjectView(R.id.txt_relocation)
	TextView txtRelocation;
	
	@InjectView(R.id.lay_recity)
	LinearLayout layRecity;
	
	@InjectView(R.id.txtrestore)
	TextView txtrestore;
	
	
	@InjectView(R.id.txt_line_restore)
	TextView txtLineRestore;
	
	@InjectView(R.id.txtredissertation)
	TextView txtredissertation;
	
	@InjectView(R.id.txt_line_redissertation)
	TextView txtLineRedissertation;
	
	@InjectView(R.id.recommendtabPager)
	ViewPager recommendtabPager;
	/** 定义 视图 界面 */
	private View view;

	/**
	 * This pair must match what StoreCityActivity sends back; onActivityResult only acts when
	 * request 1 comes back with result 101.
	 */
	final int RESULT_CODE = 101;
	final int REQUEST_CODE = 1;

	private Typeface tf;
	
	/**
	 * Holds the last city passed to the child fragments, starting at the default value, so
	 * choosing the city already in use reloads nothing.
	 */
	private String cityName = "上海市";

	private FragmentManager fragmentManager;

	/** 推荐 餐馆 */
	private StoreFragment storeFragment;

	/** 图文 专栏 */
	private DissertationFragment dissertationFragment;

	// 缓存Fragment view
	private List fragments;
	
	public RecommendFragment() {
		super();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.recommend_layout, null);
		// 透明状态栏
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// The same asset font is applied to the city label whenever a new city is returned.
		tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/FZY3K.TTF");
		fragmentManager = getActivity().getSupportFragmentManager();
		// Must run before initView, since initView dereferences every injected field.
		ButterKnife.inject(this, view);
		
		initView();
		return view;
	}

	/**
	 * Builds the pager pages and wires the listeners. It relies on the fields injected in
	 * onCreateView.
	 */
	private void initView() {

		// 给 图文餐馆 添加 点击事件
		txtrestore.setOnClickListener(new txtOnClick(1));
		// 给 所有专栏 添加 点击事件
		txtredissertation.setOnClickListener(new txtOnClick(0));

		storeFragment = new StoreFragment();
		dissertationFragment = new DissertationFragment();
		
		fragments = new ArrayList();
		// List order defines the page indices: 0 is the dissertation page and 1 is the store page,
		// matching the txtOnClick indices (dissertation label to 0, store label to 1) and the
		// onPageSelected cases.
		fragments.add(dissertationFragment);
		fragments.add(storeFragment);
		
		recommendtabPager.setAdapter(new MyFragmentPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragments));
		// 初始化时显示第一个页面
		recommendtabPager.setCurrentItem(currIndex);
		// The page-change listener is attached only after the first page is set, so the initial
		// underline for page 0 is turned on here by hand.
		txtLineRedissertation.setVisibility(View.VISIBLE);
		// 给viewpager添加 状态 变化的监听
		recommendtabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		layRecity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),StoreCityActivity.class);
				// Started from the fragment rather than the activity so the result is delivered to
				// this fragment's onActivityResult.
				RecommendFragment.this.startActivityForResult(intent, REQUEST_CODE);
			}
		});
	

	}
	
	
	/**
	 * Keeps the tab labels and underlines in step with the pager's selected page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/** 重置标签颜色并隐藏下划线 */
		public void cleanAll() {
			txtrestore.setTextColor(Color.WHITE);
			txtredissertation.setTextColor(Color.WHITE);
			txtLineRestore.setVisibility(View.GONE);
			txtLineRedissertation.setVisibility(View.GONE);
		}

		public void hideFragment(FragmentTransaction ft) {
			if (storeFragment != null) {
				ft.hide(storeFragment);
			}
			if (dissertationFragment != null) {
				ft.hide(dissertationFragment);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Every selection first resets both labels and underlines, then re-enables only the
		 * selected page's underline, so exactly one underline is visible.
		 */
		@Override
		public void onPageSelected(int arg0) {
			cleanAll();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			switch (arg0) {
			case 0:
				txtLineRedissertation.setVisibility(View.VISIBLE);
				if (dissertationFragment == null) {
					dissertationFragment = new DissertationFragment();
					ft.add(R.id.txtdissertation, dissertationFragment);
				} else {
					ft.show(dissertationFragment);
				}
				break;
			case 1:
				txtLineRestore.setVisibility(View.VISIBLE);
				if (storeFragment == null) {
					storeFragment = new StoreFragment();
					ft.add(R.id.txtstore, storeFragment);
				} else {
					ft.show(storeFragment);
				}

				break;
			}
			// Records the selected page; initView reads this value as the starting page.
			currIndex = arg0;
			ft.commit();
		}

	}

	// 给专栏 餐馆添加点击事件
	public class txtOnClick implements android.view.View.OnClickListener {
		// 当前页面索引
		private int index = 0;

		/**
		 * txt is the pager page the label jumps to.
		 */
		public txtOnClick(int txt) {
			this.index = txt;
		}

		public void onClick(View view) {
			recommendtabPager.setCurrentItem(index);
		}

	}

	/**
	 * Starts at 0, so the first inflation opens on the dissertation page.
	 */
	private int currIndex = 0;

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The extra "cityname" is read unconditionally once both codes match. For example,
		// returning the default city updates the label and LoginInfo but skips the child reloads.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			String txtcityName = data.getStringExtra("cityname");
			txtRelocation.setText(txtcityName);
			txtRelocation.setTypeface(tf);
			LoginInfo.cityName = txtcityName;
			// Child fragments are told only about an actual change, and cityName advances so a
			// repeated pick of the same city is skipped next time.
			if (!txtcityName.equals(cityName)) {
				 storeFragment.getCityName(txtcityName);
				 dissertationFragment.getCityName(txtcityName);
				 cityName = txtcityName;
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields after the hierarchy is gone; they are rebound on the next
		// onCreateView.
		ButterKnife.reset(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so each visible interval of the page is recorded.
		MobclickAgent.onPageEnd("RecommendFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RecommendFragment");
	}

}
