/*
 * Splash screen that waits two seconds, restores any saved login into the shared UserInfoInit
 * fields, then asks the server whether a promotion screen should come next. The delayed runnable
 * reads users from the local database and calls initData whatever it finds, so the request always
 * runs after any restore. initData opens YouKuActivity with the first item's image and response
 * when the reply has data. It opens MainActivity when the list is empty or the request fails, and
 * it finishes the splash in both cases.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.YouKuOneBean;
import com.melvalix.activity.db.dao.UserInfoDao;
import com.melvalix.activity.db.table.UserInfoTable;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity {
    private YouKuOneBean youKuOneBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The Handler is created on the main thread, so the runnable, including its database read,
        // runs there after the 2000 ms delay.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 有本地登录用户时先恢复用户信息
                UserInfoDao userInfoDao = new UserInfoDao(WelcomeActivity.this);
                List<UserInfoTable> users = userInfoDao.getUsers();
                // Only the first stored user is used and any other rows are ignored; with no rows,
                // the UserInfoInit fields are not touched here.
                if (users.size() > 0) {
                    String avatar = users.get(0).getAvatar();
                    String nickName = users.get(0).getNickName();
                    String token = users.get(0).getToken();
                    String pushId = users.get(0).getPushId();
                    Boolean aNew = users.get(0).getNew();
                    UserInfoInit.avatar = avatar;
                    UserInfoInit.nickName = nickName;
                    UserInfoInit.token = token;
                    UserInfoInit.pushId = pushId;
                    UserInfoInit.isNew = aNew;
                    initData();
                } else {
                    initData();
                }
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    private void initData() {
        // youKu is called with 0, and the raw body is parsed by hand with Gson instead of being
        // converted by Retrofit.
        RetorfitRe.getInstance().getRestApi().youKu(0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    try {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        String floatImage=null;
                        String response1=null;
                        //这里判断data的长度决定是否有内容
                        Intent intent=new Intent();
                        youKuOneBean = gson.fromJson(string, YouKuOneBean.class);
                        // Example: data holding one entry sends that entry's floatImage and
                        // floatResponse to YouKuActivity as extras, while an empty list goes to
                        // MainActivity with no extras.
                        if (youKuOneBean.getData().size() == 0) {
                            intent.setClass(WelcomeActivity.this, MainActivity.class);
                        } else {
                            floatImage = youKuOneBean.getData().get(0).getFloatImage();
                            response1 = youKuOneBean.getData().get(0).getFloatResponse();
                            intent.putExtra("floatImage",floatImage);
                            intent.putExtra("floatResponse",response1);
                            intent.setClass(WelcomeActivity.this, YouKuActivity.class);
                        }
                        // finish() drops the splash from the back stack. On a non-success code,
                        // no navigation happens and the splash stays shown.
                        startActivity(intent);
                        finish();
                    } catch (IOException e) {
                        // An IOException while reading the body leaves the splash on screen, just
                        // as a non-success code does.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure skips the promotion and goes straight to MainActivity.
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WelcomeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WelcomeActivity");
        MobclickAgent.onPause(this);
    }
}
