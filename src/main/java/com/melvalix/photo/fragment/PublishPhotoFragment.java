/*
 * Shows a picked photo with a caption box and share-channel toggles, then hands the photo, its
 * tags, stickers and an upload token to MainActivity for publishing. onCreate reads the image Uri,
 * tags and stickers from the arguments and asks the server for an upload token in the background.
 * If the application-level flag is "2", it forwards the same data to WebViewActivity and finishes
 * the host activity. onViewCreated binds the views, then init loads the image, opens the keyboard
 * and resets every share button. The title-bar action runs submit, which does nothing but show a
 * toast until the token has arrived.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.WebViewActivity;
import com.melvalix.appliction.MyApplication;
import com.melvalix.photo.bean.PublishPhoto;
import com.melvalix.photo.bean.QiniuToken;
import com.melvalix.photo.bean.ShareRequest;
import com.melvalix.photo.bean.ShareRequest.ShareChannelType;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.bean.Tag;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.net.RestApi;
import com.melvalix.photo.net.RetrofitProvider;
import com.melvalix.photo.utils.GlideHelper;
import com.melvalix.photo.utils.ImageUtils;
import com.melvalix.photo.utils.MD5Utils;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.photo.utils.SysUtils;
import com.melvalix.util.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PublishPhotoFragment extends TitledFragment {

    private static final String QZONE = "QZONE";
    private static final String WECHAT = "WECHAT";
    private static final String WEIBO = "WEIBO";
    /**
     * Argument keys read in onCreate. BUNDLE_TAGGS and BUNDLE_STICKERS also key the bundle
     * forwarded to WebViewActivity, while the Uri is forwarded under the plain key "uri".
     */
    public static final String BUNDLE_URI = "bundle_uri";
    public static final String BUNDLE_STICKER = "bundle_sticker";
    public static final String BUNDLE_STICKERS = "bundle_stickers";
    public static final String BUNDLE_TAGGS = "bundle_taggs";
    private static final String TAG = "PublishPhotoFragment";
    /**
     * Set in onAttach and read by init and setShareButtonSelected, so those must run after
     * attachment. A weak reference does not keep the activity alive.
     */
    private WeakReference<Activity> contextWeakReference;
    private String lastStr = "";

    protected ImageView imgPic;
    protected EditText editText;
    protected TextView stickerNameView;
    protected ImageView imgShareWeibo;
    protected ImageView imgShareWechat;
    protected ImageView imgShareQZone;
    protected TextView txtShareWeibo;
    protected TextView txtShareWechat;
    protected TextView txtShareQZone;
    protected RelativeLayout shareBtnsContainer;
    protected Uri uri;
    protected LinearLayout btnShareWeibo;
    protected LinearLayout btnShareWeixin;
    protected LinearLayout btnShareQzone;
    protected Sticker sticker;
    private ArrayList<Tag> tagList;
    private ArrayList<Sticker> stickers;

    /**
     * A missing argument list leaves the field null. Each call then returns a fresh empty list, so
     * adding to it does not change the fragment.
     */
    public ArrayList<Tag> getTags() {
        return tagList == null ? new ArrayList<Tag>() : tagList;
    }

    public ArrayList<Sticker> getStickers() {
        return stickers == null ? new ArrayList<Sticker>() : stickers;
    }

    /**
     * Stays null until the token request started in onCreate succeeds. submit checks it before
     * publishing.
     */
    private QiniuToken token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication myApp = ((MyApplication)getActivity().getApplication());
        String flag = myApp.flag;

        // When the flag is "2", this screen is skipped. The arguments are copied into an Intent
        // for WebViewActivity with an empty "url" extra, and the host activity is finished.
        if(flag.equals("2")){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            Bundle bundle = new Bundle();

            //将图片参数传递
            Uri imgUri = (Uri) getArguments().getParcelable(BUNDLE_URI);
            ArrayList<Tag> tags = getArguments().getParcelableArrayList(BUNDLE_TAGGS);
            ArrayList<Sticker> stickers = getArguments().getParcelableArrayList(BUNDLE_STICKERS);
            bundle.putParcelable("uri", imgUri);
            bundle.putParcelableArrayList(BUNDLE_TAGGS, tags);
            bundle.putParcelableArrayList(BUNDLE_STICKERS, stickers);

            intent.putExtra("url", "");
            intent.putExtras(bundle);
            startActivity(intent);

            //删除当前界面
            getActivity().finish();
        }

        // Bundle.getParcelableArrayList returns null for an absent key, which is why getTags and
        // getStickers fall back to empty lists.
        uri = (Uri) getArguments().getParcelable(BUNDLE_URI);
        tagList = getArguments().getParcelableArrayList(BUNDLE_TAGGS);
        stickers = getArguments().getParcelableArrayList(BUNDLE_STICKERS);


        if(flag.equals("2") && !getActivity().isFinishing()){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            Bundle bundle = new Bundle();

            //将图片参数传递

            bundle.putParcelable("uri", uri);
            bundle.putParcelableArrayList(BUNDLE_TAGGS, tagList);
            bundle.putParcelableArrayList(BUNDLE_STICKERS, stickers);

            intent.putExtra("url", "");
            intent.putExtras(bundle);
            startActivity(intent);

            //删除当前界面
            getActivity().finish();
        }

        // The request runs on every creation. On failure only the stack trace is printed and token
        // stays null, so every later submit shows the retry toast.
        RestApi api = RetrofitProvider.getInstance().getRetrofit().create(RestApi.class);
        api.getQiniuToken(LoginInfo.token, new Callback<QiniuToken>() {
            @Override
            public void success(QiniuToken token, Response response) {
                PublishPhotoFragment.this.token = token;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them from
     * saved state.
     */
    public PublishPhotoFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contextWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflate(R.layout.fragment_publish_photo, inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because init uses the view fields it assigns.
        initViews(view);
        init();
    }

    private void initViews(View view) {
        imgPic = (ImageView) view.findViewById(R.id.img_pic);
        editText = (EditText) view.findViewById(R.id.editText);
        stickerNameView = (TextView) view.findViewById(R.id.stickerName);
        imgShareWeibo = (ImageView) view.findViewById(R.id.img_share_weibo);
        imgShareWechat = (ImageView) view.findViewById(R.id.img_share_wechat);
        imgShareQZone = (ImageView) view.findViewById(R.id.img_share_qzone);
        txtShareWeibo = (TextView) view.findViewById(R.id.txt_share_weibo);
        txtShareWechat = (TextView) view.findViewById(R.id.txt_share_wechat);
        txtShareQZone = (TextView) view.findViewById(R.id.txt_share_qzone);
        shareBtnsContainer = (RelativeLayout) view.findViewById(R.id.wrapper_share_btns);
        btnShareWeibo = (LinearLayout) view.findViewById(R.id.btnShareWeibo);
        btnShareWeixin = (LinearLayout) view.findViewById(R.id.btnShareWeixin);
        btnShareQzone = (LinearLayout) view.findViewById(R.id.btnShareQzone);
        // The fragment itself handles clicks for all three buttons; onClick tells them apart by
        // view id.
        btnShareWeibo.setOnClickListener(this);
        btnShareWeixin.setOnClickListener(this);
        btnShareQzone.setOnClickListener(this);
    }


    protected void init() {
        setupViews();
        Context context = contextWeakReference.get();
        btnShareQzone.setVisibility(View.VISIBLE);

        // Sets the label of the title-bar action button and shows it. Tapping it reaches submit
        // through onTitleBarBtnActionClick.
        setBtnActionText("发布");
        setBtnActionVisibility(View.VISIBLE);
        Log.d("EvilsoulMMM", uri.toString());
        GlideHelper.loadUri(uri, imgPic);


        try{
            // Focus is taken at once, but the soft keyboard is shown 500 ms later on the main
            // thread. The context is read from the weak reference when the runnable runs, not when
            // it is posted.
            editText.requestFocus();
            Worker.postMain(new Runnable() {
                @Override
                public void run() {
                    SysUtils.showSoftInput(contextWeakReference.get(), editText);
                }
            }, 500);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d(TAG, "register event bus");

        // Every channel starts unselected. FACEBOOK has no case in setShareButtonSelected, so that
        // call leaves all views unchanged.
        setShareButtonSelected(ShareChannelType.WEIBO, false);
        setShareButtonSelected(ShareChannelType.WECHAT_MOMENT, false);
        setShareButtonSelected(ShareChannelType.QZONE, false);
        setShareButtonSelected(ShareChannelType.FACEBOOK, false);
    }

    @Override
    protected void onTitleBarBtnActionClick() {
        submit();
    }

    private void submit() {
        // A missing token or an empty uptoken aborts with a toast. Nothing is built or started
        // until the asynchronous token request has succeeded.
        if (null == token || TextUtils.isEmpty(token.getUptoken())) {
            Toast.makeText(getActivity(), "请稍后再试", Toast.LENGTH_LONG).show();
        } else {
            ScreenUtils.hideSoftKeyboard(getActivity());
            // Reading the caption is wrapped in try, so if it throws, the photo is still
            // published, just without content set.
            PublishPhoto photo = new PublishPhoto();
            photo.setUri(uri);
            photo.setStickerList(stickers);
            photo.setTagList(tagList);
            photo.setToken(token.getUptoken());
            try {
                photo.setContent(editText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The PublishPhoto travels as the "bundle_publish_photo" extra, with "select" set to
            // "takePhoto". Afterwards the host activity and the activity held in the static
            // MainActivity.main are both finished.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("bundle_publish_photo", photo);
            intent.putExtra("select", "takePhoto");
            startActivity(intent);
            getActivity().finish();
            MainActivity.main.finish();
        }
    }

    /**
     * Hashes LoginInfo.accountId together with the current millisecond and appends ".jpg", so
     * names made at different times for the same account differ.
     */
    private String genPhotoName () {
        String tempFileName = MD5Utils.calc(LoginInfo.accountId + System.currentTimeMillis()) + ".jpg";
        return tempFileName;
    }

    /**
     * Maps a channel to its icon, label, container and highlight colour. Any channel without a
     * case leaves iconView null and returns with nothing changed. When selected, the icon gets a
     * rounded background in the highlight colour; otherwise it gets the shared disabled colour.
     */
    private void setShareButtonSelected(ShareChannelType channel, boolean selected) {
        Context context = contextWeakReference.get();
        ImageView iconView = null;
        TextView txtView = null;
        LinearLayout btn = null;
        int highlightColor = 0;
        int disabledColor = Color.parseColor("#F2F2F2");
        switch (channel) {
            case WEIBO:
                iconView = imgShareWeibo;
                txtView = txtShareWeibo;
                highlightColor = Color.parseColor("#D6001A");
                btn = btnShareWeibo;
                break;
            case WECHAT_MOMENT:
                iconView = imgShareWechat;
                txtView = txtShareWechat;
                highlightColor = Color.parseColor("#4EC016");
                btn = btnShareWeixin;
                break;
            case QZONE:
                iconView = imgShareQZone;
                btn = btnShareQzone;
                txtView = txtShareQZone;
                highlightColor = Color.parseColor("#EBBB0F");
                break;
        }
        if (iconView != null) {
            Drawable icon = ShareRequest.getShareIconDrawable(context, channel, -1);
            Drawable backgroundDrawable = ImageUtils.getRoundCornerDrawable(context, selected ? highlightColor : disabledColor);
            iconView.setImageDrawable(icon);
            ImageUtils.setBackground(iconView, backgroundDrawable);
            // The selected flag is set on both the label and the container. onClick reads the
            // container's flag to decide the next state.
            txtView.setSelected(selected);
            btn.setSelected(selected);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ShareChannelType type = null;
        // Ids other than the three share buttons leave type null, so only super.onClick acts on
        // them.
        switch (v.getId()) {
            case R.id.btnShareWeibo:
                type = ShareChannelType.WEIBO;
                break;
            case R.id.btnShareWeixin:
                type = ShareChannelType.WECHAT_MOMENT;
                break;
            case R.id.btnShareQzone:
                type = ShareChannelType.QZONE;
                break;
        }
        if (type != null) {
            // Flips the current state. For example, a click on an unselected Weibo container
            // passes true, and the icon gets the highlight background.
            setShareButtonSelected(type, !v.isSelected());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing is closed here and reopened in onResume, both under the name
        // "ClipPhotoFragment".
        MobclickAgent.onPageEnd("ClipPhotoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClipPhotoFragment");
    }

}
