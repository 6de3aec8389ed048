/*
 * Shows the signed-in user's profile page: avatar, nickname, cache size, and rows that open other
 * screens, share, clear the cache or sign out. onCreateView inflates the layout, binds the fields,
 * routes clicks to the one onClick switch and requests profile data, whose callback fills the
 * avatar and name. Changing the avatar is a chain: camera (request 2) or gallery (request 1)
 * results go to a crop activity (request 3), the cropped bitmap is written to a local file, an
 * upload token is fetched, the file is uploaded and the returned key is saved through
 * changeMessage, which reloads the profile on success. Renaming uses the same changeMessage with
 * an empty image, and fields such as fileNamePicture and nameDialog carry state between these
 * asynchronous steps.
 */
package com.melvalix.activity.homeFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.AboutActivity;
import com.melvalix.activity.activity.AdviceActivity;
import com.melvalix.activity.activity.MainActivity;
import com.melvalix.activity.activity.MessageActivity;
import com.melvalix.activity.activity.MyCollectionsActivity;
import com.melvalix.activity.activity.MyOrderActivity;
import com.melvalix.activity.bean.PersonalBean;
import com.melvalix.activity.bean.QiNiuTokbean;
import com.melvalix.activity.db.dao.UserInfoDao;
import com.melvalix.activity.db.table.UserInfoTable;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.CircleImageView;
import com.melvalix.activity.utils.DataCleanManager;
import com.melvalix.activity.utils.UserInfoInit;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener both for the page rows and for the rename dialog's buttons, so one
 * switch in onClick serves views from two layouts.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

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
    @InjectView(R.id.iv_head)
    CircleImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_edit)
    ImageView ivEdit;
    @InjectView(R.id.tv_collection)
    TextView tvCollection;
    @InjectView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @InjectView(R.id.rl_order)
    RelativeLayout rlOrder;
    @InjectView(R.id.rl_message)
    RelativeLayout rlMessage;
    @InjectView(R.id.tv_cache)
    TextView tvCache;
    @InjectView(R.id.rl_cache)
    RelativeLayout rlCache;
    @InjectView(R.id.rl_advice)
    RelativeLayout rlAdvice;
    @InjectView(R.id.textView2)
    TextView textView2;
    @InjectView(R.id.textView3)
    TextView textView3;
    @InjectView(R.id.rl_share)
    RelativeLayout rlShare;
    @InjectView(R.id.textView4)
    TextView textView4;
    @InjectView(R.id.textView5)
    TextView textView5;
    @InjectView(R.id.rl_about)
    RelativeLayout rlAbout;
    @InjectView(R.id.tv_exit)
    TextView tvExit;
    /**
     * Root of the inflated page layout, returned from onCreateView.
     */
    private View view;
    private Dialog pictureDialog;
    private Dialog exitDialog;
    /**
     * Key of the last successful upload, which is then sent to the server as the new avatar.
     */
    private String tokenPicUrl;
    /**
     * Folder where setPicToView writes the cropped avatar; it is created on demand.
     */
    private static String path = "/sdcard/myHead/";
    private Intent intent;
    /**
     * Set by setPicToView to the saved file's path; HttpGetQNTK uploads only once this is
     * non-null.
     */
    private String fileNamePicture;
    /**
     * nameDialog, its layout and etName are rebuilt on every iv_edit click; bt_ok reads etName, so
     * that case works only after the rename dialog has been opened.
     */
    private AlertDialog nameDialog;
    private View dialog;
    private EditText etName;
    /**
     * Recreated on each getCache call; the rl_cache case depends on initView having run getCache
     * first.
     */
    private DataCleanManager dataCleanManager;
    private Object cache;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personalpage, null);
        // Binding must come before initView, which dereferences the bound fields straight away.
        ButterKnife.inject(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Loads the profile asynchronously; the callback may arrive after the view has gone away.
        RetorfitRe.getInstance().getRestApi().personalMessage().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    // After onDestroyView, ButterKnife.reset sets ivHead to null; returning here
                    // keeps a late response from touching a destroyed view or a detached fragment.
                    if (getActivity() == null || ivHead == null) return;
                    Gson gson = new Gson();
                    try {
                        PersonalBean personalBean = gson.fromJson(response.body().string(), PersonalBean.class);
                        if (!TextUtils.isEmpty(personalBean.getData().getAvatar())) {
                            // An avatar value containing "http" is loaded as a full URL; any other
                            // value, e.g. "abc.jpg", is treated as a key and appended to the fixed
                            // image host base.
                            if (personalBean.getData().getAvatar().contains("http")) {
                                // DiskCacheStrategy.SOURCE keeps the original downloaded image on
                                // disk, so reloading after a change reuses cached data for an
                                // unchanged URL.
                                Glide.with(getActivity()).load(personalBean.getData().getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHead);
                            } else {
                                Glide.with(getActivity()).load("http://image.shop-media.example/" + personalBean.getData().getAvatar())
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHead);
                            }
                        }
                        // An empty nickname leaves whatever text the name view already shows.
                        if (!TextUtils.isEmpty(personalBean.getData().getNickname())) {
                            tvName.setText(personalBean.getData().getNickname());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failure is ignored; the page keeps its default avatar and name.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Wires every clickable row to onClick and fills the cache size; it needs the bound fields, so
     * it runs after injection.
     */
    private void initView() {
        toolTitle.setText(R.string.personalpage);
        rlCollection.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        rlAdvice.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlCache.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        getCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is what the null check in initData's callback relies on.
        ButterKnife.reset(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更改昵称
            case R.id.bt_ok:
                // Sends only the new name with an empty image; the dialog is closed from
                // changeMessage's callback, not here.
                changeMessage("", etName.getText().toString());
                break;
            case R.id.bt_cancel:
                nameDialog.dismiss();
                break;
            //换头像
            case R.id.iv_head:
                chooseDialog();
                break;
            //改昵称
            case R.id.iv_edit:
                // Each click builds a new dialog and overwrites the previous references to it.
                dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_name, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(dialog);
                nameDialog = builder.show();
                Button btCancel = (Button) dialog.findViewById(R.id.bt_cancel);
                Button btOk = (Button) dialog.findViewById(R.id.bt_ok);
                etName = (EditText) dialog.findViewById(R.id.et_name);
                // These buttons call back into this same onClick, which is why bt_ok and bt_cancel
                // have cases above.
                btCancel.setOnClickListener(this);
                btOk.setOnClickListener(this);
                break;
            //我的收藏
            case R.id.rl_collection:
                startActivity(new Intent(getActivity(), MyCollectionsActivity.class));
                break;
            //我的订单
            case R.id.rl_order:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                getActivity().startActivity(intent);
                break;
            //消息
            case R.id.rl_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            //清理缓存
            case R.id.rl_cache:
                // Deletes the same three folders that getCache measures, then recomputes so the
                // label shows the size after clearing.
                dataCleanManager.deleteFolderFile("/sdcard/android/data/com.melvalix.activity/cache", true);
                dataCleanManager.deleteFolderFile("/data/data/com.melvalix.activity/cache/image_manager_disk_cache", true);
                dataCleanManager.deleteFolderFile("/data/data/com.melvalix.activity/app_webview", true);
                getCache();
                break;
            //提交意见
            case R.id.rl_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            //分享kizz
            case R.id.rl_share:
                // Shares a fixed description, store link, image and title through openShare.
                openShare("好物单品：真心是甄选全球好物了，并用心拍摄了视频及图片，让你最短的时间了解物品的过人之处。",
                        "http://sj.qq.com/myapp/detail.htm?apkName=com.melvalix.activity", "http://wap.shop-media.example/update/src/img/1.png",
                        "KIZZ 2.0登场～这次有视频啦！");
                break;
            //关于kizz
            case R.id.rl_about:
                intent = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivity(intent);
                break;
            //退出dialog
            case R.id.tv_exit:
                exitDialog();
                break;
        }
    }

    /**
     * Builds a full-width dialog anchored at the bottom of the screen to confirm signing out.
     */
    private void exitDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.exit_choose_dialog, null);
        exitDialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        exitDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = exitDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsetting the window by the full display height pushes it down to the lower edge of the
        // screen.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        exitDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.show();
        Button btOk= (Button) view.findViewById(R.id.bt_ok);
        Button btexit= (Button) view.findViewById(R.id.bt_exit);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored user record built from the current in-memory session values,
                // so those values must still be set at this point.
                UserInfoDao userInfoDao = new UserInfoDao(getActivity());
                UserInfoTable userInfoTable = new UserInfoTable(UserInfoInit.avatar, UserInfoInit.nickName, UserInfoInit.token, UserInfoInit.pushId, UserInfoInit.isNew);
                userInfoDao.delUser(userInfoTable);
                startActivity(new Intent(getActivity(), MainActivity.class));
                // A fresh MainActivity is started before the old instance, reached through its
                // static field, is finished, so the app never has no screen.
                MainActivity.main.finish();
                UserInfoInit.avatar = "";
                UserInfoInit.nickName = "";
                UserInfoInit.pushId = "";
                UserInfoInit.token = "";
                // The in-memory session is cleared only after the database row has been deleted
                // with the old values; isNew becomes null while the string fields become empty.
                UserInfoInit.isNew = null;
                exitDialog.dismiss();
            }
        });
        btexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same bottom-sheet recipe as exitDialog, with camera, album and cancel buttons.
     */
    private void chooseDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.photo_choose_dialog, null);
        pictureDialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        pictureDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = pictureDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        pictureDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        pictureDialog.setCanceledOnTouchOutside(true);
        pictureDialog.show();
        Button btCamera = (Button) view.findViewById(R.id.bt_camera);
        Button btAlbum = (Button) view.findViewById(R.id.bt_album);
        Button btCancel = (Button) view.findViewById(R.id.bt_cancel);
        //相机拍摄
        btCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes its full photo to head.jpg in the external storage root, the
                // same path that onActivityResult case 2 reads back.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "head.jpg")));
                startActivityForResult(intent, 2);
            }
        });
        //相册选择
        btAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1; the picked image's Uri comes back in the result Intent's data.
                startActivityForResult(intent, 1);
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureDialog.dismiss();
            }
        });
    }

    /**
     * Request codes: 1 is a gallery pick, 2 a camera shot, 3 the crop result; the first two both
     * lead to cropPhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相册返回调用截取方法
            case 1:
                if (resultCode == Activity.RESULT_OK)
                    cropPhoto(data.getData());
                break;
            //相机返回调用截取方法
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory()
                            + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case 3:
                // The crop app returns the bitmap in extras under "data" because cropPhoto sets
                // return-data to true.
                if (data != null && data.getExtras() != null) {
                    Bitmap head = data.getExtras().getParcelable("data");
                    if (head != null) {
                        // The bitmap is written to disk first because the upload step sends the
                        // file at fileNamePicture, not the bitmap itself.
                        setPicToView(head);
                        // The picture dialog stays open through camera, gallery and crop, and is
                        // closed only once a cropped bitmap arrives.
                        if (pictureDialog != null && pictureDialog.isShowing()) {
                            pictureDialog.dismiss();
                        }
                        //上传图片进行
                        HttpGetQNTK();
                    }
                }
                break;

        }
    }

    //获取七牛上传图片所需token
    private void HttpGetQNTK() {

        // Requests an upload token; the upload starts only from this callback, so a failed token
        // request means no upload.
        RetorfitRe.getInstance().getRestApi().getQiniuToken().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    try {
                        Gson gson = new Gson();
                        QiNiuTokbean qiNiuTokbean = gson.fromJson(response.body().string(), QiNiuTokbean.class);
                        String tok = qiNiuTokbean.getUptoken();
                        // If setPicToView returned early because storage was not mounted,
                        // fileNamePicture may still be null and nothing is uploaded.
                        if (tok != null && fileNamePicture != null)
                            QiNiuUp(tok, fileNamePicture);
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

    //up to qiniu
    private void QiNiuUp(String tok, String fileNamePicture) {
        // Files above 512 KiB (524288 bytes) are sent in 256 KiB (262144-byte) chunks; a 100x100
        // cropped JPEG stays under the threshold and goes in a single put.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)         // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)      // 启用分片上传阀值
                .connectTimeout(10)             // 链接超时，单位秒
                .responseTimeout(60)            // 服务器响应超时，单位秒
                .build();
        UploadManager uploadManager = new UploadManager(config);      //实例化一个uploadmanager对象
        // 自定义key
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String key = sdf.format(new Date());
        uploadManager.put(fileNamePicture, key, tok, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject json) {
                // Only status 200 counts as success; the key is then saved as the avatar through
                // changeMessage with an empty name.
                if (info.statusCode == 200) {
                    // The upload can finish after the fragment is detached, so the toast is shown
                    // only while an activity is attached.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "完成上传", Toast.LENGTH_SHORT).show();
                    tokenPicUrl = key;
                    changeMessage(tokenPicUrl, "");
                } else {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    //保存图片
    private void setPicToView(Bitmap mBitmap) {
        // Does nothing unless external storage is mounted, leaving fileNamePicture unchanged.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream b = null;
        File file = new File(path);
        //创建文件夹
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is always the same, so each new avatar overwrites the previous one.
        fileNamePicture = path + "head.jpg";
        try {
            b = new FileOutputStream(fileNamePicture);
            // JPEG at quality 100; the 100x100 crop size keeps the file small.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flushes and closes on every path; b stays null when the file could not be opened.
            try {
                if (b != null) {
                    b.flush();
                    b.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //截取图片
    private void cropPhoto(Uri uri) {
        // Asks a crop activity for a square 1:1 selection scaled to 100x100 pixels, returned as
        // request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        //设置 aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        // return-data true makes the crop app put the bitmap itself in the result extras, which
        // case 3 reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    //change
    private void changeMessage(String image, String name) {
        // Saves the avatar key and the nickname in one call; callers pass an empty string for
        // whichever field they are not changing.
        RetorfitRe.getInstance().getRestApi().changeSave(image, name).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // The profile is reloaded only when the description equals "操作成功"
                        // (operation succeeded).
                        if (jsonObject.getString("description").equals("操作成功")) {
                            initData();
                        }
                        // The rename dialog is dismissed after any successful HTTP response that
                        // parses as JSON, even when the description differs; a parse error leaves
                        // it open.
                        if (nameDialog != null)
                            nameDialog.dismiss();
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

    //计算缓存
    public void getCache() {
        // Sums the sizes of the three cache folders that rl_cache clears, formats the total and
        // shows it.
        dataCleanManager = new DataCleanManager();
        File file1 = new File("/sdcard/android/data/com.melvalix.activity/cache");//找到指定目录
        File file2 = new File("/data/data/com.melvalix.activity/app_webview");//找到指定目录
        File file3 = new File("/data/data/com.melvalix.activity/cache/image_manager_disk_cache");
        String totalCacheSize = null;
        try {
            totalCacheSize = dataCleanManager.getFormatSize((dataCleanManager.getFolderSize(file1) + dataCleanManager.getFolderSize(file2) + dataCleanManager.getFolderSize(file3)));
            // A formatted zero that contains "0.0Byte" is shown as "0.0M" instead.
            if (totalCacheSize.contains("0.0Byte"))
                totalCacheSize = "0.0M";
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCache.setText(totalCacheSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts in onResume and ends in onPause under the same page name, so each
        // start is paired with an end.
        MobclickAgent.onPageStart("MainActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }

}
