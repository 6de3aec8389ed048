/*
 * Shows the user's orders in an embedded store web view. onCreate inflates the layout, binds
 * views, tints the system bars and calls initView. initView wires the back button and then
 * registers the current user with the store SDK. Only when registration succeeds does the browser
 * load the all-orders page. onResume and onPause report the page to Umeng analytics.
 */
package com.melvalix.activity.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.activity.utils.UserInfoInit;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;
import com.youzan.sdk.web.plugin.YouzanBrowser;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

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
    @InjectView(R.id.wb_youzan)
    YouzanBrowser wbYouzan;
    @InjectView(R.id.activity_my_order)
    LinearLayout activityMyOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        // Binding must follow setContentView, since the ids are found in the inflated layout.
        ButterKnife.inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        //顶部背景是否显示
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // Alpha 153 of 255 gives about 60% opacity over a light gray with 207 in each color
        // channel.
        mTintManager.setTintColor(Color.argb(153,
                Color.red(0xFFCFCFCF),
                Color.green(0xFFCFCFCF),
                Color.blue(0xFFCFCFCF)));
        //初始化
        initView();

    }


    /**
     * 使用SystemBarTint库使4.4版本以上版本Android状态栏变色，需要打开允许状态栏的透明设置
     *
     * @param on 打开或关闭
     */
    @Override
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        // The attributes are changed in place and then written back; only the translucent-status
        // bit is set or cleared.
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
     * 初始化控件
     */
    private void initView() {
        //设置头部标题
        toolTitle.setText("订单详情");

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

        //初始化所需要登录的用户信息
        YouzanUser user = new YouzanUser();
        // All three user values are read from static fields of UserInfoInit, so they must be
        // filled in before this activity opens.
        user.setUserId(UserInfoInit.pushId);        //用户ID
        // The avatar stored in UserInfoInit is only the path part of the image address, and it is
        // joined onto the image host here.
        user.setAvatar("http://images.example/"+ UserInfoInit.avatar);        //用户头像
        user.setNickName(UserInfoInit.nickName);    //用户昵称

        // Registration runs asynchronously and initView returns at once; the web view stays empty
        // until one of the callbacks fires.
        YouzanSDK.asyncRegisterUser(user, new OnRegister() {
            @Override
            public void onFailed(QueryError queryError) {
                // On failure the SDK's message is shown as a short toast and no page is loaded.
                Toast.makeText(MyOrderActivity.this, queryError.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // The orders page is loaded only after the user has been registered successfully.
                wbYouzan.loadUrl("https://h5.koudaitong.com/v2/orders/all?kdt_id=YOUR_KDT_ID");   // 所有订单页面
            }

        });
    }

    /**
     * 友盟统计页面使用参数
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This name must match the one given to onPageEnd in onPause.
        MobclickAgent.onPageStart("MyOrderActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计页面使用参数
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyOrderActivity");
        MobclickAgent.onPause(this);
    }
}
