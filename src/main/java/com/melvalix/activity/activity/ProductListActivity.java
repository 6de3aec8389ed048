/*
 * Shows a list of products handed over by the calling screen and opens a product's link when its
 * buy-now control is tapped. onCreate binds the views, tints the system bars, reads the topic list
 * from the intent and only then calls initView, which needs both the bound views and topicList.
 * initView reduces the topics to two index-aligned lists that feed the adapter and are read again
 * by the click handler. onResume and onPause report page start and end to the analytics agent.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.activity.adapter.ProductListAdapter;
import com.melvalix.activity.bean.TopicDetailBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {

    @InjectView(R.id.iv_pl_back)
    ImageView ivPlBack;
    @InjectView(R.id.rv_product_list)
    RecyclerView rvProductList;
    private SystemBarTintManager mTintManager;
    /**
     * Set from the "topiclist" extra in onCreate before initView reads it.
     */
    private List<TopicDetailBean.DataBean.TopicListBean> topicList;
    /**
     * Goods of each kept topic; row i here belongs to the same topic as row i of imageList, and
     * only topics with at least one goods entry get a row.
     */
    private List<List<TopicDetailBean.DataBean.TopicListBean.GlistBean>> gList = new ArrayList<>();
    private List<List<TopicDetailBean.DataBean.TopicListBean.ImageListBean>> imageList = new ArrayList<>();

    private ProductListAdapter productListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private String accountId;//友盟统计页面名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.inject(this);
        /**
         * 将透明状态栏和透明导航栏打开。 这一步很重要。
         */
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        mTintManager.setStatusBarTintEnabled(true);
        // Enable navigation bar tint 激活导航栏设置
        mTintManager.setNavigationBarTintEnabled(true);
        // Alpha 153 of 255 is about 60% opacity, over the light grey taken channel by channel from
        // 0xFFcfcfcf.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xFFcfcfcf),
                Color.green(0xFFcfcfcf),
                Color.blue(0xFFcfcfcf)));


        topicList = (List<TopicDetailBean.DataBean.TopicListBean>) getIntent().getSerializableExtra("topiclist");
        initView();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvProductList.setLayoutManager(linearLayoutManager);
        rvProductList.setHasFixedSize(true);
        // Topics with an empty goods list are skipped, so with three topics whose goods counts are
        // 2, 0 and 1, gList and imageList each get two rows, for the first and third topics.
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getGlist().size() > 0) {
                gList.add(topicList.get(i).getGlist());
                imageList.add(topicList.get(i).getImageList());
            }
        }
        productListAdapter = new ProductListAdapter(ProductListActivity.this, gList, imageList);
        rvProductList.setAdapter(productListAdapter);
        productListAdapter.setOnBuyNowClickListent(new ProductListAdapter.OnBuyNowClickListent() {
            @Override
            public void onBUyNowClick(View v, int p) {
                Intent intent = new Intent();
                // p indexes gList, the filtered list rather than topicList, and only the first
                // goods entry of that row supplies the link.
                Uri uri = Uri.parse(gList.get(p).get(0).getSkipUrl());
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                //检查手机中有没有淘宝
                if (checkPackage()) {
                    // Only when checkPackage passes and the link contains either marker substring
                    // is the intent aimed at the named activity; otherwise any app that handles
                    // VIEW for this URI is asked to open it.
                    if (gList.get(p).get(0).getSkipUrl().contains("tmall") || gList.get(p).get(0).getSkipUrl().contains("taobao")) {
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    }
                }
                startActivity(intent);
            }
        });
        ivPlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        accountId = "ProductListActivity";
        MobclickAgent.onPageStart(accountId);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        accountId = "ProductListActivity";
        MobclickAgent.onPageEnd(accountId);
        MobclickAgent.onPause(this);
    }
}
