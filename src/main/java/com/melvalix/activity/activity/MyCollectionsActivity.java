/*
 * Shows the user's collections as two swipeable pages, goods and topics, under a fixed two-tab
 * header. onCreate inflates the layout, binds views, tints the system bars, then calls initView.
 * initView builds the fragment and title lists, hands both to the pager adapter and links the
 * TabLayout to the ViewPager. onResume and onPause report the page to the Umeng analytics agent.
 */
package com.melvalix.activity.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.activity.adapter.MyCollectionsAdapter;
import com.melvalix.activity.homeFragment.mycollectionfragment.MyGoodsFragment;
import com.melvalix.activity.homeFragment.mycollectionfragment.MyTopicsFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionsActivity extends BaseActivity {

    /**
     * These annotated fields are filled by ButterKnife.inject in onCreate and stay null before
     * that call.
     */
    @InjectView(R.id.tool_back)
    LinearLayout toolBack;
    @InjectView(R.id.tool_title)
    TextView toolTitle;
    @InjectView(R.id.tool_save)
    TextView toolSave;
    @InjectView(R.id.img_blacklist)
    ImageView imgBlacklist;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.rl_search)
    RelativeLayout rlSearch;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tl_mycollection_kindof)
    TabLayout tlMycollectionKindof;                 //Tab标签
    @InjectView(R.id.vp_mycollection_content)
    ViewPager vpMycollectionContent;                //内容
    private MyGoodsFragment myGoodsFragment;        //我收藏的商品
    private MyTopicsFragment myTopicsFragment;              //我收藏的专题
    /**
     * Pages for the adapter; position i must line up with the title at the same index of
     * stringList.
     */
    private List<Fragment> fragmentList;            //导航
    private List<String> stringList;                //字符串内容
    private MyCollectionsAdapter myCollectionsAdapter;
    @InjectView(R.id.activity_my_collections)
    LinearLayout activityMyCollections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, because the binder searches the
        // inflated views for each id.
        setContentView(R.layout.activity_my_collections);
        ButterKnife.inject(this);
        // FLAG_TRANSLUCENT_STATUS only exists from API 19 (KITKAT), so older devices skip the
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        //顶部背景是否显示
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // Alpha 153 of 255 gives about 60% opacity over the light gray 0xCF (207) in each of the
        // red, green and blue channels.
        mTintManager.setTintColor(Color.argb(153,
                Color.red(0xFFCFCFCF),
                Color.green(0xFFCFCFCF),
                Color.blue(0xFFCFCFCF)));
        //初始化
        initView();
    }

    /**
     * 使用SystemBarTint库使4.4版本以上版本Android状态栏变色，需要打开允许状态栏的透明设置
     *
     * @param on 打开或关闭
     */
    @Override
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        // The window attributes are read, changed and written back; the edit has no effect until
        // setAttributes.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // With on true the translucent-status bit is ORed in; with false only that bit is
            // cleared and all other flags are left as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //设置头部标题
        toolTitle.setText(R.string.my_collections);
        /**
         * 设置返回键逻辑
         */
        toolBack.setVisibility(View.VISIBLE);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 初始化导航栏
         */
        myTopicsFragment = new MyTopicsFragment();
        myGoodsFragment = new MyGoodsFragment();
        //将Fragment添加进集合
        fragmentList = new ArrayList<>();
        // The goods fragment goes first and the topics fragment second, matching titles "单品" at
        // index 0 and "专题" at index 1.
        fragmentList.add(myGoodsFragment);
        fragmentList.add(myTopicsFragment);
        //添加TabLayout标题
        stringList = new ArrayList<>();
        stringList.add("单品");
        stringList.add("专题");
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        tlMycollectionKindof.setTabMode(TabLayout.MODE_FIXED);
        tlMycollectionKindof.addTab(tlMycollectionKindof.newTab().setText(stringList.get(0)));//添加第一个标题和位置
        tlMycollectionKindof.addTab(tlMycollectionKindof.newTab().setText(stringList.get(1)));

        //设置容器
        myCollectionsAdapter = new MyCollectionsAdapter(getSupportFragmentManager(),
                fragmentList, stringList);
        vpMycollectionContent.setAdapter(myCollectionsAdapter);
        // setupWithViewPager has TabLayout rebuild its tabs from the adapter, so the adapter's
        // page titles decide the final tab labels.
        tlMycollectionKindof.setupWithViewPager(vpMycollectionContent);
        //隐藏滑动下划线
        tlMycollectionKindof.setSelectedTabIndicatorHeight(0);
        //修改间距
        ViewGroup slidingTabStrip = (ViewGroup) tlMycollectionKindof.getChildAt(0);
        int betweenSpace = 1;
        //除最后一个Tab外，给每个Tab设置右边距
        for (int i = 0; i < slidingTabStrip.getChildCount() - 1; i++) {
            View v = slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) v.getLayoutParams());
            params.rightMargin = betweenSpace;
        }
    }

    /**
     * 友盟统计页面使用参数
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart has to be the same string passed to onPageEnd in
        // onPause, so the two calls pair up.
        MobclickAgent.onPageStart("MycollectionActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计页面使用参数
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MycollectionActivity");
        MobclickAgent.onPause(this);
    }
}
