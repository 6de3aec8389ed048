/*
 * Opens a Youzan store page inside a YouzanBrowser for the current user. onCreate sets up the
 * tinted status bar, binds the views and fixes the title. It then registers a user built from the
 * shared UserInfoInit fields with the Youzan SDK, and loads the youzanurl extra only after
 * registration succeeds. The back button finishes the screen, and onResume and onPause report page
 * views to analytics.
 */
package com.melvalix.activity.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

public class YouZanWebViewActivity extends BaseActivity {

    @InjectView(R.id.wb_youzan)
    YouzanBrowser wbYouzan;
    @InjectView(R.id.tool_title)
    TextView toolTitle;
    @InjectView(R.id.tool_back)
    LinearLayout toolBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_zan_web_view);
        // 4.4及以上使用透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager mTintManager = new SystemBarTintManager(YouZanWebViewActivity.this);

        // 激活状态栏着色
        mTintManager.setStatusBarTintEnabled(true);
        // 激活导航栏着色
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(Color.argb(0x99, Color.red(0xffCFCFCF), Color.green(0xffCFCFCF), Color.blue(0xffCFCFCF)));
        // Injection must come before the toolTitle and toolBack calls below, which would otherwise
        // hit null fields.
        ButterKnife.inject(this);
        toolTitle.setVisibility(View.VISIBLE);
        toolBack.setVisibility(View.VISIBLE);
        toolTitle.setText("团购详情");
        // Declared final so the anonymous OnRegister callback can capture it.
        final String youzanurl = getIntent().getStringExtra("youzanurl");
        YouzanUser user = new YouzanUser();
        user.setUserId(UserInfoInit.pushId);
        // The avatar is the stored avatar path appended to the fixed images host, while the user
        // id and nickname come straight from UserInfoInit.
        user.setAvatar("http://images.example/"+UserInfoInit.avatar);
        user.setNickName(UserInfoInit.nickName);
        // Registration is asynchronous; on failure the SDK's message is toasted and no page is
        // loaded, so the browser stays empty.
        YouzanSDK.asyncRegisterUser(user, new OnRegister() {
            @Override
            public void onFailed(QueryError error) {
                //注册失败
                Toast.makeText(YouZanWebViewActivity.this,error.getMsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                wbYouzan.loadUrl(youzanurl);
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
        MobclickAgent.onPageStart("YouZanWebViewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("YouZanWebViewActivity");
        MobclickAgent.onPause(this);
    }
}
