/*
 * Lists the newest products in a two-column staggered grid, with pull-to-refresh and paging on
 * scroll. onCreate sets up the views and then requests page 1. Each page request parses its
 * response into a SingleProductBean and passes the list and page number to ProductAdapter. The
 * scroll listener asks for the next page near the end of the list, and pull-to-refresh starts
 * again from page 1. The shared field page tracks the last page requested and is rolled back when
 * a later page fails to load.
 */
package com.melvalix.activity.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.adapter.ProductAdapter;
import com.melvalix.activity.bean.SingleProductBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.SpaceItemDecoration;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新品看过来
 * 最新更新的单品
 */
public class NewSingleActivity extends BaseActivity {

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
    @InjectView(R.id.rv_new_single)
    RecyclerView rvNewSingle;
    @InjectView(R.id.sr_new_single)
    SwipeRefreshLayout srNewSingle;
    @InjectView(R.id.activity_new_single)
    LinearLayout activityNewSingle;
    /**
     * Highest visible adapter position across both columns, updated on every scroll and read when
     * scrolling stops.
     */
    private int lastVisibleItem;                                    //最后一条显示项
    /**
     * Starts at 1; raised by load-more, reset to 1 by refresh and lowered by one when a later page
     * fails to load.
     */
    private int page = 1;
    private ProductAdapter productAdapter;
    private SingleProductBean newsingleBean;
    private List<SingleProductBean.DataBeanfind.LikeListBeanfind> likeData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_single);

        ButterKnife.inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        //顶部背景是否显示
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(Color.argb(153,
                Color.red(0xFFCFCFCF),
                Color.green(0xFFCFCFCF),
                Color.blue(0xFFCFCFCF)));

        // initView must run first, so that the layout manager and the refreshing spinner exist
        // before the first response arrives.
        initView();
        initData(page);
    }

    /**
     * 使用SystemBarTint库使4.4版本以上版本Android状态栏变色，需要打开允许状态栏的透明设置
     *
     * @param on 打开或关闭
     */
    @Override
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 载入“最新单品”所需要的数据
     *
     * @param page 页码
     */
    private void initData(final int page) {
        // Requests the given page with 10 items per page; the page parameter is final so the
        // callbacks can compare it with the page field.
        RetorfitRe.getInstance().getRestApi().singleProduct(page, 10).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful HTTP status is parsed; the body is read fully as text and then
                // mapped with Gson.
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    try {
                        String strie = response.body().string();
                        newsingleBean = gson.fromJson(strie, SingleProductBean.class);
                        if (newsingleBean.getData().getLikeList().size() != 0) {
                            likeData = newsingleBean.getData().getLikeList();

                            // When items arrive, the adapter is created only for the first page
                            // and only once, so later pages reuse the same adapter.
                            if (page == 1 && productAdapter == null) {
                                productAdapter = new ProductAdapter(NewSingleActivity.this);
                                rvNewSingle.setAdapter(productAdapter);
                            }
                            productAdapter.setData(likeData, page);
                        } else {
                                // For an empty list, an adapter is still created if none exists,
                                // so an empty first page is attached to the RecyclerView as well.
                                if (productAdapter == null) {
                                    productAdapter = new ProductAdapter(NewSingleActivity.this);
                                    rvNewSingle.setAdapter(productAdapter);
                                }
                                productAdapter.setData(newsingleBean.getData().getLikeList(), page);
                        }
                        //设置刷新完成后的箭头消失
                        if (srNewSingle.isRefreshing()) {
                            srNewSingle.setRefreshing(false);
                        }
                        //点击事件
                        productAdapter.setOnItemClicckListener(new ProductAdapter.OnItemClickListerer() {
                            @Override
                            public void setOnItemClickLister(View view, int position, List<SingleProductBean.DataBeanfind.LikeListBeanfind> lb) {

                                Intent intent = new Intent(NewSingleActivity.this,SingleDetailsActivity.class);
                                intent.putExtra("productId",lb.get(position).getID());
                                startActivity(intent);

                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (srNewSingle.isRefreshing()) {
                    srNewSingle.setRefreshing(false);
                }
                // The page field is rolled back only when a later page failed and no newer request
                // has changed it. For example, if page 3 fails while page is 3, page goes back to
                // 2 so the next scroll asks for 3 again. If a refresh has already set page to 1,
                // it is left alone.
                if (page > 1 && NewSingleActivity.this.page == page) {
                    NewSingleActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //设置头部标题
        toolTitle.setText("最新单品");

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

        //设置RecyclerView两列瀑布流布局
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvNewSingle.setLayoutManager(staggeredGridLayoutManager);
        rvNewSingle.setHasFixedSize(true);                                      //将RecyclerView的大小固定
        rvNewSingle.addItemDecoration(new SpaceItemDecoration(10));  //设置RecyclerView item间的空隙

        /**
         * 设置刷新组件
         */
        srNewSingle.setColorSchemeResources(R.color.black);                     //设置刷新箭头的颜色
        // Posted so that setRefreshing runs after the layout pass, which shows the spinner while
        // the first page loads.
        srNewSingle.post(new Runnable()  {                                          //进入时显示刷新状态
            @Override
            public void run() {
                srNewSingle.setRefreshing(true);
            }
        });
        srNewSingle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay, the refresh clears the parsed bean, sets page back to 1
                // and reloads, which sends the first-page path through setData again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsingleBean = null;
                        page = 1;
                        initData(page);
                    }
                }, 2000);
            }
        });
        /**
         * 加载更多监听
         */
        rvNewSingle.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more once scrolling stops within two positions of the end. For example,
                // with 10 items and last visible position 8, 8 + 2 >= 10 passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= staggeredGridLayoutManager.getItemCount()) {
                    // Fewer than 10 items means the first page was not full, so no further page is
                    // requested.
                    if (staggeredGridLayoutManager.getItemCount() >= 10) {
                        initData(++page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A staggered grid reports one last-visible position per column; taking the larger
                // of the two gives how far down the list the user has seen.
                int[] last = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                lastVisibleItem = Math.max(last[0], last[1]);
            }
        });
    }

    /**
     * 友盟统计页面使用参数
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewSingleActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计页面使用参数
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewSingleActivity");
        MobclickAgent.onPause(this);
    }
}
