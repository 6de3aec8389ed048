/*
 * Shows the user's notification messages as a paged list, ten per request. The page field is
 * shared by the loaders. Pull-to-refresh waits 2 seconds, clears the stored page-1 data, sets page
 * back to 1 and reloads. Scrolling to the last row waits 1 second, raises page and loads the next
 * page. initData hands each page to one lazily created adapter. It keeps the page-1 result so a
 * row click can choose a topic, product or web screen, and shows an empty view when page 1 has no
 * messages.
 */
package com.melvalix.activity.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.melvalix.activity.adapter.MessageAdapter;
import com.melvalix.activity.bean.MessageBean;
import com.melvalix.activity.net.RetorfitRe;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends AppCompatActivity {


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
    @InjectView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @InjectView(R.id.swipe_message)
    SwipeRefreshLayout swipeMessage;
    @InjectView(R.id.activity_message)
    LinearLayout activityMessage;
    @InjectView(R.id.ll_null)
    LinearLayout llNull;


    /**
     * The page to request next, starting at 1. The scroll loader increases it, and refresh sets it
     * back to 1. initData's parameter has the same name and hides this field inside that method.
     */
    private int page = 1;
    private int up;
    private int down;
    private LinearLayoutManager linearLayoutManager;

    private MessageBean messageBean;
    private MessageAdapter messageAdapter;
    /**
     * Guards the scroll loader so that repeated scroll events while the last row is visible
     * schedule only one delayed page load.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the status bar is made translucent
        // only on those versions.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // Tints the system bars with the grey 0xffcfcfcf at alpha 153 of 255, which is 60%
        // opacity.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xffcfcfcf), Color.green(0xffcfcfcf), Color.blue(0xffcfcfcf)));
        initView();
        initData(page);
    }

    /**
     * Sets or clears only the translucent-status bit, leaving the window's other flags as they
     * were. Example: passing false removes the bit through the mask ~bits. The attributes must be
     * written back with setAttributes for the change to apply.
     */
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

    private void initData(final int page) {
        // Requests one page of messages with a page size of 10. The final page argument keeps the
        // page number this request was made for, even if the field changes before the response
        // arrives.
        Call<ResponseBody> messgeInterface = RetorfitRe.getInstance().getRestApi().myMessage(page, 10);
        messgeInterface.enqueue(new Callback<ResponseBody>() {
            // Each request gets its own callback, so this holds only that request's body text.
            private String responseString;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    try {
                        responseString = response.body().string();
                        Gson gson = new Gson();
                        // Page 1's bean is kept: the adapter adds each later page to its list, so
                        // the item click listener finds every row shown.
                        MessageBean pageBean = gson.fromJson(responseString, MessageBean.class);
                        if (page == 1) {
                            messageBean = pageBean;
                        }
                        // The adapter is created and attached only once. Every later page reuses
                        // it, with the page number passed to setData.
                        if (messageAdapter == null) {
                            messageAdapter = new MessageAdapter();
                            recyclerMessage.setAdapter(messageAdapter);
                        }
                        // A page with messages goes to the adapter, and the refresh spinner stops.
                        // The click listener is registered again on each such page.
                        if (pageBean.getData().size() != 0) {
                            messageAdapter.setData(pageBean.getData(), MessageActivity.this, page);
                            swipeMessage.setRefreshing(false);

                            messageAdapter.setOnItemClickItem(new MessageAdapter.OnItemClickItem() {
                                @Override
                                public void onItemClickItem(View v, int pos) {
                                    // messageBean is null after a refresh clears it and before the
                                    // new page 1 arrives, so clicks in that window are ignored.
                                    if (messageBean == null) {
                                        return;
                                    }
                                    // pos indexes into the stored page-1 list. Example: noticeType
                                    // 0 with actionId 7 opens TopicDetailActivity with topicId 7,
                                    // 1 opens SingleDetailsActivity, and 3 opens the web view with
                                    // the entry's url. Other types do nothing.
                                    int noticeType = messageBean.getData().get(pos).getNoticeType();
                                    int actionId = messageBean.getData().get(pos).getActionId();
                                    String url = messageBean.getData().get(pos).getUrl();
                                    if (noticeType == 0) {
                                        Intent intent = new Intent(MessageActivity.this, TopicDetailActivity.class);
                                        intent.putExtra("topicId", actionId);
                                        startActivity(intent);
                                    } else if (noticeType == 1) {
                                        Intent intent = new Intent(MessageActivity.this, SingleDetailsActivity.class);
                                        intent.putExtra("productId", actionId);
                                        startActivity(intent);
                                    } else if (noticeType == 3) {
                                        Intent intent = new Intent();
                                        intent.setClass(MessageActivity.this, YouZanWebViewActivity.class);
                                        intent.putExtra("youzanurl", url);
                                        startActivity(intent);
                                    }
                                }
                            });


                        } else {
                            // Only an empty first page switches to the empty view. An empty later
                            // page leaves the list as it was.
                            if (page == 1) {
                                swipeMessage.setVisibility(View.GONE);
                                llNull.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure stops the spinner. An unsuccessful status goes through
                // onResponse instead, which does not stop it.
                swipeMessage.setRefreshing(false);
            }
        });
    }

    private void initView() {
        toolTitle.setText("通知消息");
        toolBack.setVisibility(View.VISIBLE);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The scroll listener below reads the last visible position from this same manager.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerMessage.setLayoutManager(linearLayoutManager);
        swipeMessage.setColorSchemeResources(R.color.black);
        // Posting to the view's queue runs the call after the current setup step. This turns the
        // spinner on for the first load, which initData starts without waiting.
        swipeMessage.post(new Runnable() {
            @Override
            public void run() {
                swipeMessage.setRefreshing(true);
            }
        });

        swipeMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2 seconds, the stored page-1 data is cleared, page goes back to 1 and the
                // first page is requested again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageBean = null;
                        page = 1;
                        initData(page);
                    }
                }, 2000);

            }
        });

        recyclerMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 items and the row at position 9 visible, 9 + 1 equals 10, so
                // the next page is loaded. Nothing is scheduled while a refresh is running or a
                // load is already pending.
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastItemPosition + 1 == messageAdapter.getItemCount()) {
                    boolean refreshing = swipeMessage.isRefreshing();
                    if (!refreshing) {
                        if (!isLoading) {
                            isLoading = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // page is raised before the request, so the request uses the
                                    // new value. isLoading is set back to false as soon as the
                                    // request is queued, not when its response arrives.
                                    page++;
                                    initData(page);
                                    isLoading = false;
                                }
                            }, 1000);
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is matched by onPageEnd in onPause with the same name, so the
        // analytics record time spent on this screen.
        MobclickAgent.onPageStart("MessageActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageActivity");
        MobclickAgent.onPause(this);
    }
}
