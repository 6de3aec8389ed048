/*
 * Base screen that other activities extend to get shared window, sharing, statistics and video
 * helpers. openShare stores the share text, link, image and title in fields and shows a bottom
 * dialog of platform tiles. A tile click goes through share_click to share, which builds a Umeng
 * ShareAction from those fields and reports the outcome as a toast through umShareListener. The
 * census methods send fire-and-forget counting requests, checkPackage tests whether one fixed
 * package is installed, and pleyVideo keeps a single PlayerView that onDestroy releases.
 */
package com.melvalix.activity.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.melvalix.activity.R;
import com.melvalix.activity.net.RetorfitRe;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {
    /**
     * openShare writes these four share fields and share reads them later, so each call to
     * openShare replaces what the next tile click sends.
     */
    private String shareText;
    private String shareUrl;
    private String shareImage;
    private String shareTitle;
    private PowerManager.WakeLock wakeLock;


    /**
     * Maps the tapped tile's id to a platform; the switch has no default, so a click from a view
     * with any other id does nothing.
     */
    View.OnClickListener share_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lin_wechat_circle:
                    //分享到微信朋友圈
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.lin_wechat:
                    //分享到微信好友
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.lin_qq:
                    //分享到QQ好友
                    share(SHARE_MEDIA.QQ);
                    break;
                case R.id.lin_qq_circle:
                    //分享到QQ空间
                    share(SHARE_MEDIA.QZONE);
                    break;
                case R.id.lin_sina:
                    //分享到新浪微博
                    share(SHARE_MEDIA.SINA);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The feature request comes before super.onCreate and any content, because window features
        // must be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState, persistentState);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; acquire()
        // without a timeout holds it until it is released.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTag");
        wakeLock.acquire();
    }

    /**
     * Touches only FLAG_TRANSLUCENT_STATUS and keeps the other flags, then writes the attributes
     * back so the window applies them.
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

    /**
     * 分享的弹出框 有分享到朋友圈  微信  qq空间 qq 新浪微博
     */
    public void openShare(String shareText, String shareUrl, String shareImage, String shareTitle) {
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        this.shareTitle = shareTitle;
        // The view is inflated without a parent, so the dialog's setContentView gives it full
        // width and wrapped height as layout params.
        View view = getLayoutInflater().inflate(R.layout.share_layout, null);
        Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is the display height in pixels, for example 1920 on a 1080×1920 screen, with x 0 and
        // the width matching the parent.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The listeners are attached after show; this works because they are only consulted when a
        // tile is tapped.
        LinearLayout linWechatCircle = (LinearLayout) view.findViewById(R.id.lin_wechat_circle);
        LinearLayout linWechat = (LinearLayout) view.findViewById(R.id.lin_wechat);
        LinearLayout linQQ = (LinearLayout) view.findViewById(R.id.lin_qq);
        LinearLayout linQQCircle = (LinearLayout) view.findViewById(R.id.lin_qq_circle);
        LinearLayout linSina = (LinearLayout) view.findViewById(R.id.lin_sina);
        // All five tiles share one listener, which tells them apart by view id.
        linWechatCircle.setOnClickListener(share_click);
        linWechat.setOnClickListener(share_click);
        linQQ.setOnClickListener(share_click);
        linQQCircle.setOnClickListener(share_click);
        linSina.setOnClickListener(share_click);
    }


    /**
     * 友盟进行分享
     *
     * @param platform 平台类型
     */
    private void share(SHARE_MEDIA platform) {
        ShareAction shareAction = new ShareAction(this);
        // The image address is wrapped as a UMImage and the link becomes the target URL; share()
        // starts the platform flow, and the result arrives at umShareListener.
        shareAction.withTitle(shareTitle)
                .setPlatform(platform)
                .withText(shareText)
                .withMedia(new UMImage(this, shareImage))
                .withTargetUrl(shareUrl)
                .setCallback(umShareListener)
                .share();  //直接分享
    }

    /**
     * Each callback only shows a toast; onError also logs the throwable's message when one is
     * given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(BaseActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();


        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BaseActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Logger.d(t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BaseActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 分享统计
     * @param id                统计的id
     * @param acountId          用户id
     */
    public void censusCount(int id, String acountId) {
        // Fire-and-forget: both callbacks are empty, so success and failure are equally silent and
        // the caller learns nothing.
        RetorfitRe.getInstance().getRestApi().censusCount(id, acountId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * 产品分享统计
     * @param id                    统计的id
     * @param productId             产品id
     * @param acountId              用户id
     */
    public void censusProcunt(int id,int productId,String acountId){
        // Follows the same silent pattern as censusCount, with productId added to the request.
        RetorfitRe.getInstance().getRestApi().censusProcount(id, productId, acountId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 特惠分享统计
     * @param id                    统计的id
     * @param specialId             特惠上的id
     * @param acountId              用户id
     */
    public void censusSpecunt(int id,int specialId,String acountId){
        // Follows the same silent pattern, with specialId added.
        RetorfitRe.getInstance().getRestApi().censusSpecount(id, specialId, acountId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * banner分享统计
     * @param id                    统计的id
     * @param bannerId              banner的id
     * @param acountId              用户id
     */
    public void censusBancunt(int id ,int bannerId,String acountId){
        // Follows the same silent pattern, with bannerId added.
        RetorfitRe.getInstance().getRestApi().censusBancount(id, bannerId, acountId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 判断手机是否安装了淘宝
     */
    public boolean checkPackage() {
        String packageName ="com.taobao.taobao";
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and the
            // catch turns that into false. GET_UNINSTALLED_PACKAGES also counts packages that were
            // removed with their data kept.
            getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    //声明视频播放的控件
    private PlayerView player;


    /**
     * 视频播放
     * @param url                   播放的地址
     * @param image                 播放的图片
     * @param description           播放的标题
     */
    public void pleyVideo(String url, final String image,String description){
        // Both quality entries are built from the same url, so switching streams replays the same
        // source.
        final  List<VideoijkBean> list = new ArrayList<>();
        String url1=url;
        String url2=url;
        VideoijkBean m1 = new VideoijkBean();
        m1.setStream("标清");
        m1.setUrl(url1);
        VideoijkBean m2 = new VideoijkBean();
        m2.setStream("高清");
        m2.setUrl(url2);
        list.add(m1);
        list.add(m2);
        // Only one player is kept: the previous one is destroyed before a new one takes its place
        // in the field.
        if (player != null) {
            player.onDestroy();
        }
        // The builder chain sets the title, scaling and controls, then the source list, and starts
        // playback as its final call.
        player = new PlayerView(this)
                .setTitle(description)
                .setScaleType(0)
                .hideMenu(true)
                .forbidTouch(false)
                .setOnlyFullScreen(false)
                .hideRotation(true)
                .setNetWorkTypeTie(true)
                .hideSteam(false)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        // The thumbnail loads asynchronously, showing colorGrey4 while it loads
                        // and black if the image fails.
                        Glide.with(BaseActivity.this)
                                .load(image)
                                .placeholder(R.color.colorGrey4)
                                .error(R.color.black)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(list)
                .startPlay();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy; the null check covers screens that never
        // played a video.
        if (player != null) {
            player.onDestroy();
        }
        super.onDestroy();
    }


}
