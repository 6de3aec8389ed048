/*
 * Builds a two-tab news screen: it applies an asset font to two tab labels and backs a ViewPager
 * with a notice page and a second page, passed as a list to MyFragmentPagerAdapter. Tapping a
 * label moves the pager through txtOnClick. The pager's selection callback then hides both
 * indicator views, shows the one for the new page, records currIndex and commits a transaction on
 * the activity's fragment manager.
 */
package com.melvalix.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.fragment.find.MyFragmentPagerAdapter;
import com.melvalix.fragment.news.BoFragment;
import com.melvalix.fragment.news.NoticeFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {

	private View view;

	private String[] tsnamearr;
	private Typeface tf;

	private FragmentManager fragmentManager;
	private NoticeFragment noticeFragment;
	private BoFragment boFragment;
	private TextView txt_line_notice, txt_line_bo;
	private TextView txtbo, txtnotice;
	private List fragments;
	private ViewPager viewpager;
	private int currIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so no layout params come from container; the view is kept
		// because initView looks up its children from it.
		view = inflater.inflate(R.layout.news_fragment, null);
		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/FZY3K.TTF");
		// The activity's manager, not a child manager, serves both the adapter and the
		// transactions in onPageSelected.
		fragmentManager = getActivity().getSupportFragmentManager();
		initView();
		return view;
	}

	private void initView() {
		txtnotice = (TextView) view.findViewById(R.id.txtnotice);
		txtbo = (TextView) view.findViewById(R.id.txtbo);
		txtnotice.setTypeface(tf);
		txtbo.setTypeface(tf);
		txt_line_notice = (TextView) view.findViewById(R.id.txt_line_notice);
		txt_line_bo = (TextView) view.findViewById(R.id.txt_line_bo);
		viewpager = (ViewPager) view.findViewById(R.id.newstabPager);
		// 添加点击事件
		txtnotice.setOnClickListener(new txtOnClick(0));
		txtbo.setOnClickListener(new txtOnClick(1));

		// Both pages are created here, so the null branches in onPageSelected run only if these
		// fields are cleared later.
		noticeFragment = new NoticeFragment();
		boFragment = new BoFragment();
		fragments = new ArrayList();
		fragments.add(noticeFragment);
		fragments.add(boFragment);

		// List order fixes the page indexes: 0 is the notice page and 1 the other, matching the
		// txtOnClick indexes and the switch cases.
		viewpager.setAdapter(new MyFragmentPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragments));
		// The listener is attached after this call, so the first selection never reaches
		// onPageSelected; the notice indicator is therefore shown directly.
		viewpager.setCurrentItem(currIndex);
		txt_line_notice.setVisibility(View.VISIBLE);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Each instance holds one fixed page index; a click only moves the pager, and the indicator
	 * changes come from onPageSelected.
	 */
	public class txtOnClick implements View.OnClickListener {
		private int index = 0;

		public txtOnClick(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Example: swiping from page 0 to 1 hides both indicators here, then case 1 shows only
			// txt_line_bo.
			cleanAll();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// The pager shows its pages itself: hiding the other one would leave it blank in a
			// swipe, so only the selected one is shown or added.
			switch (arg0) {
			case 0:
				txt_line_notice.setVisibility(View.VISIBLE);
				if (noticeFragment == null) {
					noticeFragment = new NoticeFragment();
					ft.add(R.id.txtnotice, noticeFragment);
				} else {
					ft.show(noticeFragment);
				}
				break;
			case 1:
				txt_line_bo.setVisibility(View.VISIBLE);
				if (boFragment == null) {
					boFragment = new BoFragment();
					ft.add(R.id.txtbo, boFragment);
				} else {
					ft.show(boFragment);
				}
				break;
			}
			currIndex = arg0;
			// Commit only after the show or add step, so it applies as one change.
			ft.commit();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * 重置颜色
		 */
		public void cleanAll() {
			// Besides the colours, this hides both indicators, so a caller must show exactly one
			// afterwards.
			txtnotice.setTextColor(Color.WHITE);
			txtbo.setTextColor(Color.WHITE);
			txt_line_notice.setVisibility(View.GONE);
			txt_line_bo.setVisibility(View.GONE);
		}

		/**
		 * 隐藏所有Fragment
		 */
		public void hideFragment(FragmentTransaction ft) {
			// The null checks let this run before either fragment exists; the hides are only
			// queued on ft and take effect when the caller commits.
			if (noticeFragment != null) {
				ft.hide(noticeFragment);
			}
			if (boFragment != null) {
				ft.hide(boFragment);
			}
		}
	}
}
