/*
 * Runs the account registration screen: a phone number, a verification code and a password are
 * collected and submitted to the server. onCreate binds the views, sets translucent grey-tinted
 * system bars and then wires every clickable view to the single onClick, which branches on view
 * id. The code button starts a local countdown and asks the server for a code; the confirm button
 * checks the fields and the agreement flag in order before calling register. Both requests go
 * through the shared RetorfitRe instance and run asynchronously, and only the register result
 * decides whether the screen closes.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.melvalix.activity.utils.CountDownTimerUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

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
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.bt_ok)
    Button btOk;
    @InjectView(R.id.activity_register)
    LinearLayout activityRegister;
    @InjectView(R.id.tv_agreement)
    TextView tvAgreement;
    @InjectView(R.id.iv_choose)
    ImageView ivChoose;

    private SystemBarTintManager mTintManager;
    /**
     * Countdown tied to tvCode, built once in initView and started on each code request.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Agreement checkbox state; starts true, is flipped by each tap on ivChoose, and blocks
     * registration while false.
     */
    private boolean isChoose = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        // Added on every API level, before the KITKAT-gated setTranslucentStatus call below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        /**
         * 将透明状态栏和透明导航栏打开。 这一步很重要。
         */
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        mTintManager.setStatusBarTintEnabled(true);
        // Enable navigation bar tint 激活导航栏设置
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(Color.argb(153, Color.red(0xFFcfcfcf),
                Color.green(0xFFcfcfcf),
                Color.blue(0xFFcfcfcf)));

        initView();
    }

    private void initView() {
        toolTitle.setText("注册新账号");
        toolBack.setVisibility(View.VISIBLE);
        toolBack.setOnClickListener(this);
        btOk.setOnClickListener(this);
        // 60000 ms total in 1000 ms steps, so the countdown on tvCode runs for 60 one-second
        // ticks.
        countDownTimerUtils = new CountDownTimerUtils(tvCode, 60000, 1000,RegisterActivity.this);
        tvCode.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        ivChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.tv_code:
                //获取验证码
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    // The countdown starts before the request is sent and does not depend on its
                    // outcome; onResponse and onFailure are empty, so a failed send shows nothing
                    // to the user.
                    countDownTimerUtils.start();
                    RetorfitRe.getInstance().getRestApi().getCode(etPhone.getText().toString()).enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_ok:
                //注册
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!isChoose) {
                    Toast.makeText(RegisterActivity.this, "请阅读并同意KIZZ注册协议", Toast.LENGTH_SHORT).show();
                } else {
                    RetorfitRe.getInstance().getRestApi().register(etPhone.getText().toString(),
                            etPassword.getText().toString(), etCode.getText().toString()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A non-2xx response and a network failure both leave the screen as it
                            // is with no message; only a successful response is parsed.
                            if (response.isSuccess()) {
                                try {
                                    // The body is read as a JSON object carrying description and
                                    // code; a missing key or malformed text throws, and the catch
                                    // below only prints the stack trace.
                                    String result = response.body().string();
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.getString("description");
                                    int code = jsonObject.getInt("code");
                                    // Code 0 means success: the server's description is shown and
                                    // the screen closes; any other code shows the description and
                                    // keeps the form for another attempt.
                                    if (code == 0) {
                                        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
                }
                break;
            case R.id.iv_choose:
                //是否同意协议
                if (isChoose) {
                    ivChoose.setBackgroundResource(R.mipmap.unselected);
                    isChoose = false;
                } else {
                    ivChoose.setBackgroundResource(R.mipmap.selected);
                    isChoose = true;
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }
}
