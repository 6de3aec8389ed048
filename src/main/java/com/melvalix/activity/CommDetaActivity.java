/*
 * Shows one item, an article or a merchant, with its header image, title and comment count, and
 * lists its comments below. The user can post a comment, or reply to another user's comment, with
 * up to six photos. onCreate fills the header either from intent extras or, when the img extra is
 * "-", from a detail request picked by the title extra; in both cases it then loads the first page
 * of comments. Network callbacks pass JSON strings to Handlers, which change the list and header
 * on the main thread. A post runs from the send key in the input popup, through a token request
 * and an upload for each photo, to httpFb or httpRe as LoginInfo.dataRe selects, with the chosen
 * photos held in the shared Bimp.tempSelectBitmap list.
 */
package com.melvalix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.ChoosePhoto.activity.AlbumActivity;
import com.melvalix.activity.ChoosePhoto.activity.GalleryActivity;
import com.melvalix.activity.ChoosePhoto.util.Bimp;
import com.melvalix.activity.ChoosePhoto.util.FileUtils;
import com.melvalix.activity.ChoosePhoto.util.ImageItem;
import com.melvalix.activity.ChoosePhoto.util.PublicWay;
import com.melvalix.activity.ChoosePhoto.util.Res;
import com.melvalix.adapter.CommDetaAdapter;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.model.ReplyListModel;
import com.melvalix.util.LoginInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommDetaActivity extends AutoLayoutActivity implements View.OnClickListener{
    @InjectView(R.id.iv_tp_cd)
    ImageView ivTpCd;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.lv_cd)
    ListView lvCd;
    @InjectView(R.id.txt_comm_title)
    TextView txtCommTitle;
    @InjectView(R.id.txt_comm_num)
    TextView txtCommNum;
    @InjectView(R.id.rl_cd)
    RelativeLayout rlCd;
    @InjectView(R.id.lin_write_commend)
    LinearLayout ivPlPop;//添加点击

    /**
     * ID of the comment chosen by a long press. It is copied to LoginInfo.idRe when replying and
     * sent as Id when deleting.
     */
    private String idRe;
    private Dialog dialog;
    private Button btRe, select, btCancel;
    private int position;
    /**
     * id comes from the intent. title, commendnum and img come either from extras or from the
     * article and merchant handlers.
     */
    private String id, title, commendnum, img;
    /**
     * Backing list shared with the comment adapter. listShow appends a page, listShowTwo inserts
     * at index 0, and a successful delete removes by index; each change is followed by
     * notifyDataSetChanged.
     */
    private List<ReplyListModel> reply = new ArrayList<ReplyListModel>();
    private CommDetaAdapter commDetaAdapter;
    private Typeface tf;
    private View commDeta;

    /**
     * path is overwritten for each photo by the upload runnable. pathPic is the file a camera
     * photo was last saved to.
     */
    private String path,pathPic;

    private GridAdapter adapter;
    /**
     * parent is the root view the input popup and the long-press actions anchor to. popView is the
     * content of the comment input popup.
     */
    private View parent, popView;
    /**
     * pop is the photo-source chooser built in Init. popupWindow is the comment input popup built
     * in initPopupWindow.
     */
    private PopupWindow pop;
    private LinearLayout ll_popup;
    private PopupWindow popupWindow;
    private GridView noScrollgridview;
    private View view;

    private static final int TAKE_PICTURE = 1;
    /**
     * Number of selected photos when a send with photos began. qiNiu fires the post once this many
     * upload keys have been gathered.
     */
    private int size;
    private EditText etAdvice;
    /**
     * Comma-terminated list of upload keys, e.g. two uploads give "k1,k2,". It is sent as the
     * image parameter and stays empty for a text-only send.
     */
    private String picPath = "";
    /**
     * Count of successful uploads in the current send. At 0, the next key replaces picPath instead
     * of being appended.
     */
    private int picturePathNum;
    private boolean picStart = false;


    /**
     * Placeholder add-photo bitmap, decoded in onCreate. It is static, so all instances share the
     * last one decoded.
     */
    public static Bitmap bimap ;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Res.init(this);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);
        // Registers this activity so the back key in onKeyDown can finish it together with every
        // other registered activity. onDestroy removes it again.
        PublicWay.activityList.add(this);
        // The inflated root is kept in commDeta because the photo-source popup is shown against
        // it.
        commDeta = this.getLayoutInflater().inflate(R.layout.activity_comm_deta, null);
        setContentView(commDeta);
        // Must follow setContentView, since injection looks the fields' views up in the layout
        // just set.
        ButterKnife.inject(this);
        parent = findViewById(R.id.re_comm_deta);
        // On API 19 and above the status bar is made translucent so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The bundled typeface is applied to the title and count labels in every header path.
        tf = Typeface.createFromAsset(getAssets(), "fonts/FZY3K.TTF");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        img = intent.getStringExtra("img");

        // An img of "-" means the caller sent no header data, so the title extra picks the detail
        // request. "articleId" loads an article and sets typeRe to "2"; "merchId" loads a merchant
        // and sets typeRe to "1". Either way typeRe is set before initData reads it as the type
        // parameter. Any other title leaves typeRe as it was.
        if (img.equals("-")){
            String title = intent.getStringExtra("title");
            if (title.equals("articleId")){
                initDataDissertation();
                LoginInfo.typeRe = "2";
            }else if (title.equals("merchId")){
                initDataMerch();
                LoginInfo.typeRe = "1";
            }
        }else {
            commendnum = intent.getStringExtra("commendnum");
            title = intent.getStringExtra("title");
            // A value containing "http" is used as a full URL. Any other value is appended to the
            // fixed image host prefix.
            if (img.contains("http")) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(img, ivTpCd);
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage("http://images.app.example/" + img, ivTpCd);
            }
            txtCommTitle.setText(title);
            txtCommTitle.setTypeface(tf);
            // The server's literal "null" shows as zero, so the label reads "——— 0条评论 ———".
            if (commendnum.equals("null")) {
                commendnum = "0";
            }
            txtCommNum.setText("——— "+commendnum + "条评论 ———");
            txtCommNum.setTypeface(tf);
        }
        ivBack.setOnClickListener(this);
        initData();
        initPopupWindow();
        Init();
    }
    /**
     * Requests page 1 of up to 10 comments for id, with the current LoginInfo.typeRe as type. It
     * posts the ReplyList JSON string to handlerView. A failed request or a parse error leaves the
     * list as it was.
     */
    private void initData(){
        id = getIntent().getStringExtra("id");
        final HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("type", LoginInfo.typeRe);

        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("size", "10");

        // The millisecond timestamp added to the query string makes each request URL distinct.
        utils.send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/Comments?" + System.currentTimeMillis(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject obj = new JSONObject(info.result);
                    String data = obj.getString("data");
                    String description = obj.getString("description");
                    // data holds a JSON object encoded as a string, so it is parsed a second time
                    // to reach ReplyList.
                    JSONObject recommend = new JSONObject(data);
                    String replyLis = recommend.getString("ReplyList");
                    // handlerView was created on the main thread, so listShow runs there even
                    // though the callback hands over the string.
                    handlerView.sendMessage(handlerView.obtainMessage(1, replyLis));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    Handler handlerView = new Handler() {
        public void handleMessage(Message msg) {
            String replyLis = msg.obj.toString();
            listShow(replyLis);
        }
            ;
    };
    /**
     * Parses each array element into a ReplyListModel and appends it to reply. A missing key or a
     * non-boolean IsLike throws JSONException, which stops the loop at that element; earlier
     * elements stay added. The method then refreshes the list and sets the click and long-press
     * listeners.
     */
    private void listShow(String replyLis){
        try {
            JSONArray object = new JSONArray(replyLis);
                for (int i =0;i<object.length();i++){
                    ReplyListModel listModel = new ReplyListModel();
                    listModel.AccountId = object.getJSONObject(i).getString("AccountId");
                    listModel.Avatar = object.getJSONObject(i).getString("Avatar");
                    listModel.BeAccountId = object.getJSONObject(i).getString("BeAccountId");
                    listModel.BeCommentId = object.getJSONObject(i).getString("BeCommentId");
                    listModel.Builds = object.getJSONObject(i).getString("Builds");
                    listModel.CommentContent = object.getJSONObject(i).getString("CommentContent");
                    listModel.CommentImage = object.getJSONObject(i).getString("CommentImage");
                    listModel.CreateDate = object.getJSONObject(i).getString("CreateDate");
                    listModel.HandleType = object.getJSONObject(i).getString("HandleType");
                    listModel.ID = object.getJSONObject(i).getString("ID");
                    listModel.IsLike = object.getJSONObject(i).getBoolean("IsLike");
                    listModel.LikeCount = object.getJSONObject(i).getString("LikeCount");
                    listModel.MerchantsId = object.getJSONObject(i).getString("MerchantsId");
                    listModel.Nickname = object.getJSONObject(i).getString("Nickname");
                    listModel.ToNickName = object.getJSONObject(i).getString("ToNickName");
                    reply.add(listModel);
                    }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is made once, on the first result. Later calls only notify it, since it
        // holds this same reply list.
        if (commDetaAdapter != null) {
            commDetaAdapter.notifyDataSetChanged();
        } else {
            commDetaAdapter = new CommDetaAdapter(CommDetaActivity.this, reply);
            lvCd.setAdapter(commDetaAdapter);
        }
        ivPlPop.setOnClickListener(this);
        lvCd.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDialogsLv(position);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * Opens a bottom-sheet dialog for the comment at index num. It reuses the photo chooser
     * layout, with the camera button relabelled as reply and the album button as delete.
     */
    private void showDialogsLv(final int num){
        position = num;
        idRe = reply.get(num).ID;
        final View view = this.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        btRe = (Button) view.findViewById(R.id.bt_camera);
        btRe.setText("回复");
        select = (Button) view.findViewById(R.id.bt_album);
        btCancel = (Button) view.findViewById(R.id.bt_cancel);
        select.setText("删除");

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Full width and a y offset of the display height set the dialog's position; the existing
        // comment at the following lines covers the width.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        btRe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replying to one's own comment is refused with a toast. Otherwise the comment id,
                // mode "hf" and the author's account id go into LoginInfo, where httpRe reads them
                // on send.
                if (LoginInfo.accountId.equals(reply.get(num).AccountId)){
                    Toast.makeText(CommDetaActivity.this,"亲，不要评论自己呦",Toast.LENGTH_SHORT).show();
                }else {
                    LoginInfo.idRe = idRe;//评论id
                    LoginInfo.dataRe = "hf";
                    LoginInfo.toldRe=reply.get(num).AccountId;
                    dialog.dismiss();
                    popupWindow.setAnimationStyle(R.style.popWindow_animation);
                    popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the author may delete; LoginInfo.accountId is compared with the comment's
                // AccountId.
                if (!LoginInfo.accountId.equals(reply.get(num).AccountId)){
                    Toast.makeText(CommDetaActivity.this,"亲，只能删除自己的评论呦",Toast.LENGTH_SHORT).show();
                }else {
                    HttpUtils utils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addHeader("X-DevComs-Auth", LoginInfo.token);
                    params.addQueryStringParameter("type", LoginInfo.typeRe);
                    params.addQueryStringParameter("Id", idRe);
                    utils.send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/DeleteComment", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // On any successful HTTP response the row at num leaves the list and
                            // the dialog closes; the response body is not read.
                            reply.remove(num);
                            commDetaAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends the same request as initData, but hands the result to handlerViewTwo. It runs after a
     * comment or reply is posted.
     */
    private void initDataTwo(){
        id = getIntent().getStringExtra("id");
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("type", LoginInfo.typeRe);

        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("size", "10");

        utils.send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/Comments?" + System.currentTimeMillis(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject obj = new JSONObject(info.result);
                    String data = obj.getString("data");
                    String description = obj.getString("description");
                    JSONObject recommend = new JSONObject(data);
                    String replyLis = recommend.getString("ReplyList");
                    handlerViewTwo.sendMessage(handlerViewTwo.obtainMessage(1, replyLis));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    Handler handlerViewTwo = new Handler() {
        public void handleMessage(Message msg) {
            String replyLis = msg.obj.toString();
            listShowTwo(replyLis);
        }
            ;
    };
    /**
     * Takes only element 0 of the returned page and inserts it at the top of reply. For example,
     * after posting, the first entry of the refreshed page 1 becomes row 0. An empty array throws
     * on index 0 and nothing is added.
     */
    private void listShowTwo(String replyLis){
        try {
            JSONArray object = new JSONArray(replyLis);
            for (int i=0;i<1;i++){
                ReplyListModel listModel = new ReplyListModel();
                listModel.AccountId = object.getJSONObject(i).getString("AccountId");
                listModel.Avatar = object.getJSONObject(i).getString("Avatar");
                listModel.BeAccountId = object.getJSONObject(i).getString("BeAccountId");
                listModel.BeCommentId = object.getJSONObject(i).getString("BeCommentId");
                listModel.Builds = object.getJSONObject(i).getString("Builds");
                listModel.CommentContent = object.getJSONObject(i).getString("CommentContent");
                listModel.CommentImage = object.getJSONObject(i).getString("CommentImage");
                listModel.CreateDate = object.getJSONObject(i).getString("CreateDate");
                listModel.HandleType = object.getJSONObject(i).getString("HandleType");
                listModel.ID = object.getJSONObject(i).getString("ID");
                listModel.IsLike = object.getJSONObject(i).getBoolean("IsLike");
                listModel.LikeCount = object.getJSONObject(i).getString("LikeCount");
                listModel.MerchantsId = object.getJSONObject(i).getString("MerchantsId");
                listModel.Nickname = object.getJSONObject(i).getString("Nickname");
                listModel.ToNickName = object.getJSONObject(i).getString("ToNickName");
                reply.add(0, listModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (commDetaAdapter != null){
            commDetaAdapter.notifyDataSetChanged();
        }else {
            commDetaAdapter = new CommDetaAdapter(CommDetaActivity.this, reply);
            lvCd.setAdapter(commDetaAdapter);
        }
    }

    /**
     * Fetches the article for id and posts its view object, as a JSON string, to
     * handlerViewDissertation. Here id travels as a query parameter.
     */
    private void initDataDissertation(){
        HttpUtils https = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id",id);
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        https.send(HttpRequest.HttpMethod.GET,"https://api.app.example/article/GetThemeById",params,new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject obj = new JSONObject(info.result);
                    String data = obj.getString("data");
                    String description = obj.getString("description");
                    JSONObject object = new JSONObject(data);
                    String view = object.getString("view");
                    handlerViewDissertation.sendMessage(handlerViewDissertation.obtainMessage(1, view));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fills the header from the article. The image is CommentsImage, falling back to SmallImage
     * when that is "null" or empty; the handler also reads Title and CommentsCount.
     */
    Handler handlerViewDissertation = new Handler() {
        public void handleMessage(Message msg) {
            String view = msg.obj.toString();
            try {
                JSONObject obj = new JSONObject(view);
                img = obj.getString("CommentsImage");
                if (img.equals("null") || img.equals("")) {
                    img = obj.getString("SmallImage");
                }
                title = obj.getString("Title");
                commendnum = obj.getString("CommentsCount");
                if (img.contains("http")) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(img, ivTpCd);
                } else {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage("http://images.app.example/" + img, ivTpCd);
                }
                txtCommTitle.setText(title);
                txtCommTitle.setTypeface(tf);
                if (commendnum.equals("null")) {
                    commendnum = "0";
                }
                txtCommNum.setText("——— "+commendnum + "条评论 ———");
                txtCommNum.setTypeface(tf);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

            ;
    };

    /**
     * Fetches the merchant for id and posts its view object to handlerViewMerch. Here id and a
     * timestamp are written into the URL itself rather than added as parameters.
     */
    private void initDataMerch(){
        HttpUtils https = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        https.send(HttpRequest.HttpMethod.GET,"https://api.app.example/Merchants/GetMerchById?id="+id+"&"+System.currentTimeMillis(),params,new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject obj = new JSONObject(info.result);
                    String data = obj.getString("data");
                    String description = obj.getString("description");
                    JSONObject object = new JSONObject(data);
                    String view = object.getString("view");
                    handlerViewMerch.sendMessage(handlerViewMerch.obtainMessage(1, view));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fills the header from the merchant's Image, Title and CommentsCount. It applies the same URL
     * and "null"-count rules as onCreate.
     */
    Handler handlerViewMerch = new Handler() {
        public void handleMessage(Message msg) {
            String view = msg.obj.toString();
            try {
                JSONObject objData = new JSONObject(view);
                commendnum = objData.getString("CommentsCount");
                img = objData.getString("Image");
                title = objData.getString("Title");

                if (img.contains("http")) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(img, ivTpCd);
                } else {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage("http://images.app.example/" + img, ivTpCd);
                }

                txtCommTitle.setText(title);
                txtCommTitle.setTypeface(tf);
                if (commendnum.equals("null")) {
                    commendnum = "0";
                }
                txtCommNum.setText("——— "+commendnum + "条评论 ———");
                txtCommNum.setTypeface(tf);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            ;
    };
    /**
     * The write-comment bar opens the input popup and puts LoginInfo into comment mode "pl" on
     * this item's id, which httpFb later sends. The back icon finishes only this activity and
     * keeps the photo selection, unlike the back key.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_write_commend:
                popupWindow.setAnimationStyle(R.style.popWindow_animation);
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                LoginInfo.idRe = id;
                LoginInfo.dataRe = "pl";
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Reports the page start and the session resume to the Umeng analytics agent; onPause reports
     * the matching ends.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommDetaActivity");
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommDetaActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * Builds the comment input popup: a text field whose send action submits, and a grid of the
     * selected photos sized to half the display height.
     */
    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.activity_selectimg_comm_deta, null);
        etAdvice = (EditText) popView.findViewById(R.id.et_advice);
        etAdvice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Text with photos starts the uploads after 500 ms, and the post follows once
                // every upload has returned a key. Text alone posts at once. Photos without text,
                // or nothing at all, only show a toast.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String context = etAdvice.getText().toString().trim();
                    // Every send starts without the keys of an earlier one.
                    picPath = "";
                    picturePathNum = 0;
                    if (Bimp.tempSelectBitmap.size() > 0 && !TextUtils.isEmpty(context)) {
                        // size fixes how many keys qiNiu waits for. With three photos, httpFb or
                        // httpRe runs only once picPath splits into three keys.
                        size = Bimp.tempSelectBitmap.size();
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                // Each photo with a path gets its own token request, and is
                                // uploaded from that file path with its index.
                                for (int i =0;i<size;i++){
                                    ImageItem im = Bimp.tempSelectBitmap.get(i);
                                    path = Bimp.tempSelectBitmap.get(i).getImagePath();
                                    if (path != null && path != "") {
                                    HttpGetQNTK(i, path);
                                    }
                                }
                            }
                        };
                        handler.postDelayed(r, 500);
                    }else if (!TextUtils.isEmpty(context)){
                        // dataRe "pl", set by the write bar, posts a new comment. Any other value,
                        // such as "hf" from the reply button, posts a reply.
                        if (LoginInfo.dataRe.equals("pl")){
                            httpFb();
                        }else {
                            httpRe();
                        }
                    }else if (Bimp.tempSelectBitmap.size() >0 && TextUtils.isEmpty(context)){
                        Toast.makeText(CommDetaActivity.this, "请输入文字内容", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CommDetaActivity.this,"请输入评论内容",Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the send action; every other editor action falls
                    // through to the default handling.
                    return true;
                }
                return false;
            }
        });
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable plus outside touch lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        noScrollgridview = (GridView) popView.findViewById(R.id.noScrollgridview);
        WindowManager wm = this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        // The grid takes half the display height, e.g. 960 px on a display 1920 px tall.
        noScrollgridview.getLayoutParams().height = height / 2;

        adapter = new GridAdapter(this);
        // Starts the loading thread, so the grid reflects any photos already selected.
        adapter.update();
        noScrollgridview.setAdapter(adapter);

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Non-empty typed text is kept in LoginInfo.plRe before the user leaves for the
                // chooser or the gallery.
                String ss = etAdvice.getText().toString();
                if (!ss.equals("")){
                    LoginInfo.plRe = ss;//存缓存
                }
                // The cell just after the last photo is the add cell, which opens the source
                // chooser. Any other cell opens GalleryActivity with that cell's index as ID.
                if (position == Bimp.tempSelectBitmap.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(CommDetaActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(commDeta, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(CommDetaActivity.this,GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }




    /**
     * Builds the photo-source popup with camera, album and cancel buttons. Each button, and a tap
     * on the popup's backdrop, dismisses it and clears the slide-in animation.
     */
    private void Init() {
        pop = new PopupWindow(this);
        view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CommDetaActivity.this,AlbumActivity.class);
                startActivity(intent);
                // Album opens with the slide-in and slide-out transitions, and the chooser closes
                // behind it.
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Asks a camera app for a picture with request code TAKE_PICTURE. With no output URI given,
     * the result carries a small bitmap in the "data" extra.
     */
    private void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
       public String getString(String s) {
              String path = null;
              if (s == null)
                     return "";
              for (int i = s.length() - 1; i > 0; i--) {
                     s.charAt(i);
              }
              return path;
       }

    /**
     * Handles a camera result only while fewer than six photos are selected. It writes the
     * returned bitmap as a quality-100 JPEG into a folder on external storage, then adds it to
     * Bimp.tempSelectBitmap with that file path, which the upload later reads.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // Six matches the grid's cell cap, so a seventh camera photo is dropped.
                if (Bimp.tempSelectBitmap.size() < 6 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");

                    FileOutputStream fos = null;
                    try
                    {
                        String savePath = "";
                        savePath = Environment.getExternalStorageDirectory() + "/meitian_photos";
                        File file = new File(savePath);
                        if (!file.exists())
                        {
                            file.mkdir();
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddssSSS");
                        // The name is "MT", then the date, seconds and milliseconds, then ".jpg".
                        String filename = "MT" + dateFormat.format(new Date()) + ".jpg";
                        file = new File(savePath, filename);
                        fos = new FileOutputStream(file);
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        pathPic = file.getPath();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(CommDetaActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        // A failed save shows a toast and returns before the photo joins the
                        // selection.
                        return;
                    } finally
                    {
                        if (fos != null)
                        {
                            try
                            {
                                fos.close();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Also hands the bitmap to FileUtils.saveBitmap under a millisecond name. The
                    // selection keeps the path written above.
                    FileUtils.saveBitmap(bm, fileName);

                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(pathPic);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
        }
    }


    /**
     * Grid of the selected photos, followed by an add cell, capped at six cells.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        public int getCount() {
            // One cell per photo plus the add cell, e.g. two photos give three cells. At six
            // photos there is no add cell, so there are six cells.
            if (Bimp.tempSelectBitmap.size() == 6) {
                return 6;
            }
            return (Bimp.tempSelectBitmap.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WindowManager wm = CommDetaActivity.this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Each cell is a square a quarter of the screen width minus 15 px, e.g. 255 px on a
            // screen 1080 px wide.
            holder.image.getLayoutParams().width = width/4 - 15;
            holder.image.getLayoutParams().height = width/4 - 15;
            // The index equal to the photo count is the add cell, which shows the placeholder icon
            // and is hidden at index 6.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Refreshes the activity's grid adapter on the main thread, for messages sent by the
         * loading thread.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * On a background thread, raises Bimp.max one step at a time toward the selection size. It
         * posts a refresh at each step and once more when the two match. For example, max 0 with
         * three photos posts four refreshes and leaves max at 3.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Reruns loading so the grid shows photos added while this activity was stopped, for instance
     * in the album.
     */
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }
        /**
         * Back clears the shared selection, resets Bimp.max and sends data.broadcast.action.
         * Back also finishes every activity in PublicWay.activityList, this one included.
         * Back is consumed; other keys get the default handling.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
              if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Resetting max to 0 makes the next loading pass count up from zero again.
            Bimp.tempSelectBitmap.clear();
            Bimp.max = 0;
            Intent intent = new Intent("data.broadcast.action");
            sendBroadcast(intent);
                     for (int i = 0; i < PublicWay.activityList.size(); i++) {
                            // Null entries in the shared list are skipped.
                            if (null != PublicWay.activityList.get(i)) {
                                   PublicWay.activityList.get(i).finish();
                            }
              }
              return true;
              }
              return super.onKeyDown(keyCode, event);

       }
    /**
     * Requests an upload token and passes it, with the photo path and its index t, to qiNiu. On a
     * failed request a toast appears and this photo adds no key, so the post for this send is
     * never reached.
     */
    private void HttpGetQNTK(final int t, final String fileNamePicture) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        http.send(HttpRequest.HttpMethod.GET, "https://api.app.example/qiniu/token", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String message) {
                Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject uptoken = new JSONObject(responseInfo.result);
                    String str = uptoken.getString("uptoken");
                    // The upload goes ahead only when both the token and the shared path field are
                    // non-null.
                    if (str != null && path != null) {
                        qiNiu(str, fileNamePicture, t);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Uploads one file with the token, under a key taken from the current millisecond time.
     */
    private void qiNiu(String str,String fileNamePicture,int t) {
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .responseTimeout(60) // 服务器响应超时，单位秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        String key = String.valueOf(System.currentTimeMillis());
        uploadManager.put(fileNamePicture, key, str,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                        if (info.statusCode == 200) {
                            // Each successful key is appended to picPath, and the post fires when
                            // the key count equals size. For example, with size 2, "k1," splits
                            // into 1 key and waits, then "k1,k2," splits into 2 keys and posts.
                            if (picturePathNum == 0)
                            {
                                picPath = key + ",";
                            } else
                            {
                                picPath = picPath + key + ",";
                            }
                            picturePathNum++;
                            String[] strTmp = picPath.trim().split(",");
                            int len = strTmp.length;
                            picStart = true;
                            if (picStart && len == size){
                                if (LoginInfo.dataRe.equals("pl")){
                                    httpFb();
                                }else {
                                    httpRe();
                                }
                            }
                        } else {
                            // A failed upload adds no key, so the count never reaches size and
                            // nothing is posted for this send.
                            Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
        }
    }, null);
}
    /**
     * Posts a reply built from the input text, the picPath keys, the target comment and author
     * held in LoginInfo, and the user's nickname. On success it pulls the newest comment into the
     * list and closes the input popup one second later.
     */
    private void httpRe(){
        String ss = etAdvice.getText().toString();
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        params.addQueryStringParameter("id", LoginInfo.idRe);
        params.addQueryStringParameter("content", ss);
        params.addQueryStringParameter("type", LoginInfo.typeRe);

        params.addQueryStringParameter("image", picPath);
        params.addQueryStringParameter("toid", LoginInfo.toldRe);
        params.addQueryStringParameter("name", LoginInfo.nickName);

        utils.send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/ReplyMerchComment", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Toast.makeText(getApplicationContext(), "回复成功", Toast.LENGTH_SHORT).show();
                initDataTwo();
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        popupWindow.dismiss();
                    }
                };
                handler.postDelayed(r, 1000);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getApplicationContext(), "回复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a new comment on the item in LoginInfo.idRe, with the input text and picPath keys. It
     * takes no target or name. Success likewise adds the newest comment at the top and closes the
     * popup after one second.
     */
    private void httpFb(){
        String s = etAdvice.getText().toString();
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        params.addQueryStringParameter("Id", LoginInfo.idRe);
        params.addQueryStringParameter("Content", s);
        params.addQueryStringParameter("type", LoginInfo.typeRe);
        params.addQueryStringParameter("image", picPath);
        utils.send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/ReplyMerch", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                        initDataTwo();
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                popupWindow.dismiss();
                            }
                        };
                        handler.postDelayed(r, 1000);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
