/*
 * Shows a topic page in a WebView, loaded either straight from a URL passed in the Intent or from
 * a topic-detail request to the REST API. onCreate reads the extras and derives the account id
 * from the stored pushId. It then calls initView before either path, so the WebView settings and
 * client are in place before any page loads. With id -1 the given url loads directly; otherwise
 * initData fetches the detail, and setView loads its skipUrl, sets the title and wires the share
 * button. onResume and onPause report page start and end to analytics.
 */
package com.melvalix.activity.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.TopicDetailBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewTopicActivity extends BaseActivity {

    @InjectView(R.id.wb_topic)
    WebView wbTopic;
    @InjectView(R.id.tool_title)
    TextView toolTitle;
    @InjectView(R.id.img_blacklist)
    ImageView imgShare;
    @InjectView(R.id.tool_back)
    LinearLayout toolBack;
    /**
     * Topic id from the "id" extra, 0 when the extra is absent; the value -1 selects the
     * direct-URL path instead of the detail request.
     */
    private int topicId;
    private TopicDetailBean topicDetailBean;
    private String url;
    private int accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_topic);
        ButterKnife.inject(this);
        // 4.4及以上使用透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager mTintManager = new SystemBarTintManager(WebViewTopicActivity.this);

        // 激活状态栏着色
        mTintManager.setStatusBarTintEnabled(true);
        // 激活导航栏着色
        mTintManager.setNavigationBarTintEnabled(true);
        // The tint is a grey with 0xCF (207) for each of red, green and blue and an alpha of 0x99
        // (153), so it is about 60% opaque.
        mTintManager.setTintColor(Color.argb(0x99, Color.red(0xffCFCFCF), Color.green(0xffCFCFCF), Color.blue(0xffCFCFCF)));
        topicId = getIntent().getIntExtra("id", 0);
        url = getIntent().getStringExtra("url");
        // A null or empty pushId maps to account 0; otherwise pushId must be a decimal integer
        // string, or parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(UserInfoInit.pushId)){
            accountId=0;
        }else {
            accountId = Integer.parseInt(UserInfoInit.pushId);
        }
        initView();
        if (topicId == -1) {
            setView2(url);
        } else {
            initData();
        }
    }

    private void setView2(String url) {
        wbTopic.loadUrl(url);
    }

    private void initData() {
        // Retrofit on Android delivers this callback on the main thread, so setView can touch the
        // views directly.
        RetorfitRe.getInstance().getRestApi().getSpecialDetail(topicId,accountId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-success HTTP code, like a network failure in the empty onFailure, leaves
                // the WebView empty and the title blank, with no message shown.
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    String string = null;
                    try {
                        // body().string() reads the whole body in one go; an IOException while
                        // reading skips setView entirely.
                        string = response.body().string();
                        topicDetailBean = gson.fromJson(string, TopicDetailBean.class);
                        setView(topicDetailBean);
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

    private void setView(final TopicDetailBean topicDetailBean) {
        // An empty skipUrl loads no page, but the title and the share action are still set below.
        if (TextUtils.isEmpty(topicDetailBean.getData().getSkipUrl())) {
        } else {
            wbTopic.loadUrl(topicDetailBean.getData().getSkipUrl());
        }
        toolTitle.setText(topicDetailBean.getData().getTitle());
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share image is the shareImage path appended to the fixed images host, and
                // the shared link is the same skipUrl the page loaded.
                openShare(topicDetailBean.getData().getShareText(), topicDetailBean.getData().getSkipUrl(), "http://images.example/" + topicDetailBean.getData().getShareImage(), topicDetailBean.getData().getTitle());
            }
        });
    }

    private void initView() {
        toolTitle.setVisibility(View.VISIBLE);
        toolBack.setVisibility(View.VISIBLE);
        imgShare.setVisibility(View.VISIBLE);
        imgShare.setBackgroundResource(R.mipmap.share_black);
        // 启用支持javascript
        WebSettings wSet = wbTopic.getSettings();
        wSet.setJavaScriptEnabled(true);
        //编码
        wSet.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are both on for pages that need them, and LOAD_NO_CACHE
        // fetches every page from the network.
        wSet.setDomStorageEnabled(true);
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 在UA后追加应用标识
        String userAgent = wSet.getUserAgentString() + "kizz-website" + "-database";
        // No separator is inserted, so the app tag runs straight on from the last character of the
        // default UA string.
        wSet.setUserAgentString(userAgent);
        wbTopic.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView rather than handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        //返回
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("WebViewTopicActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebViewTopicActivity");
        MobclickAgent.onPause(this);
    }
}
