/*
 * Sign-in screen offering phone-and-password login and third-party login through UMShareAPI. A tap
 * on a platform row stores its code ("1", "2" or "3") in a fresh ThiredUserInfoBean and starts
 * OAuth; on success umAuthListener requests the profile, getPlatformListener hands it to
 * setUserInfo, which fills the bean according to the code, and thirdLoginToKizz posts it to the
 * server. Both paths end the same way: the response data is copied into the static UserInfoInit
 * fields, saved as a row through UserInfoDao, and the activity finishes. OAuth results reach the
 * listeners because onActivityResult forwards them to mShareAPI.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.LoginBean;
import com.melvalix.activity.bean.ThiredUserInfoBean;
import com.melvalix.activity.bean.UserInfoBean;
import com.melvalix.activity.db.dao.UserInfoDao;
import com.melvalix.activity.db.table.UserInfoTable;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are bound by ButterKnife.inject in onCreate and stay null until then.
     */
    @InjectView(R.id.lay_weixin)
    LinearLayout layWeixin;
    @InjectView(R.id.lay_qq)
    LinearLayout layQq;
    @InjectView(R.id.lay_sina)
    LinearLayout laySina;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.bt_login)
    Button btLogin;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.tv_forget)
    TextView tvForget;

    /**
     * Holds the platform code and profile of the third-party flow in progress; onClick replaces it
     * on every tap, and setUserInfo and thirdLoginToKizz read whichever instance is current when
     * the profile arrives.
     */
    private ThiredUserInfoBean thiredUserInfoBean = null;
    /**
     * Assigned in onCreate; both listeners and onActivityResult call it, so it is set before any
     * click can start OAuth.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * First stage of third-party login: after authorization succeeds it asks for the user's
     * profile on the same platform, passing getPlatformListener as the next stage. Error and
     * cancel only show a toast and leave the screen open.
     */
    private UMAuthListener umAuthListener= new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i("信息", data.keySet().toString());
            Toast.makeText(getApplicationContext(),
                    "授权成功", Toast.LENGTH_SHORT).show();
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, getPlatformListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Second stage, receiving the profile map. A null map is ignored without any message, so the
     * flow simply stops there; error and cancel show a toast.
     */
    private UMAuthListener getPlatformListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Log.i("信息", data.keySet().toString());
                //设置用户信息
                setUserInfo(action, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "get fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "get cancel", Toast.LENGTH_SHORT).show();
        }


    };

    private String authId;
    private UserInfoDao userInfoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Needs the layout set by setContentView above, since the views are looked up in that
        // content.
        ButterKnife.inject(this);
        mShareAPI = UMShareAPI.get(this);
        initView();
    }

    /**
     * Routes all six clickable views to onClick, which tells them apart by id.
     */
    private void initView() {
        layWeixin.setOnClickListener(this);
        layQq.setOnClickListener(this);
        laySina.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
    }

    /**
     * Each tap first makes a new ThiredUserInfoBean, even for the login, register and forget
     * views, which never use it. The three platform cases set a code and a platform; the code
     * later picks the parsing branch in setUserInfo and is sent to the server as the last
     * userLogin argument. Example: tapping lay_qq sets code "2" and SHARE_MEDIA.QQ, so OAuth
     * starts at the end of the method.
     */
    @Override
    public void onClick(View view) {
        thiredUserInfoBean = new ThiredUserInfoBean();
        SHARE_MEDIA platform = null;
        switch (view.getId()) {
            case R.id.lay_weixin:
                thiredUserInfoBean.setCode("3");
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.lay_qq:
                thiredUserInfoBean.setCode("2");
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.lay_sina:
                thiredUserInfoBean.setCode("1");
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_register:
                //跳转至注册界面
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget:
                //跳转至忘记密码界面
                Intent inten = new Intent(this,ForgetActivity.class);
                startActivity(inten);
                break;
            default:
                break;
        }
        // only the third-party login buttons start an OAuth flow
        if (platform != null) {
            mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
        }

    }
    /**
     * Checks the phone first, then the password, so with both empty only the phone toast appears
     * and no request is sent. Otherwise it posts both texts through RetorfitRe and handles the
     * reply asynchronously.
     */
    private void login() {
        if (TextUtils.isEmpty(etPhone.getText().toString())){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(etPassword.getText().toString())){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
        }else{
        Call<ResponseBody> userInfo = RetorfitRe.getInstance().getRestApi().login(etPhone.getText().toString(),
                etPassword.getText().toString());
        userInfo.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful HTTP response is handled; other status codes, onFailure and an
                // IOException leave the screen open without any message.
                if (response.isSuccess()){
                    try {
                        // The response body can be read only once, so its text is kept in s and
                        // parsed from there.
                        String s = response.body().string();
                        LoginBean userInfoBean = new  Gson().fromJson(s, LoginBean.class);
                        // The static UserInfoInit fields are filled first because the
                        // UserInfoTable row below takes its values from them.
                        UserInfoInit.avatar = userInfoBean.getData().getAvatar();
                        UserInfoInit.nickName = userInfoBean.getData().getNickname();
                        UserInfoInit.pushId = userInfoBean.getData().getPushId();
                        UserInfoInit.token = userInfoBean.getData().getToken();
                        UserInfoInit.isNew = userInfoBean.getData().isIsNew();
                        userInfoDao = new UserInfoDao(LoginActivity.this);
                        UserInfoTable userInfoTable = new UserInfoTable(UserInfoInit.avatar, UserInfoInit.nickName,
                                UserInfoInit.token, UserInfoInit.pushId, UserInfoInit.isNew);
                        userInfoDao.addUser(userInfoTable);
                        List<UserInfoTable> users = userInfoDao.getUsers();
                        // getUsers re-reads the stored rows; the screen closes only when the table
                        // holds at least one row.
                        if (users.size() > 0) {
                            finish();
                        }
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
    }

    /**
     * UMShareAPI receives the platform's authorization result through this forward and then calls
     * the matching listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the profile keys onto the bean according to the code chosen in onClick; action is not
     * used. Code "1" reads id, gender, screen_name, avatar_hd and city and uses id as both uid and
     * openid; "2" reads openid, profile_image_url, province and city; "3" also takes unionid and
     * country. A code outside these three does nothing, so no request is sent.
     */
    public void setUserInfo(int action, Map<String, String> data) {
        switch (thiredUserInfoBean.getCode()) {
            case "1":
                thiredUserInfoBean.setUid(data.get("id").toString());
                // A gender of "m" maps to "1"; any other value maps to "2".
                thiredUserInfoBean.setSex(data.get("gender").toString().equals("m") ? "1" : "2");
                thiredUserInfoBean.setNickname(data.get("screen_name").toString());
                thiredUserInfoBean.setUnionid("");
                thiredUserInfoBean.setProvince("");
                thiredUserInfoBean.setOpenid(data.get("id").toString());
                thiredUserInfoBean.setHeadimgurl(data.get("avatar_hd").toString());
                thiredUserInfoBean.setCountry("");
                thiredUserInfoBean.setCity(data.get("city"));
                //将第三方信息提交到kizz平台
                thirdLoginToKizz(thiredUserInfoBean);
                break;
            case "2":
                thiredUserInfoBean.setUid("");
                // A gender equal to the literal here maps to "1"; anything else maps to "2".
                thiredUserInfoBean.setSex(data.get("gender").equals("男") ? "1" : "2");
                thiredUserInfoBean.setNickname(data.get("screen_name".toString()));
                thiredUserInfoBean.setUnionid("");
                thiredUserInfoBean.setProvince(data.get("province"));
                thiredUserInfoBean.setOpenid(data.get("openid").toString());
                thiredUserInfoBean.setHeadimgurl(data.get("profile_image_url").toString());
                thiredUserInfoBean.setCountry("");
                thiredUserInfoBean.setCity(data.get("city"));
                //将第三方信息提交到kizz平台
                thirdLoginToKizz(thiredUserInfoBean);
                break;
            case "3":
                thiredUserInfoBean.setUid("");
                // Gender is passed on unchanged in this branch, without the "1"/"2" mapping of the
                // other two.
                thiredUserInfoBean.setSex(data.get("gender").toString());
                thiredUserInfoBean.setNickname(data.get("screen_name").toString());
                thiredUserInfoBean.setUnionid(data.get("unionid").toString());
                thiredUserInfoBean.setProvince(data.get("province").toString());
                thiredUserInfoBean.setOpenid(data.get("openid").toString());
                thiredUserInfoBean.setHeadimgurl(data.get("profile_image_url").toString());
                thiredUserInfoBean.setCountry(data.get("country").toString());
                thiredUserInfoBean.setCity(data.get("city").toString());
                thirdLoginToKizz(thiredUserInfoBean);
                break;
        }
    }

    /**
     * 第三发登录授权kizz平台
     */
    private void thirdLoginToKizz(ThiredUserInfoBean thiredUserInfoBean) {
        // Code "3" identifies the user by unionid, the others by openid; for code "1" the openid
        // holds the profile id. Example: a tap on lay_qq (code "2") sends the openid read in
        // setUserInfo.
        String authid;
        if (thiredUserInfoBean.getCode().equals("3")) {
            authid = thiredUserInfoBean.getUnionid();
        } else {
            authid = thiredUserInfoBean.getOpenid();
        }
        // Sends the id, avatar URL, sex, nickname, an empty string and the platform code.
        Call<ResponseBody> userLogin = RetorfitRe.getInstance().getRestApi().userLogin(authid, thiredUserInfoBean.getHeadimgurl(),
                thiredUserInfoBean.getSex(), thiredUserInfoBean.getNickname(), "",
                thiredUserInfoBean.getCode());
        userLogin.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Same handling as the password login, but the body is parsed as UserInfoBean
                // instead of LoginBean; a non-success response or failure leaves the screen open
                // silently.
                if (response.isSuccess()) {
                    String s = null;
                    Gson gson = new Gson();
                    userInfoDao = new UserInfoDao(LoginActivity.this);
                    try {
                        s = response.body().string();
                        UserInfoBean userInfoBean = gson.fromJson(s, UserInfoBean.class);
                        UserInfoInit.avatar = userInfoBean.getData().getAvatar();
                        UserInfoInit.nickName = userInfoBean.getData().getNickname();
                        UserInfoInit.pushId = userInfoBean.getData().getPushId();
                        UserInfoInit.token = userInfoBean.getData().getToken();
                        UserInfoInit.isNew = userInfoBean.getData().isIsNew();
                        UserInfoTable userInfoTable = new UserInfoTable(UserInfoInit.avatar, UserInfoInit.nickName, UserInfoInit.token, UserInfoInit.pushId, UserInfoInit.isNew);
                        userInfoDao.addUser(userInfoTable);
                        List<UserInfoTable> users = userInfoDao.getUsers();
                        if (users.size() > 0) {
                            finish();
                        }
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
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so that MobclickAgent pairs the start and
        // the end.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }
}
