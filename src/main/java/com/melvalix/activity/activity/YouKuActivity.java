/*
 * Shows a full-screen promotion image during a countdown, then moves on to MainActivity. The image
 * path and the click-through payload arrive as Intent extras from the splash screen. There are
 * three exits: the countdown finishing, a tap on the countdown label, and a return from
 * AdvertActivity after a tap on the picture. The onClick flag stops the countdown from opening
 * MainActivity once the user has taken one of the other paths.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.YouKuOneBean;
import com.melvalix.activity.utils.TimerUtils;
import com.umeng.analytics.MobclickAgent;

public class YouKuActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.iv_picture)
    ImageView ivPicture;
    @InjectView(R.id.activity_you_ku)
    RelativeLayout activityYouKu;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    private TimerUtils timerUtils;
    /**
     * True until either view is tapped; countdown completion navigates only while it is still
     * true.
     */
    private boolean onClick=true;
    private YouKuOneBean youKuOneBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView adds content, which is why the
        // title is dropped first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_you_ku);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initData() {
        //获取数据

        String floatImage = getIntent().getStringExtra("floatImage");

        // The image URL is the floatImage extra appended to the fixed images host, and
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
        Glide.with(this)
                .load("http://images.example/" + floatImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivPicture);

        //倒计时
        timerUtils = new TimerUtils(tvTime, 5000L, 1000L, this);
        timerUtils.start();
        timerUtils.setComplete(new TimerUtils.Complete() {
            @Override
            public void completeTime() {
                //结束
                if (onClick){
                    Intent intent=new Intent(YouKuActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void initView() {
        ivPicture.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picture:
                onClick=false;
                Intent intent=new Intent(this,AdvertActivity.class);
                intent.putExtra("advert",getIntent().getStringExtra("floatResponse"));
                // Request code 1 is the value onActivityResult checks before continuing to
                // MainActivity.
                startActivityForResult(intent,1);
                break;
            case R.id.tv_time:
                onClick=false;
                Intent inten=new Intent(this,MainActivity.class);
                startActivity(inten);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including the cancel that a back press produces, leads on to
        // MainActivity once AdvertActivity returns.
        if (requestCode==1){
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("YouKuActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("YouKuActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the screen goes (back pressed) opens nothing.
        timerUtils.cancel();
    }
}
