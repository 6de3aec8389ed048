/*
 * Shows a picked photo while uploading it to Qiniu storage, then registers the uploaded file with
 * the app's REST API. setData shows the image, stores the PublishPhoto and starts uploadImg. The
 * upload callback reads the stored key and builds the publish request from that same PublishPhoto,
 * so setData must run before any upload or retry. A failed upload or publish call reveals the
 * retry icon, and tapping it runs uploadImg again with the stored photo.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.GifSticker;
import com.melvalix.photo.bean.PublishPhoto;
import com.melvalix.photo.bean.QiniuToken;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.bean.Tag;
import com.melvalix.photo.event.PublishPhotoSuccEvent;
import com.melvalix.photo.net.RestApi;
import com.melvalix.photo.net.RetrofitProvider;
import com.melvalix.photo.view.normal.SquareImageView;
import com.melvalix.util.LoginInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PublishPhotoView extends LinearLayout {
    /**
     * Every failure toast gets its context through this weak reference.
     */
    private WeakReference<Context> contextWeakReference;
    private SquareImageView img;
    private ProgressBar progressView;
    private ImageView img_retry;
    private PublishPhoto mPublishPhoto;

    public PublishPhotoView(Context context) {
        this(context, null);
    }

    public PublishPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextWeakReference = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.view_publish_photo_view, this);
        setOrientation(LinearLayout.VERTICAL);
        progressView = (ProgressBar) findViewById(R.id.progressbar);
        img = (SquareImageView) findViewById(R.id.img);
        img_retry = (ImageView) findViewById(R.id.img_retry);
        img_retry.setVisibility(GONE);
        img_retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                img_retry.setVisibility(GONE);
                uploadImg();
            }
        });
    }

    private void uploadImg() {
        // A new UploadManager is built for each attempt. Files over 512 KiB go up in 256 KiB
        // chunks, with connect and response timeouts of 10 and 60.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024)
                .connectTimeout(10).responseTimeout(60).build();
        UploadManager uploadManager = new UploadManager(config);
        File data = new File(mPublishPhoto.getUri().getPath());
        String tokenString = mPublishPhoto.getToken();
        progressView.setVisibility(VISIBLE);
        // No key is passed here; the key actually used is read back from the response JSON in
        // complete().
        uploadManager.put(data, null, tokenString, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                progressView.setVisibility(GONE);
                // A null response body counts as a failed upload: the retry icon is shown and
                // nothing is sent to the REST API.
                if (res == null) {
                    img_retry.setVisibility(VISIBLE);
                    Toast.makeText(contextWeakReference.get(), "上传失败，请重试", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        String keyString = res.optString("key");
                        Map<String, Object> queryMap = new HashMap<>();
                        queryMap.put("Image", keyString);
                        // A topic id of 0 means no topic, so TopicId is left out of the request.
                        if (mPublishPhoto.getTopicId() != 0) {
                            queryMap.put("TopicId", mPublishPhoto.getTopicId());
                        }
                        // A GIF is detected only by the URI string ending in ".gif". Such photos
                        // send Type 2 and also carry their GIF stickers; other photos send Type 1.
                        queryMap.put("Type", mPublishPhoto.getUri().toString().endsWith(".gif") ? 2 : 1);
                        queryMap.put("Content", mPublishPhoto.getContent());
                        StringBuilder buffer = new StringBuilder();
                        for (Tag tag : mPublishPhoto.getTagList()) {
                            // Each tag becomes name_(300/x)_(300/y)|. For example, a tag named A
                            // at x 150 and y 60 gives "A_2.0_5.0|".
                            buffer.append(tag.brand.name).append("_").append(300.00 / tag.x).append("_").append(300.00 / tag.y).append("|");
                        }
                        if (mPublishPhoto.getUri().toString().endsWith(".gif") && mPublishPhoto.getStickerList() != null) {
                            List<GifSticker> list = new ArrayList<>();
                            for (Sticker sticker : mPublishPhoto.getStickerList()) {
                                if (sticker.getGifSticker() != null) {
                                    list.add(sticker.getGifSticker());
                                }
                            }
                            queryMap.put("gifSticker", list);
                        }
                        try {
                            // This drops the trailing "|". With no tags the buffer is empty,
                            // lastIndexOf gives -1 and substring throws, so the catch below leaves
                            // TagStr out of the request.
                            String str = buffer.toString().substring(0, buffer.toString().lastIndexOf("|"));
                            queryMap.put("TagStr", str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The map is sent with the login token. The response is typed as
                        // QiniuToken, but only success or failure is acted on.
                        RetrofitProvider.getInstance().getRetrofit().create(RestApi.class).publishPhoto(queryMap, LoginInfo.token, new Callback<QiniuToken>() {
                            @Override
                            public void success(QiniuToken qiniuToken, Response response) {
                                mPublishPhoto = null;
                                // Listeners on the default bus learn that the photo is published;
                                // the stored photo is already null by then.
                                EventBus.getDefault().post(new PublishPhotoSuccEvent());
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A failed publish reuses the upload retry path, so a retry
                                // uploads the file again before publishing.
                                img_retry.setVisibility(VISIBLE);
                                Toast.makeText(contextWeakReference.get(), "上传失败，请重试", Toast.LENGTH_LONG).show();
                                error.printStackTrace();
                            }
                        });
                    } catch (Exception e) {
                        // An exception while building or sending the request only logs and shows a
                        // toast; the retry icon stays hidden in this path.
                        e.printStackTrace();
                        Toast.makeText(contextWeakReference.get(), "上传失败，请重试", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.d("hahah:", "H:" + percent);
                // The percent arrives as a fraction, so 0.42 becomes progress 42.
                progressView.setProgress((int) (percent * 100));
            }
        }, null));
    }

    /**
     * Shows the photo's URI, keeps the photo for the upload callbacks and starts the first upload
     * at once.
     */
    public void setData(PublishPhoto publishPhoto) {
        img.setUri(publishPhoto.getUri());
        mPublishPhoto = publishPhoto;
        uploadImg();
    }
}
