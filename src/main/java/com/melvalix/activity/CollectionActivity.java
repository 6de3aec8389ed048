/*
 * Shows the user's favourites as two swipeable pages, shopping first and dissertations second,
 * under a header with a back button and two tab labels. onCreate loads the custom font and the
 * fragment manager before initView, because initView applies the font to every label it finds.
 * Tapping a label moves the ViewPager through txtOnClick, and both taps and swipes end in
 * MyOnPageChangeListener.onPageSelected, which clears the tab markers and underlines the selected
 * tab. onResume and onPause report the screen's sessions to Umeng analytics.
 */
package com.melvalix.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.R;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.fragment.collection.CollectionDissertationFragment;
import com.melvalix.fragment.collection.ShoppingFragment;
import com.melvalix.fragment.find.MyFragmentPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class CollectionActivity extends AutoLayoutActivity {
    //个人中心头部
    private TextView txt_news_title;
    private LinearLayout lay_back;
    private LinearLayout lay_share;
    /**
     * Font loaded from assets in onCreate and applied to the title and both tab labels; it must
     * exist before initView runs.
     */
    private Typeface tf;
    /**
     * Tab显示内容TextView
     */
    private TextView txtstore, txtdissertation;
    /**底部横线*/
    private TextView txt_line_store,txt_line_dissertation;
    /**
     * Fragment
     */
    private ViewPager viewpager;
    private FragmentManager frmanager;
    /**
     * List order sets the page index: 0 is shopping and 1 is dissertation, matching the txtOnClick
     * indexes and the cases in onPageSelected.
     */
    private List fragments;
    private ShoppingFragment shoppingFragment;
    private CollectionDissertationFragment dissertationFragment;

    /**
     * Starts at 0 so the pager opens on the shopping page; onPageSelected updates it afterwards.
     */
    private int currIndex = 0;// 当前页卡编号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collection);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //字体
        tf = Typeface.createFromAsset(getAssets(), "fonts/FZY3K.TTF");
        frmanager=getSupportFragmentManager();
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        lay_share= (LinearLayout) findViewById(R.id.lay_share);
        lay_back= (LinearLayout) findViewById(R.id.lay_back);
        lay_back.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the share slot's space, so the title keeps its position
        // in the header.
        lay_share.setVisibility(View.INVISIBLE);
        txt_news_title=(TextView)findViewById(R.id.txt_news_title);
        txt_news_title.setText("我的收藏");
        txt_news_title.setTypeface(tf);

        //返回按钮
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtstore = (TextView) findViewById(R.id.txtstore);
        txtstore.setTypeface(tf);
        txt_line_store=(TextView)findViewById(R.id.txt_line_store);
        txtdissertation = (TextView) findViewById(R.id.txtdissertation);
        txtdissertation.setTypeface(tf);
        txt_line_dissertation=(TextView)findViewById(R.id.txt_line_dissertation);
        viewpager = (ViewPager) findViewById(R.id.collectiontabPager);
        // Each label carries the page index it selects; the resulting page change then drives the
        // underline through the listener.
        txtstore.setOnClickListener(new txtOnClick(0));
        txtdissertation.setOnClickListener(new txtOnClick(1));
        
        shoppingFragment=new ShoppingFragment();
        dissertationFragment=new CollectionDissertationFragment();
        fragments = new ArrayList();
        fragments.add(shoppingFragment);
        fragments.add(dissertationFragment);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewpager.setCurrentItem(currIndex);
        // The page listener is registered only on the next line, so the first page's underline is
        // set here by hand.
        txt_line_store.setVisibility(View.VISIBLE);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Both underlines are hidden first so only the selected one remains. For example,
            // swiping to page 1 hides both, then shows txt_line_dissertation.
            cleanAll();
            FragmentTransaction trx = frmanager.beginTransaction();
            // The pager shows its pages itself: hiding the other one would leave it blank in a
            // swipe, so only the selected one is shown or added.
            switch (pos) {
                case 0:
                    txt_line_store.setVisibility(View.VISIBLE);
                    // Creates and adds the fragment when the field is null, otherwise shows the
                    // existing instance.
                    if (shoppingFragment == null) {
                        shoppingFragment = new ShoppingFragment();
                        trx.add(R.id.txtstore, shoppingFragment);
                    } else {
                        trx.show(shoppingFragment);
                    }
                    break;
                case 1:
                    txt_line_dissertation.setVisibility(View.VISIBLE);
                    if (dissertationFragment == null) {
                        dissertationFragment = new CollectionDissertationFragment();
                        trx.add(R.id.txtdissertation, dissertationFragment);
                    } else {
                        trx.show(dissertationFragment);
                    }
                    break;
            }
            currIndex = pos;
            // commit schedules the transaction; the fragment manager applies it later on the main
            // thread.
            trx.commit();
        }

        /**
         * 清除所有的选中状态
         */
        public void cleanAll() {
            // Resets both labels to white and removes both underlines with GONE, which frees their
            // layout space.
            txtstore.setTextColor(Color.WHITE);
            txtdissertation.setTextColor(Color.WHITE);
            txt_line_store.setVisibility(View.GONE);
            txt_line_dissertation.setVisibility(View.GONE);
        }

        /**
         * 隐藏Fragment
         */
        public void hideFragment(FragmentTransaction trx) {
            // Adds a hide for each fragment that exists to the caller's transaction; the caller
            // must commit it.
            if (shoppingFragment != null)
                trx.hide(shoppingFragment);
            if (dissertationFragment != null)
                trx.hide(dissertationFragment);
        }
    }

    /**
     * 头标点击监听
     */
    public class txtOnClick implements View.OnClickListener {
        /**
         * Page index that this label selects, fixed at construction.
         */
        private int index = 0;

        public txtOnClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View arg0) {
            viewpager.setCurrentItem(index);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计代码
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计代码
        MobclickAgent.onPause(this);
    }
}
