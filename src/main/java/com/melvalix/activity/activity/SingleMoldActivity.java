/*
 * Shows a paged, two-column staggered grid for the id passed in the Intent, loading ten items per
 * page from a REST call and parsing each page with Gson. onCreate binds the views and tints the
 * system bars, then calls initView before requesting page 1; this order matters because initView
 * sets Id, which initData sends. The page field is shared: pull-to-refresh resets it to 1,
 * scrolling near the end raises it, and a failed later page lowers it again. Each parsed page goes
 * to the adapter with its page number, and tapping an item opens SingleDetailsActivity with that
 * item's ID.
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
import com.melvalix.activity.adapter.SingleMoldAdapter;
import com.melvalix.activity.bean.SingleMoldBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.SpaceItemDecoration;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单款模具
 */
public class SingleMoldActivity extends BaseActivity {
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
    @InjectView(R.id.rv_single_mold)
    RecyclerView rvSingleMold;
    @InjectView(R.id.sr_single_mold)
    SwipeRefreshLayout srSingleMold;
    @InjectView(R.id.activity_single_mold)
    LinearLayout activitySingleMold;
    /**
     * Next page to request, starting at 1. It is raised before a scroll-triggered load and lowered
     * if that load fails, so the same page is requested again on a later scroll.
     */
    private int page = 1;
    /**
     * Highest adapter position visible across both columns. It is updated on every scroll and read
     * once scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Read from the "Id" extra in initView and sent unchanged with every request, so it is null if
     * the extra is absent.
     */
    private String Id;
    private String title;
    private SingleMoldBean singleMoldBean;
    private List<SingleMoldBean.DateBeanfind> data1;
    private SingleMoldAdapter singleMoldAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_mold);
        ButterKnife.inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // An alpha of 153 out of 255 makes the tint partly transparent; the red, green and blue
        // parts all come from the same packed color int.
        mTintManager.setTintColor(Color.argb(153, Color.red(-3158065), Color.green(-3158065), Color.blue(-3158065)));
        initView();
        initData(page);
    }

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

    private void initView() {
        Id = getIntent().getStringExtra("Id");
        title = getIntent().getStringExtra("Title");
        toolTitle.setText(title);
        toolBack.setVisibility(View.VISIBLE);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two vertical spans; the scroll listener reads positions[0] and positions[1], which
        // depends on this span count of 2.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvSingleMold.setLayoutManager(staggeredGridLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);
        rvSingleMold.addItemDecoration(spaceItemDecoration);
        srSingleMold.setColorSchemeResources(R.color.colorPrimary);
        // The spinner shows during the first load and is stopped once a page response has been
        // parsed, or the request has failed.
        srSingleMold.setRefreshing(true);
        srSingleMold.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull. It resets page to 1 so the adapter
                // receives page 1 again, and the spinner stays on until that response is handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        singleMoldBean = null;
                        page = 1;
                        initData(page);
                    }
                }, 2000);
            }
        });
        rvSingleMold.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page when scrolling stops within two items of the end, but
                // only once at least one full page of ten items is present. Example: with 20 items
                // and lastVisibleItem at 18, 18 + 2 >= 20 holds, so page goes from 2 to 3 and page
                // 3 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= staggeredGridLayoutManager.getItemCount() && staggeredGridLayoutManager.getItemCount() >= 10) {
                    initData(++page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a null argument, this returns a new array holding one last-visible position
                // per span.
                int[] positions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                lastVisibleItem = Math.max(positions[0], positions[1]);
            }
        });

    }

    private void initData(final int page) {
        // The page parameter is fixed for this request, and it is the value handed to the adapter
        // and checked in onFailure even if the field has changed since. The size of 10 matches the
        // item threshold in the scroll listener.
        Call<ResponseBody> call = RetorfitRe.getInstance().getRestApi().singleMold(Id, page, 10);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    try {
                        // The body can be read only once. A read error is caught below, where it
                        // stops the spinner and skips setting the click listener.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        singleMoldBean = gson.fromJson(string, SingleMoldBean.class);
                        // The adapter is created only on the first successful page-1 response, and
                        // later refreshes reuse it. setData gets the page number with the list,
                        // which is 1 after a pull-to-refresh.
                        if (page == 1 && singleMoldAdapter == null) {
                            singleMoldAdapter = new SingleMoldAdapter(SingleMoldActivity.this);
                            rvSingleMold.setAdapter(singleMoldAdapter);
                        }
                        data1 = singleMoldBean.getData();
                        singleMoldAdapter.setData(data1, page);
                        if (srSingleMold.isRefreshing()) {
                            srSingleMold.setRefreshing(false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        srSingleMold.setRefreshing(false);
                        return;
                    }
                    // Set again after every successful page. The callback indexes the list that
                    // the adapter passes in, so position refers to that list.
                    singleMoldAdapter.setOnItemClickListener(new SingleMoldAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickLister(View view, int position, List<SingleMoldBean.DateBeanfind> mdata) {
                            Intent intent = new Intent(SingleMoldActivity.this, SingleDetailsActivity.class);
                            intent.putExtra("productId", mdata.get(position).getID());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                srSingleMold.setRefreshing(false);
                // Rolls back only if the field still equals this request's page, so a stale
                // request cannot undo a newer value, and page 1 is never lowered. Example:
                // scrolling raises page to 3, request 3 fails, and the field returns to 2.
                if (page > 1 && SingleMoldActivity.this.page == page) {
                    SingleMoldActivity.this.page--;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the two calls bracket the time this
        // screen is in the foreground.
        MobclickAgent.onPageStart("SingleMoldActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SingleMoldActivity");
        MobclickAgent.onPause(this);
    }
}
