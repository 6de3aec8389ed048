/*
 * Shows one topic's detail screen: a header image or image banner, a scrolling list of topic
 * sections, a footer of related topics, and a bottom bar for collecting, sharing and opening the
 * topic's products. onCreate binds the views, tints the system bars, reads the topic ID and
 * derives an account ID. initView then wires the clicks and the scroll styling before initData
 * requests the topic. The response is parsed into topicDetailBean, which setHead, setFoot, onClick
 * and getCollection all read afterwards; the collect flag inside it is flipped locally after a
 * successful toggle. Scroll callbacks switch the back button and title between two styles through
 * the up and down counters.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.google.gson.Gson;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;
import com.melvalix.activity.adapter.RelatedTopicsAdapter;
import com.melvalix.activity.adapter.TopicDetailAdapter;
import com.melvalix.activity.bean.TopicDetailBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.melvalix.activity.utils.banner.SimpleImageBanner2;
import com.melvalix.activity.utils.banner.entitty.DataProvider;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the collection, share, product and back views registered in
 * initView, and dispatches on the clicked view's ID.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each InjectView field is assigned by ButterKnife.inject in onCreate, so none can be used
     * before setContentView and that call have run.
     */
    @InjectView(R.id.img_td_head)
    ImageView imgTdHead;
    @InjectView(R.id.iv_head_video)
    ImageView ivHeadVideo;
    @InjectView(R.id.sib_td_banner)
    SimpleImageBanner2 sibTdBanner;
    @InjectView(R.id.iv_td_back)
    ImageView ivTdBack;
    @InjectView(R.id.rel_td_back)
    RelativeLayout relTdBack;
    @InjectView(R.id.tv_td_title_head)
    TextView tvTdTitleHead;
    @InjectView(R.id.tb_td_toolbar)
    Toolbar tbTdToolbar;
    @InjectView(R.id.ctl_td_title)
    CollapsingToolbarLayout ctlTdTitle;
    @InjectView(R.id.abl_topic_detail)
    AppBarLayout ablTopicDetail;
    @InjectView(R.id.rv_td_model)
    WrapRecyclerView rvTdModel;
    @InjectView(R.id.iv_td_collection)
    ImageView ivTdCollection;
    @InjectView(R.id.lin_td_collection)
    LinearLayout linTdCollection;
    @InjectView(R.id.lin_td_share)
    LinearLayout linTdShare;
    @InjectView(R.id.tv_topic_product)
    TextView tvTopicProduct;
    @InjectView(R.id.lin_td_topic_product)
    LinearLayout linTdTopicProduct;
    @InjectView(R.id.lin_td_bottombar)
    LinearLayout linTdBottombar;
    @InjectView(R.id.activity_topic_detail)
    CoordinatorLayout activityTopicDetail;
    @InjectView(R.id.lin_td_video)
    LinearLayout linTdVideo;
    /**
     * Created only once the topic response parses; the buy-now listener is attached to it in the
     * same step.
     */
    private TopicDetailAdapter topicDetailAdapter;
    /**
     * Parsed topic response, null until initData succeeds. The header, footer, share, product list
     * and collect toggle all read from it, and getCollection updates its collect flag.
     */
    private TopicDetailBean topicDetailBean;
    /**
     * Counts consecutive positive-dy scroll events while the list is away from its top. It is
     * reset to 0 whenever the list is at the top, so onScrollerUp sees 1 only on the first such
     * event.
     */
    private int up = 0;
    /**
     * Counts consecutive scroll events arriving while the list cannot scroll further toward its
     * top. It is reset to 0 on each positive-dy event away from the top, so onScrollerDown
     * restyles once per arrival at the top.
     */
    private int down = 0;
    /**
     * Topic to load, read from the topicId extra with 0 when the extra is absent; it is also sent
     * with each collect request.
     */
    private int topicId;
    /**
     * 0 when no push ID is stored, otherwise the push ID parsed as an int; it is sent with the
     * detail request and the census counts.
     */
    private int accountId;
    private SystemBarTintManager mTintManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.inject(this);
        // Translucent status is requested only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        // enable status bar tint
        mTintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        mTintManager.setNavigationBarTintEnabled(true);
        // The tint is gray at alpha 153 of 255 (60% opaque), with red, green and blue each 0xcf
        // (207) taken from 0xffcfcfcf.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xffcfcfcf), Color.green(0xffcfcfcf), Color.blue(0xffcfcfcf)));
        topicId = getIntent().getIntExtra("topicId", 0);
        // Integer.parseInt throws NumberFormatException if the stored push ID is not a decimal
        // int, which would stop onCreate here.
        if (TextUtils.isEmpty(UserInfoInit.pushId)) {
            accountId = 0;
        } else {
            accountId = Integer.parseInt(UserInfoInit.pushId);
        }
        // Event code 4 is counted with the account ID as a string, e.g. "0" for a user with no
        // push ID; code 5 is used when a related topic is opened.
        censusCount(4,accountId+"");
        // initView runs first, so the list already has its layout manager and listeners when
        // initData's callback sets the adapter.
        initView();
        initData();
    }

    /**
     * Requests the topic asynchronously and builds the screen in the callback. Only a successful
     * response is used: a non-success response or a failed call leaves the views as laid out, and
     * an IOException while reading the body is only printed.
     */
    private void initData() {
        RetorfitRe.getInstance().getRestApi().getSpecialDetail(topicId, accountId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    try {
                        String string = response.body().string();
                        topicDetailBean = gson.fromJson(string, TopicDetailBean.class);
                        // Both lists come from the same parsed data: topicList feeds the main
                        // adapter and relatedList feeds the footer.
                        List<TopicDetailBean.DataBean.TopicListBean> topicList = topicDetailBean.getData().getTopicList();
                        final List<TopicDetailBean.DataBean.RelatedListBean> relatedList = topicDetailBean.getData().getRelatedList();
                        topicDetailAdapter = new TopicDetailAdapter(TopicDetailActivity.this, topicList);
                        linTdBottombar.setVisibility(View.VISIBLE);
                        rvTdModel.setAdapter(topicDetailAdapter);
                        // Each call to setHead and setFoot adds one more header or footer view to
                        // the list.
                        setHead(topicDetailBean);
                        setFoot(relatedList);
                        // The collection icon starts from the server's collect flag; getCollection
                        // later flips the flag and the icon together.
                        if (topicDetailBean.getData().isIsCollect()) {
                            ivTdCollection.setBackgroundResource(R.mipmap.collection_on);
                        } else {
                            ivTdCollection.setBackgroundResource(R.mipmap.collection_off);
                        }
                        topicDetailAdapter.setOnBuyNowClickListent(new TopicDetailAdapter.OnBuyNowClickListent() {
                            @Override
                            public void onBUyNowClick(View v, int position) {
                                // position counts the header view that setHead adds, so position 1
                                // maps to topicList index 0. Only the first goods entry of a
                                // section is opened, and a section with no goods does nothing.
                                List<TopicDetailBean.DataBean.TopicListBean.GlistBean> gList = topicDetailBean.getData().getTopicList().get(position - 1).getGlist();
                                if (gList.size() != 0) {
                                    Intent intent = new Intent();
                                    Uri content_url = Uri.parse(gList.get(0).getSkipUrl());
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(content_url);
                                    // When checkPackage() returns true and the skip URL contains
                                    // either keyword, the VIEW intent is pinned to that package's
                                    // detail activity. Otherwise the system picks any handler for
                                    // the URL.
                                    if (checkPackage()) {
                                        if (gList.get(0).getSkipUrl().contains("tmall") || gList.get(0).getSkipUrl().contains("taobao")) {
                                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                                        }
                                    }
                                    startActivity(intent);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the list header and the collapsing top image. More than one image entry switches to
     * the banner. Exactly one entry loads that image into imgTdHead with Glide, caching the source
     * data on disk. An empty list leaves both views at their layout visibility.
     */
    private void setHead(TopicDetailBean topicDetailBean) {
        RelativeLayout head = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.topic_detail_head, null);
        rvTdModel.addHeaderView(head);
        final TextView tvTdTitle = (TextView) head.findViewById(R.id.tv_td_title);
        TextView tvTdReadcount = (TextView) head.findViewById(R.id.tv_td_readcount);
        tvTdTitle.setText(topicDetailBean.getData().getTitle());
        // Concatenating with an empty string hands setText text rather than a number.
        tvTdReadcount.setText(topicDetailBean.getData().getReadCount() + "");
        if (topicDetailBean.getData().getImageList().size() > 1) {
            setBanner(topicDetailBean.getData().getImageList());
            sibTdBanner.setVisibility(View.VISIBLE);
            imgTdHead.setVisibility(View.GONE);
        } else if (topicDetailBean.getData().getImageList().size() == 1) {
            Glide.with(this).load("http://images.example/" + topicDetailBean.getData().getImageList().get(0).getImages())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgTdHead);
            imgTdHead.setVisibility(View.VISIBLE);
            sibTdBanner.setVisibility(View.GONE);
        }

        // The video button follows the first image entry's video field; when there is no entry or
        // that field is empty, both views keep their layout visibility.
        if (!topicDetailBean.getData().getImageList().isEmpty() && !TextUtils.isEmpty(topicDetailBean.getData().getImageList().get(0).getVideos())) {
            ivHeadVideo.setVisibility(View.VISIBLE);
            linTdVideo.setVisibility(View.GONE);
        }
        // The listener is set whether or not a video exists, and it rechecks the first image
        // entry's video field on each tap. When a video is present it opens VideoActivity with the
        // video URL, the poster image URL (both under the image host prefix) and the topic title.
        ivHeadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(topicDetailBean.getData().getImageList().get(0).getVideos())) {
                    ivHeadVideo.setVisibility(View.VISIBLE);
                    Intent intent1 = new Intent(TopicDetailActivity.this, VideoActivity.class);
                    intent1.putExtra("videoUrl", "http://images.example/" + topicDetailBean.getData().getImageList().get(0).getVideos());
                    intent1.putExtra("videoImg", "http://images.example/" + topicDetailBean.getData().getImageList().get(0).getImages());
                    intent1.putExtra("videoTitle", topicDetailBean.getData().getTitle());
                    startActivity(intent1);
                }
            }
        });
    }

    /**
     * Adds the related-topics footer as a horizontal list and hides its section when relatedList
     * is empty. Tapping an item records census code 5 and starts a new TopicDetailActivity for
     * that topic's ID, stacked on top of this one rather than reloading it.
     */
    private void setFoot(final List<TopicDetailBean.DataBean.RelatedListBean> relatedList) {
        RelativeLayout foot = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.topic_detail_foot, null);
        rvTdModel.addFooterView(foot);
        RecyclerView rvRelated = (RecyclerView) foot.findViewById(R.id.rv_related);
        LinearLayout linRelateTopic = (LinearLayout) foot.findViewById(R.id.lin_relate_topic);
        TextView tvRelate = (TextView) foot.findViewById(R.id.tv_relate_type);
        tvRelate.setText(R.string.related_topics);
        int size = relatedList.size();
        if (size == 0) {
            linRelateTopic.setVisibility(View.GONE);
        } else {
            linRelateTopic.setVisibility(View.VISIBLE);
        }
        RelatedTopicsAdapter relatedTopicsAdapter = new RelatedTopicsAdapter(this, relatedList);
        LinearLayoutManager hManager = new LinearLayoutManager(this);
        hManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRelated.setLayoutManager(hManager);
        rvRelated.setAdapter(relatedTopicsAdapter);
        relatedTopicsAdapter.setOnItemClickListener(new RelatedTopicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                censusCount(5,accountId+"");
                Intent intent = new Intent(TopicDetailActivity.this, TopicDetailActivity.class);
                // The ID is read from relatedList at tap time, so position indexes relatedList
                // directly; this inner RecyclerView has no header added.
                intent.putExtra("topicId", relatedList.get(position).getID());
                startActivity(intent);
            }
        });
    }

    /**
     * Writes a new array into the static DataProvider.urls on each call, before
     * DataProvider.getList supplies the banner source. An entry already containing "http" is kept
     * as is, and any other is prefixed with the image host; e.g. "a.jpg" becomes the host prefix
     * followed by "a.jpg". The banner's item click handler does nothing.
     */
    private void setBanner(List<TopicDetailBean.DataBean.ImageListBean> imageList) {
        DataProvider.urls = new String[imageList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getImages().contains("http")) {
                DataProvider.urls[i] = imageList.get(i).getImages();
            } else {
                DataProvider.urls[i] = "http://images.example/" + imageList.get(i).getImages();
            }
        }
        sibTdBanner.setSource(DataProvider.getList()).startScroll();
        sibTdBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }


    /**
     * Sets the fixed title text, a vertical layout manager and the click targets, and installs the
     * scroll listener that restyles the back button and title.
     */
    private void initView() {
        tvTdTitleHead.setText("专题详情");
        rvTdModel.setLayoutManager(new LinearLayoutManager(this));
        linTdCollection.setOnClickListener(this);
        linTdShare.setOnClickListener(this);
        linTdTopicProduct.setOnClickListener(this);
        relTdBack.setOnClickListener(this);
        tvTopicProduct.setText(R.string.topic_product);
        // Example: three scroll events at the top give down 1, 2, 3 and restyle only at 1. A later
        // positive-dy event away from the top sets up to 1 and down to 0 and restyles once. Events
        // with dy of 0 or less away from the top change neither counter.
        rvTdModel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //return 的true表示可以向下滑动，false表示不可以再向下滑动。
                boolean canScrollVertically = recyclerView.canScrollVertically(-1);
                if (!canScrollVertically) {//不能再向下滑动
                    down++;
                    up = 0;
                    onScrollerDown(down);
                } else {
                    if (dy > 0) {//向上滑动
                        up++;
                        down = 0;
                        onScrollerUp(up);
                    }
                }
            }
        });
    }

    /**
     * Applies this style only on the first positive-dy event after leaving the top: a transparent
     * back area, the back icon and the title shown.
     */
    private void onScrollerUp(int up) {
        if (up == 1) {
            relTdBack.setBackgroundColor(0);
            ivTdBack.setBackgroundResource(R.mipmap.back);
            tvTdTitleHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies this style only on the first event at the top: the back_bg background, the white
     * back icon and the title hidden.
     */
    private void onScrollerDown(int down) {
        if (down == 1) {
            relTdBack.setBackgroundResource(R.mipmap.back_bg);
            ivTdBack.setBackgroundResource(R.mipmap.back_white);
            tvTdTitleHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is built up front, and only the product and collection cases start it; back
        // finishes the activity and share calls openShare.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lin_td_topic_product:
                // Both the product list and collecting need a stored push ID; without one the user
                // is sent to LoginActivity instead.
                if (TextUtils.isEmpty(UserInfoInit.pushId)) {
                    intent.setClass(TopicDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(TopicDetailActivity.this, ProductListActivity.class);
                    // The topic sections go in as a Serializable extra, so the cast needs the list
                    // object's runtime class to implement Serializable.
                    intent.putExtra("topiclist", (Serializable) topicDetailBean.getData().getTopicList());
                    startActivity(intent);
                }
                break;
            case R.id.rel_td_back:
                TopicDetailActivity.this.finish();
                break;
            case R.id.lin_td_collection:
                if (TextUtils.isEmpty(UserInfoInit.pushId)) {
                    intent.setClass(TopicDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    getCollection();
                }
                break;
            case R.id.lin_td_share:
                TopicDetailBean.DataBean data = topicDetailBean.getData();
                // The share image name gets the image host prefix; the text, URL and title are
                // passed as the service returned them.
                openShare(data.getShareText(), data.getShareUrl(), "http://images.example/" + data.getShareImage(), data.getTitle());
                break;
        }
    }

    /**
     * Sends the toggle for the current collect state: type 2 when already collected, type 1 when
     * not. Only a successful response whose description equals the fixed success text flips the
     * icon and the stored flag and shows the matching toast. The flag changes only in the
     * callback, so repeated taps before a response each send the same type.
     */
    private void getCollection() {

        int type;
        if (topicDetailBean.getData().isIsCollect()) {
            type = 2;
        } else {
            type = 1;
        }
        RetorfitRe.getInstance().getRestApi().getCollect(topicId, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    try {
                        String string = response.body().string();
                        // Any parse failure, including a missing description key, is caught below
                        // and only printed, leaving the icon and flag unchanged.
                        JSONObject jsonObject = new JSONObject(string);
                        String description = jsonObject.getString("description");
                        if (description.equals("操作成功")) {
                            if (topicDetailBean.getData().isIsCollect()) {
                                ivTdCollection.setBackgroundResource(R.mipmap.collection_off);
                                topicDetailBean.getData().setIsCollect(false);
                                Toast.makeText(TopicDetailActivity.this, "收藏取消", Toast.LENGTH_SHORT).show();
                            } else {
                                ivTdCollection.setBackgroundResource(R.mipmap.collection_on);
                                topicDetailBean.getData().setIsCollect(true);
                                Toast.makeText(TopicDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Page tracking starts here and ends in onPause under the same page name, so the two names
     * must stay equal.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicDetailActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopicDetailActivity");
        MobclickAgent.onPause(this);

    }
}
