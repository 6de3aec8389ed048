/*
 * Shows the registration agreement as a web page under a tinted, translucent status bar, with a
 * toolbar back button that closes the screen. onCreate binds the views and prepares the window,
 * then initView sets the toolbar title and back action and loads the fixed agreement address.
 */
package com.melvalix.activity.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 注册协议
 */

public class AgreementActivity extends BaseActivity {

    @InjectView(R.id.iv_border)
    ImageView ivBorder;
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
    @InjectView(R.id.wv_agreement)
    WebView wvAgreement;
    @InjectView(R.id.activity_agreement)
    LinearLayout activityAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.inject(this);
        // The translucent bit is added here on every version, and again through
        // setTranslucentStatus from API 19; both OR in the same bit, so the second call changes
        // nothing further.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // The tint is the same grey as on the feedback screen: 207 in each channel at alpha 153,
        // about 60% opaque.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xffcfcfcf), Color.green(0xffcfcfcf), Color.blue(0xffcfcfcf)));
        initView();
    }

    /**
     * This runs after ButterKnife.inject, because every view field it uses is null before that.
     */
    private void initView() {
        toolTitle.setText("注册协议");
        toolBack.setVisibility(View.VISIBLE);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementActivity.this.finish();
            }
        });
        wvAgreement.loadUrl("http://wap.example/agreement/");
    }
}
