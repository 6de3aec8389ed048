/*
 * Gives fragments two fire-and-forget statistics calls and a bottom share sheet. The statistics
 * calls go through the shared Retrofit client with one no-op callback, so their results and
 * failures are never read. openShare puts the share layout in a dialog at the screen's bottom and
 * binds five rows to five platforms by index. Each tap's outcome is reported through shareListener
 * as a toast.
 */
package com.melvalix.activity.homeFragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.melvalix.activity.R;
import com.melvalix.activity.net.RetorfitRe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the current version's fragments: the statistics calls and the share panel, as
 * BaseActivity has them for activities (the main screen that hosts the tabs is no BaseActivity).
 */
public class BaseFragment extends Fragment {
    /**
     * One stateless callback serves every statistics call and keeps no reference to the fragment.
     */
    private static final Callback<ResponseBody> IGNORED = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    };

    /** 分享统计 */
    public void censusCount(int id, String acountId) {
        // Queued with enqueue, so the method returns at once and nothing is retried.
        RetorfitRe.getInstance().getRestApi().censusCount(id, acountId).enqueue(IGNORED);
    }

    /** banner分享统计 */
    public void censusBancunt(int id, int bannerId, String acountId) {
        RetorfitRe.getInstance().getRestApi().censusBancount(id, bannerId, acountId).enqueue(IGNORED);
    }

    /** 分享的弹出框: 朋友圈, 微信, QQ, QQ空间, 新浪微博 */
    public void openShare(final String shareText, final String shareUrl, final String shareImage, final String shareTitle) {
        View view = getLayoutInflater().inflate(R.layout.share_layout, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // With x 0 and y set to the full screen height, the sheet is pushed down to the bottom
        // edge, and its width fills the screen.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // rows and platforms are parallel: row i shares to platform i, so a new row needs a
        // matching entry at the same index in both.
        int[] rows = {R.id.lin_wechat_circle, R.id.lin_wechat, R.id.lin_qq, R.id.lin_qq_circle, R.id.lin_sina};
        final SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < rows.length; i++) {
            // Copied into a final local so each listener captures its own platform rather than the
            // loop index.
            final SHARE_MEDIA platform = platforms[i];
            view.findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new ShareAction is built on each tap, with the same title, text, image and
                    // link whatever the platform; the dialog stays open afterwards.
                    new ShareAction(getActivity()).withTitle(shareTitle).setPlatform(platform)
                            .withText(shareText).withMedia(new UMImage(getActivity(), shareImage))
                            .withTargetUrl(shareUrl).setCallback(shareListener).share();
                }
            });
        }
    }

    /**
     * Created along with the fragment, so it exists before any call to openShare even though it is
     * declared below it.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
