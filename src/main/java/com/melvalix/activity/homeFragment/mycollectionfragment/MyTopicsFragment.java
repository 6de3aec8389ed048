/*
 * Shows the user's collected topics in a vertical list, loading twenty per page from the
 * collections endpoint. onCreateView binds the views, wires pull-to-refresh and a scroll listener
 * in initView, then fetches page 1 through initData. One Handler delays both refreshes and
 * load-more requests, and the page field is shared by those delayed tasks and the network
 * callbacks. Every loaded page is also appended to topicListAdd, which the click listener indexes
 * by adapter position to find the topic id to open.
 */
package com.melvalix.activity.homeFragment.mycollectionfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.TopicDetailActivity;
import com.melvalix.activity.adapter.TopicCollectionsAdapter;
import com.melvalix.activity.bean.TopicCollectionsBean;
import com.melvalix.activity.homeFragment.BaseFragment;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTopicsFragment extends BaseFragment {
    private View view;
    @InjectView(R.id.rv_collection_topics)
    RecyclerView rvCollectionTopics;
    @InjectView(R.id.ssrl_collection_topic)
    SwipeRefreshLayout ssrlCollectionTopic;
    private TopicCollectionsBean topicCollectionsBean;
    private LinearLayoutManager linearLayoutManager;
    private TopicCollectionsAdapter topicCollectionsAdapter;
    private List<TopicCollectionsBean.DataBean.TopicListBean> topicList;
    /**
     * Holds the topics of every page since the last page-1 load, so an adapter position maps to
     * its topic across pages.
     */
    private List<TopicCollectionsBean.DataBean.TopicListBean> topicListAdd = new ArrayList<>();
    /**
     * Created on the main thread, so the runnables it runs execute on the UI thread and may touch
     * views and paging state.
     */
    private Handler handler = new Handler();
    private int page = 1;
    private String accountId;
    /**
     * Stops the scroll listener from scheduling a second delayed load-more while one is pending.
     */
    boolean isLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mytopics_fragment, container, false);
        ButterKnife.inject(this, view);
        // When no push id is known, the account id falls back to "1" before it is passed to
        // censusCount.
        if (TextUtils.isEmpty(UserInfoInit.pushId)) {
            accountId = "1";
        } else {
            accountId = UserInfoInit.pushId;
        }

        censusCount(10, accountId);
        initView();
        initData(page);

        return view;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvCollectionTopics.setLayoutManager(linearLayoutManager);
        rvCollectionTopics.setHasFixedSize(true);

        ssrlCollectionTopic.setColorSchemeResources(R.color.black);

        //设置为正在加载
        ssrlCollectionTopic.post(new Runnable() {
            @Override
            public void run() {
                ssrlCollectionTopic.setRefreshing(true);
            }
        });

        ssrlCollectionTopic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After two seconds page goes back to 1 and page 1 is fetched; that response
                // builds a new adapter.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topicCollectionsBean = null;
                        page = 1;
                        initData(page);
                    }
                }, 2000);
            }
        });
        rvCollectionTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Triggers when the last adapter item becomes visible; for example, with 20 items
                // this happens once position 19 shows.
                if (lastVisibleItemPosition + 1 == topicCollectionsAdapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = ssrlCollectionTopic.isRefreshing();
                    if (isRefreshing) {
                        topicCollectionsAdapter.notifyItemRemoved(topicCollectionsAdapter.getItemCount());

                    } else {
                        //是否正在加载
                        if (!isLoading) {
                            isLoading = true;
                            // The next page is fetched after one second. isLoading is cleared once
                            // that request is queued, not when its response arrives.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    page++;
                                    initData(page);
                                    Log.d("test", "load more completed");
                                    isLoading = false;
                                }
                            }, 1000);
                        }
                    }
                }
            }
        });
    }

    private void initData(final int page) {
        // Requests twenty collected items for the given page. The callback runs on completion and
        // may arrive after the view is gone.
        RetorfitRe.getInstance().getRestApi().getCollects(1, page, 20).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both bound views are nulled by ButterKnife.reset in onDestroyView, so a late
                // response is ignored.
                if (ssrlCollectionTopic == null || rvCollectionTopics == null) {
                    return;
                }
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    try {
                        String topicCollectionsJson = response.body().string();
                        Logger.d(topicCollectionsJson);
                        topicCollectionsBean = gson.fromJson(topicCollectionsJson, TopicCollectionsBean.class);
                        // the first page starts the click lookup list over
                        if (page == 1) {
                            topicListAdd.clear();
                        }
                        topicListAdd.addAll(topicCollectionsBean.getData().getTopicList());
                        // A non-empty page, or any first page even if empty, reaches the adapter.
                        // Page 1 always replaces the adapter with a new one, so a refresh discards
                        // earlier pages. Later pages go to the existing adapter with their page
                        // number.
                        if (topicCollectionsBean.getData().getTopicList().size() != 0 || page == 1) {
                            topicList = topicCollectionsBean.getData().getTopicList();
                            if (page == 1) {
                                topicCollectionsAdapter = new TopicCollectionsAdapter(getActivity());
                                topicCollectionsAdapter.setData(topicList, page);
                                rvCollectionTopics.setAdapter(topicCollectionsAdapter);
                            } else {
                                topicCollectionsAdapter.setData(topicList, page);
                            }
                        } else if (topicCollectionsBean.getData().getTopicList().size() != 0 || page != 1) {
                            topicCollectionsAdapter.setData(topicCollectionsBean.getData().getTopicList(), page);
                        }

                        // Stops the spinner for both the initial load and refreshes once the data
                        // has been applied.
                        ssrlCollectionTopic.setRefreshing(false);

                        //点击进入专题详情页面
                        if (topicCollectionsBean.getData().getTopicList().size() != 0) {
                            topicCollectionsAdapter.setOnItemClickListener(new TopicCollectionsAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                                    intent.putExtra("topicId", topicListAdd.get(position).getSpecialId());
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed later page rolls page back so the next load-more retries it. The
                // equality check leaves page alone if a refresh has already reset it; for example,
                // page 3 failing while page is 3 returns it to 2.
                if (page > 1 && MyTopicsFragment.this.page == page) {
                    MyTopicsFragment.this.page--;
                }
                if (ssrlCollectionTopic != null) {
                    ssrlCollectionTopic.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Only the bound views are cleared. page, topicListAdd and the adapter field keep their
        // values for the next onCreateView.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        // Umeng tracking is paired, with onPageStart here and onPageEnd in onPause, under the same
        // name the goods fragment uses.
        super.onResume();
        MobclickAgent.onPageStart("MyCollectionActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCollectionActivity");
    }
}
