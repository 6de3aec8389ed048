/*
 * Feedback screen where the user types a message and a QQ or phone contact, and the send button
 * posts both through the shared Retrofit API. onCreate prepares the window, tints the system bars,
 * binds the views and wires the back and send buttons. The send click checks the input before any
 * network call, and the asynchronous callback shows the server's description and closes the
 * screen. onResume and onPause pair MobclickAgent page and session tracking for this screen.
 */
package com.melvalix.activity.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.activity.net.RetorfitRe;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdviceActivity extends BaseActivity {

    @InjectView(R.id.img_blacklist)
    ImageView imgBlacklist;
    @InjectView(R.id.tool_title)
    TextView toolTitle;
    @InjectView(R.id.tool_save)
    TextView toolSave;
    @InjectView(R.id.tool_back)
    LinearLayout toolBack;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.rl_search)
    RelativeLayout rlSearch;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.et_input)
    EditText etInput;
    @InjectView(R.id.et_number)
    EditText etNumber;
    @InjectView(R.id.textView6)
    TextView textView6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advice);
        ButterKnife.inject(this);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, which is why the call is guarded here
        // and the override is marked @TargetApi(19).
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // The tint is the grey 0xcfcfcf, 207 in each channel, at alpha 153 of 255, which is about
        // 60% opaque.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xffcfcfcf), Color.green(0xffcfcfcf), Color.blue(0xffcfcfcf)));
        toolTitle.setText("意见反馈");
        toolBack.setVisibility(View.VISIBLE);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdviceActivity.this.finish();
            }
        });
        toolSave.setVisibility(View.VISIBLE);
        toolSave.setText("发送");
        toolSave.setTextSize(18f);
        toolSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so an empty message is reported first and the contact
                // is checked only once a message exists; nothing is sent until both are non-empty.
                if (TextUtils.isEmpty(etInput.getText())) {
                    Toast.makeText(AdviceActivity.this, "请输入反馈信息", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etNumber.getText())) {
                    Toast.makeText(AdviceActivity.this, "请输入QQ或电话", Toast.LENGTH_SHORT).show();
                } else {
                    // The request is enqueued, so the callback runs later and this click handler
                    // returns at once.
                    RetorfitRe.getInstance().getRestApi().advice(etNumber.getText().toString(),
                            etInput.getText().toString()).enqueue(new Callback<ResponseBody>() {
                        private String string;

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Only a successful status is read; any other status ends here with no
                            // toast and the screen still open.
                            if (response.isSuccess()) {
                                try {
                                    // string() reads the whole body and can throw IOException,
                                    // which the outer catch handles.
                                    string = response.body().string();
                                    try {
                                        JSONObject jsonObject = new JSONObject(string);
                                        // getString throws JSONException when "description" is
                                        // absent; in that case no toast appears and the screen
                                        // stays open.
                                        String description = jsonObject.getString("description");
                                        Toast.makeText(AdviceActivity.this, description, Toast.LENGTH_SHORT).show();
                                        AdviceActivity.this.finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Retrofit calls onFailure for transport errors such as no network,
                            // not for server error statuses.
                            Toast.makeText(AdviceActivity.this, "反馈消息未成功",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags alone: OR
     * adds the bit, AND with its complement removes it, and writing the attributes back applies
     * the change.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is matched by onPageEnd in onPause, and both must use the same page
        // name.
        MobclickAgent.onPageStart("AdviceActivity"); // 统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdviceActivity");
        MobclickAgent.onPause(this);
    }
}
