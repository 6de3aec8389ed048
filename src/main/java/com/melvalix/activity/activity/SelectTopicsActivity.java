/*
 * Shows a paged, pull-to-refresh list of topics and opens a topic's detail screen on tap. onCreate
 * binds the views, tints the system bars and requests page 1. initView wires refresh,
 * scroll-to-end paging and the back button, and both the refresh and paging paths call initData
 * with a page number. initData fetches ten topics per page and parses the JSON body with Gson. It
 * builds a new adapter for page 1 or hands later pages to the existing one, while topicListAdd
 * collects every loaded topic so tap positions can be resolved. The page field and isLoading flag
 * are shared between the UI callbacks and the network responses.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.adapter.HomePageAdapter;
import com.melvalix.activity.bean.HomePageBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTopicsActivity extends BaseActivity {
    @InjectView(R.id.iv_sp_back)
    ImageView ivSpBack;
    @InjectView(R.id.rv_selected_topics)
    RecyclerView rvSelectedTopics;
    @InjectView(R.id.ssrl_select_topics)
    SwipeRefreshLayout ssrlSelectTopics;
    @InjectView(R.id.activity_select_topics)
    CoordinatorLayout activitySelectTopics;
    @InjectView(R.id.rel_sp_back)
    RelativeLayout relSpBack;
    private LinearLayoutManager linearLayoutManager;
    private String accountId;
    /**
     * Created with the activity on the UI thread, so the delayed refresh and paging runnables also
     * run there.
     */
    private Handler handler = new Handler();
    private HomePageAdapter homePageAdapter;
    /**
     * Last page requested: starts at 1, is reset to 1 on refresh, is raised on scroll-to-end and
     * is lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Keeps a second page load from being scheduled while one is already waiting out its 1000 ms
     * delay.
     */
    boolean isLoading;
    private HomePageBean homePageBean;
    private List<HomePageBean.DataBean.TopicListBean> topicList;
    /**
     * Every topic loaded since the last page-1 response, in list order; tap positions index into
     * this list, not into topicList, which holds only the latest page.
     */
    private List<HomePageBean.DataBean.TopicListBean> topicListAdd = new ArrayList<>();
    private SystemBarTintManager mTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_topics);
        // Must follow setContentView, since injection looks the views up in the inflated layout.
        ButterKnife.inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // Alpha 153 of 255 gives a bar that is 60% opaque, in the gray 0xCF, 0xCF, 0xCF.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xffCFCFCF), Color.green(0xffCFCFCF), Color.blue(0xffCFCFCF)));

        // TextUtils.isEmpty is true for null as well as "", so both cases fall back to the id "1".
        if (TextUtils.isEmpty(UserInfoInit.pushId)) {
            accountId = "1";
        } else {
            accountId = UserInfoInit.pushId;
        }
        initView();
        initData(page);
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvSelectedTopics.setLayoutManager(linearLayoutManager);
        rvSelectedTopics.setHasFixedSize(true);
        ssrlSelectTopics.setColorSchemeResources(R.color.black);
        // Posted so the spinner is switched on from the message queue after onCreate, not while
        // the layout is still being built; it stays on until initData's callback turns it off.
        ssrlSelectTopics.post(new Runnable() {
            @Override
            public void run() {
                ssrlSelectTopics.setRefreshing(true);
            }
        });
        ssrlSelectTopics.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms pause, resetting page to 1 makes the response clear topicListAdd
                // and install a fresh adapter.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homePageBean = null;
                        page = 1;
                        initData(page);
                    }
                }, 2000);
            }
        });
        rvSelectedTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 10 items the last index is 9, so 9 + 1 == 10 means the final row is visible
                // and the next page is due.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition + 1 == homePageAdapter.getItemCount()) {
                    boolean isRefreshing = ssrlSelectTopics.isRefreshing();
                    // No paging while a refresh is running, since that refresh restarts from page
                    // 1.
                    if (isRefreshing) {
                        homePageAdapter.notifyItemRemoved(homePageAdapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // load the next page after a short delay
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isLoading is cleared once the next request is queued; onFailure
                                // steps page back if this request fails.
                                page++;
                                initData(page);
                                isLoading = false;
                            }
                        }, 1000);

                    }
                }
            }
        });
        relSpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The parameter shadows the page field, so the callbacks see the page this request was for
     * even if the field changes before the response arrives.
     */
    private void initData(final int page) {
        RetorfitRe.getInstance().getRestApi().getHomepage(page, 10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean success = response.isSuccess();
                try {
                    if (success) {
                        Gson gson = new Gson();
                        homePageBean = gson.fromJson(response.body().string(), HomePageBean.class);
                        // A page-1 response starts the accumulated list over, both for the first
                        // load and for a refresh.
                        if (page == 1) {
                            topicListAdd.clear();
                        }
                        topicListAdd.addAll(homePageBean.getData().getTopicList());
                        if (homePageBean.getData().getTopicList().size() != 0) {
                            topicList = homePageBean.getData().getTopicList();
                            if (page == 1) {
                                homePageAdapter = new HomePageAdapter(SelectTopicsActivity.this);
                                homePageAdapter.setData(topicList, page);
                                rvSelectedTopics.setAdapter(homePageAdapter);
                            } else {
                                homePageAdapter.setData(topicList, page);
                            }
                        } else if (homePageBean.getData().getTopicList().size() != 0 || page != 1) {
                            homePageAdapter.setData(homePageBean.getData().getTopicList(), page);
                        }
                        // The spinner stops here on a successful response; error paths stop it in
                        // their own branches.
                        ssrlSelectTopics.setRefreshing(false);
                        // Attached after each non-empty page. The listener reads topicListAdd at
                        // tap time, so after pages of 10 and 5 topics, position 12 opens the third
                        // topic of page 2.
                        if (homePageBean.getData().getTopicList().size() != 0) {
                            homePageAdapter.setOnItemClickListener(new HomePageAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(SelectTopicsActivity.this, TopicDetailActivity.class);
                                    intent.putExtra("topicId", topicListAdd.get(position).getID());
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // A non-success HTTP status leaves the list as it is and only stops the
                        // spinner.
                        ssrlSelectTopics.setRefreshing(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ssrlSelectTopics.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ssrlSelectTopics.setRefreshing(false);
                // Rolls back only a failed later page that is still the current one. If page 3
                // fails while the field is 3, the field becomes 2 and the next scroll asks for 3
                // again; if a refresh has set the field to 1, nothing changes.
                if (page > 1 && SelectTopicsActivity.this.page == page) {
                    SelectTopicsActivity.this.page--;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, ended by the matching calls in onPause.
        MobclickAgent.onPageStart("SelectTopicsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectTopicsActivity");
        MobclickAgent.onPause(SelectTopicsActivity.this);
    }
}
