/*
 * Shows one product's details. onCreate binds the views, tints the system bars, reads the product
 * id from the intent and the account id from the stored push id, wires the list and buttons in
 * initView, and then fetches the product in initData. The response is parsed into productBean, the
 * shared state that the header, the footer, the collect toggle, the share action and the buy
 * action all read, so these depend on that fetch having succeeded. Scroll callbacks switch the
 * back button and title between an at-top look and a scrolled look. Analytics page tracking is
 * paired across onResume and onPause.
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
import com.melvalix.activity.adapter.GoodDetailAdapter;
import com.melvalix.activity.adapter.RelatedDoodsAdapter;
import com.melvalix.activity.bean.ProductBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.melvalix.activity.utils.banner.SimpleImageBanner2;
import com.melvalix.activity.utils.banner.entitty.DataProvider;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The product shown here, taken from the "productId" extra; it is 0 when the extra is missing.
     */
    private int productId;
    /**
     * The account id sent with requests and census calls; it is 0 when no push id is stored.
     */
    private int accountId;
    private SystemBarTintManager mTintManager;
    private List<ProductBean.DataBean.RelatedListBean> relatedList;
    private List<ProductBean.DataBean.ModuleListBean> moduleList;
    private GoodDetailAdapter goodDetailAdapter;
    /**
     * The parsed detail response. It is null until initData's request succeeds, and after each
     * successful collect toggle its isCollect flag is flipped locally.
     */
    private ProductBean productBean;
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
     * Counts consecutive scroll callbacks that move down the content away from the top. It is
     * reset to 0 whenever the list is back at its top, so onScrollerUp applies its style only on
     * the first one.
     */
    private int up = 0;

    /**
     * Counts consecutive scroll callbacks received while the list is at its top. It is reset by
     * any downward scroll, so onScrollerDown applies its style only on the first one.
     */
    private int down = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.inject(this);
        // The translucent status bar is requested only from KitKat on, while the tint manager
        // below is set up on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // The tint is the gray 0xCFCFCF with alpha 153, which is 153/255 = 60% opacity.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xFFCFCFCF), Color.green(0xFFCFCFCF), Color.blue(0xFFCFCFCF)));
        productId = getIntent().getIntExtra("productId", 0);
        // A null or empty push id means no signed-in account and maps to 0. Otherwise the id must
        // be a decimal integer, because parseInt throws on anything else.
        if (TextUtils.isEmpty(UserInfoInit.pushId)) {
            accountId = 0;
        } else {
            accountId = Integer.parseInt(UserInfoInit.pushId);
        }
        censusCount(2, accountId + "");
        // initView must run before initData, so the layout manager and scroll listener are in
        // place before the response sets the adapter and adds the header and footer.
        initView();
        initData();
    }


    private void initData() {
        // The request is sent with productId and accountId. Retrofit's enqueue runs it off the
        // main thread and, on Android, delivers the callbacks on the main thread, which is why the
        // views below are touched directly.
        RetorfitRe.getInstance().getRestApi().singleDetail(productId, accountId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only successful responses are handled. A non-success code or a network failure
                // sets no adapter and does not reveal the bottom bar.
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    try {
                        // body().string() reads the whole body at once. An IOException while
                        // reading skips all of the UI setup below.
                        String string = response.body().string();
                        productBean = gson.fromJson(string, ProductBean.class);
                        relatedList = productBean.getData().getRelatedList();
                        moduleList = productBean.getData().getModuleList();
                        goodDetailAdapter = new GoodDetailAdapter(SingleDetailsActivity.this, moduleList);
                        rvTdModel.setAdapter(goodDetailAdapter);
                        // The bar holding collect, share and buy is made visible only after
                        // productBean has been assigned.
                        linTdBottombar.setVisibility(View.VISIBLE);

                        // setHead and setFoot each add a header or a footer view to the list, so
                        // they must run only once per load.
                        setHead(productBean);
                        setFoot(relatedList);
                        if (productBean.getData().isIsCollect()) {
                            ivTdCollection.setBackgroundResource(R.mipmap.collection_on);
                        } else {
                            ivTdCollection.setBackgroundResource(R.mipmap.collection_off);
                        }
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
     * Inflates the header with the product's name, read count and price. It then chooses the head
     * media by image count: more than one image shows the banner, exactly one loads that image
     * into imgTdHead through Glide with source caching, and zero leaves both views' visibility as
     * it was. For example, 3 images makes the banner visible and hides imgTdHead.
     */
    private void setHead(final ProductBean productBean) {
        // Inflating with a null parent means the root layout params from the XML are not applied.
        // WrapRecyclerView then hosts this view as a list header.
        RelativeLayout tdHead = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.topic_detail_head, null);
        rvTdModel.addHeaderView(tdHead);
        TextView tvTdTitle = (TextView) tdHead.findViewById(R.id.tv_td_title);
        TextView tvCash = (TextView) tdHead.findViewById(R.id.tv_cash);
        TextView tvTdReadcount = (TextView) tdHead.findViewById(R.id.tv_td_readcount);
        tvTdTitle.setText(productBean.getData().getName());
        tvTdReadcount.setText(productBean.getData().getReadCount() + "");
        tvCash.setVisibility(View.VISIBLE);
        tvCash.setText("¥" + productBean.getData().getPrice());
        if (productBean.getData().getImageList().size() > 1) {
            setBanner(productBean.getData().getImageList());
            sibTdBanner.setVisibility(View.VISIBLE);
            imgTdHead.setVisibility(View.GONE);
        } else if (productBean.getData().getImageList().size() == 1) {
            // The single-image path always adds the image host prefix, whereas setBanner keeps
            // values that already contain "http".
            Glide.with(this).load("http://image.shop.example/" + productBean.getData().getImageList().get(0).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgTdHead);
            imgTdHead.setVisibility(View.VISIBLE);
            sibTdBanner.setVisibility(View.GONE);
        }
        // The play icon shows only when the first image entry carries a video path. The isEmpty
        // check guards the get(0) call.
        if (!productBean.getData().getImageList().isEmpty()
                && !TextUtils.isEmpty(productBean.getData().getImageList().get(0).getVideos())) {
            ivHeadVideo.setVisibility(View.VISIBLE);
        }
        // A click on the head image opens VideoActivity only in that same video case. It passes
        // the prefixed video path, the prefixed image path and the product name as extras.
        imgTdHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!productBean.getData().getImageList().isEmpty()
                        && !TextUtils.isEmpty(productBean.getData().getImageList().get(0).getVideos())) {
                    Intent intent = new Intent(SingleDetailsActivity.this, VideoActivity.class);
                    intent.putExtra("videoUrl", "http://image.shop.example/" + productBean.getData().getImageList().get(0).getVideos());
                    intent.putExtra("videoImg", "http://image.shop.example/" + productBean.getData().getImageList().get(0).getImages());
                    intent.putExtra("videoTitle", productBean.getData().getName());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Adds the related-products footer. The section row is hidden when the list is empty, but the
     * horizontal adapter is attached either way. Tapping an item records census event 5 and opens
     * another SingleDetailsActivity for that item's ID, so each tap stacks a new detail screen on
     * top of this one.
     */
    private void setFoot(final List<ProductBean.DataBean.RelatedListBean> relatedList) {
        RelativeLayout tdFoot = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.topic_detail_foot, null);

        rvTdModel.addFooterView(tdFoot);
        RecyclerView rvRelated = (RecyclerView) tdFoot.findViewById(R.id.rv_related);
        LinearLayout linRelateTopic = (LinearLayout) tdFoot.findViewById(R.id.lin_relate_topic);

        TextView tvRelateTpye = (TextView) tdFoot.findViewById(R.id.tv_relate_type);
        tvRelateTpye.setText(R.string.related_goods);
        if (relatedList.size() == 0) {
            linRelateTopic.setVisibility(View.GONE);
        } else {
            linRelateTopic.setVisibility(View.VISIBLE);
        }

        RelatedDoodsAdapter relatedDoodsAdapter = new RelatedDoodsAdapter(SingleDetailsActivity.this, relatedList);
        LinearLayoutManager hManager = new LinearLayoutManager(this);
        hManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRelated.setLayoutManager(hManager);
        rvRelated.setAdapter(relatedDoodsAdapter);

        relatedDoodsAdapter.setOnItemClickListener(new RelatedDoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SingleDetailsActivity.this.censusCount(5, accountId + "");
                Intent intent = new Intent(SingleDetailsActivity.this, SingleDetailsActivity.class);
                intent.putExtra("productId", relatedList.get(position).getID());
                startActivity(intent);
            }
        });

    }

    /**
     * Replaces the static DataProvider.urls array on each call, so it is shared with any other
     * code that uses DataProvider. setSource receives DataProvider.getList() only after the array
     * is fully filled. Entries containing "http" are kept as they are, and others get the image
     * host prefix; for example, "a.jpg" becomes the prefix followed by "a.jpg".
     */
    private void setBanner(List<ProductBean.DataBean.ImageListBean> imageList) {
        DataProvider.urls = new String[imageList.size()];

        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getImages().contains("http")) {
                DataProvider.urls[i] = imageList.get(i).getImages();
            } else {
                DataProvider.urls[i] = "http://image.shop.example/" + imageList.get(i).getImages();
            }
        }
        sibTdBanner.setSource(DataProvider.getList())
                .startScroll();
        sibTdBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Sets the fixed title text and a vertical layout manager for the module list. It registers
     * this activity as the click listener for the back button and the three bottom-bar controls,
     * and adds the scroll listener that drives the toolbar style.
     */
    private void initView() {
        tvTdTitleHead.setText("单品详情");
        rvTdModel.setLayoutManager(new LinearLayoutManager(this));
        linTdCollection.setOnClickListener(this);
        linTdShare.setOnClickListener(this);
        linTdTopicProduct.setOnClickListener(this);
        relTdBack.setOnClickListener(this);
        tvTopicProduct.setText(R.string.buytnow);


        rvTdModel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) returns false when the list is at its top. This branch
                // takes priority over dy, so any scroll event at the top counts toward "down".
                // Scrolling back up while not yet at the top (dy < 0) changes neither counter.
                if (!recyclerView.canScrollVertically(-1)) {
                    // For example, the first callback at the top sets down to 1 and applies the
                    // top style. A second callback at the top makes down 2, which onScrollerDown
                    // ignores. A later callback with dy > 0 away from the top sets up to 1, resets
                    // down to 0, and applies the scrolled style once.
                    down++;
                    up = 0;
                    onScrollerDown(down);
                } else if (dy > 0) {
                    up++;
                    down = 0;
                    onScrollerUp(up);
                }
            }

        });
    }

    /**
     * Applies the scrolled style once per transition: a transparent back background, the plain
     * back icon and a visible title.
     */
    private void onScrollerUp(int up) {
        if (up == 1) {
            relTdBack.setBackgroundColor(0x00000000);
            ivTdBack.setBackgroundResource(R.mipmap.back);
            tvTdTitleHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the at-top style once per transition: the back button background, the white back
     * icon and a hidden title.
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
        // One intent is created up front and reused by whichever branch needs it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lin_td_collection:
                // Collecting and buying both require a stored push id. Without one, the user is
                // sent to LoginActivity instead.
                if (TextUtils.isEmpty(UserInfoInit.pushId)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    getCollection();
                }
                break;
            case R.id.lin_td_share:
                // Share reads productBean, so it relies on initData having succeeded. The cover
                // image gets the image host prefix.
                ProductBean.DataBean data = productBean.getData();
                openShare(data.getSubName(), data.getShareUrl(), "http://image.shop.example/" + data.getCoverImage(), data.getName());
                break;
            case R.id.lin_td_topic_product:
                if (TextUtils.isEmpty(UserInfoInit.pushId)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Buy opens the product's skip URL with a VIEW intent. When checkPackage()
                    // returns true and the URL contains either of the two marketplace keywords,
                    // the intent is pinned to a fixed external app component; otherwise the system
                    // picks a handler for the URL.
                    Uri uri = Uri.parse(productBean.getData().getSkipUrl());
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);
                    if (checkPackage()) {
                        if (productBean.getData().getSkipUrl().contains("tmall") || productBean.getData().getSkipUrl().contains("taobao")) {
                            intent.setClassName("com.taobao.taobao",
                                    "com.taobao.tao.detail.activity.DetailActivity");
                        }
                    }
                    startActivity(intent);
                }
                break;
            case R.id.rel_td_back:
                finish();
                break;
        }
    }

    /**
     * Asks the server to toggle the collection state: type 2 when the product is currently
     * collected, and type 1 when it is not. The local flag and icon are flipped only when the
     * response's description equals the expected success text. Any other description changes
     * nothing, and a parse error, such as a missing "description" key, is caught and printed.
     */
    private void getCollection() {
        int type;
        if (productBean.getData().isIsCollect()) {
            type = 2;
        } else {
            type = 1;
        }
        RetorfitRe.getInstance().getRestApi().getCollectGood(productId, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        String description = jsonObject.getString("description");
                        if (description.equals("操作成功")) {
                            if (productBean.getData().isIsCollect()) {
                                ivTdCollection.setBackgroundResource(R.mipmap.collection_off);
                                productBean.getData().setIsCollect(false);
                                Toast.makeText(SingleDetailsActivity.this, "收藏取消", Toast.LENGTH_SHORT).show();
                            } else {
                                ivTdCollection.setBackgroundResource(R.mipmap.collection_on);
                                productBean.getData().setIsCollect(true);
                                Toast.makeText(SingleDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onResume() {
        super.onResume();
        // This page start pairs with the page end in onPause, so the tracked page time covers the
        // span in which the activity is resumed.
        MobclickAgent.onPageStart("SingleDetailsActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SingleDetailsActivity");
        MobclickAgent.onPause(this);
    }

}
