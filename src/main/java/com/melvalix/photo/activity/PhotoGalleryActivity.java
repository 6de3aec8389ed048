/*
 * Lets the user browse local photos grouped into buckets and pick one to hand to
 * PhotoEditActivity. On creation it wires the title bar and overlay, registers with the default
 * EventBus, and then loads the bucket list through Worker. The first bucket is shown, and the rest
 * sit in a drop-down panel that slides in and out by its translationY. Bucket picks travel as a
 * PhotoBucketSelectEvent back into this activity, and photo picks arrive as a
 * PhotoGallerySelectEvent. A picked photo is sized from its Exif data before the editor starts and
 * this activity finishes.
 */
package com.melvalix.photo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.PhotoBucket;
import com.melvalix.photo.bean.PhotoGalleryItem;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.event.NotificationCenter;
import com.melvalix.photo.event.PhotoBucketSelectEvent;
import com.melvalix.photo.event.PhotoGallerySelectEvent;
import com.melvalix.photo.fragment.PhotoGalleryFragment;
import com.melvalix.photo.utils.ImageUtils;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.photo.view.PopupPhotoBucketsView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends FragmentActivity {
    public static final int ACT_PHOTO_GALLERY = 2;
    private static final String TAG = "PhotoGalleryActivity";

    protected TextView txtTitle;
    protected View overlayList;
    protected PopupPhotoBucketsView popupPhotoBucketsView;
    protected RelativeLayout titleWrapper;
    private List<PhotoBucket> photoBucketList;

    protected Fragment photoGalleryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and afterViews look up views, or every
        // findViewById returns null.
        setContentView(R.layout.activity_register_photo_gallery);
        initViews();
        try {
            // The isRegistered check keeps a second register call from reaching EventBus, and any
            // exception is only printed so creation goes on.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        afterViews();
    }

    private void afterViews() {
        // Starts the bucket panel 350dp above its resting place so it begins hidden, and a
        // negative translationY is the hidden state that onTitleBarTitleClick tests for.
        ViewHelper.setTranslationY(popupPhotoBucketsView, -(ScreenUtils.dp2px(PhotoGalleryActivity.this, 350)));
        // The fragment is looked up once and kept for loadPhotoBucket, which casts it to
        // PhotoGalleryFragment.
        photoGalleryFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        Worker.postWorker(new Runnable() {
            @Override
            public void run() {
                // The bucket query runs inside the Runnable passed to Worker.postWorker, apart
                // from the view work that follows.
                photoBucketList = ImageUtils.getAllPhotoBuckets(PhotoGalleryActivity.this);
                // A null or empty result becomes an empty list, so the size check below never sees
                // null, and with no buckets no title or bucket is loaded.
                if (photoBucketList == null || photoBucketList.size() == 0) {
                    photoBucketList = new ArrayList<PhotoBucket>();
                }

                // Listener setup, list binding and the first load go through Worker.postMain
                // because they touch views.
                Worker.postMain(new Runnable() {
                    @Override
                    public void run() {
                        popupPhotoBucketsView.setListener(new PopupPhotoBucketsView.Listener() {
                            @Override
                            public void onPhotoBucketSelected(PhotoBucket photoBucket) {
                                try {
                                    // The pick is not loaded here directly; it goes out as an
                                    // event that onEvent(PhotoBucketSelectEvent) in this class
                                    // receives, and that handler calls loadPhotoBucket.
                                    EventBus.getDefault().post(new PhotoBucketSelectEvent(photoBucket));
                                    hidePhotoBuckets();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        try {
                            popupPhotoBucketsView.setPhotoBuckets(photoBucketList);
                            if (photoBucketList.size() > 0) {
                                // The first bucket is the default view, so the grid is filled
                                // without the user opening the panel.
                                loadPhotoBucket(photoBucketList.get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    protected void onTitleBarReturnClick() {
        finish();
    }

    protected void onTitleBarTitleClick() {
        Log.e(TAG, "onTitleBarTitleClick " + ViewHelper.getTranslationY(popupPhotoBucketsView));

        // Any negative offset counts as hidden, so a tap while the panel is still sliding up opens
        // it again, and an offset of 0 or more closes it.
        if (ViewHelper.getTranslationY(popupPhotoBucketsView) < 0) {
            showPhotoBucket();
        } else {
            hidePhotoBuckets();
        }
    }

    /**
     * A photo picked in the gallery fragment arrives here and leads to the editor through
     * startPhotoActivity with fromCamera set to false.
     */
    public void onEvent(PhotoGallerySelectEvent event) {
        finishWithUri(event.data);
    }

    public void onEvent(PhotoBucketSelectEvent event) {
        loadPhotoBucket(event.photoBucket);
    }


    public void onEvent(NotificationCenter notificationCenter) {
        Log.e(TAG, "onEvent " + notificationCenter.getEventType());
        // Only the TYPE_PHOTO_PUBLISHED type closes this screen; every other event type is
        // ignored.
        switch (notificationCenter.getEventType()) {
            case "TYPE_PHOTO_PUBLISHED":
                finish();
                break;
            default:
                break;
        }
    }


    private void initViews() {
        txtTitle = (TextView) findViewById(R.id.titlebar_center_title);
        popupPhotoBucketsView = (PopupPhotoBucketsView) findViewById(R.id.dropdown_wrapper);
        titleWrapper = (RelativeLayout) findViewById(R.id.title_wrapper);
        overlayList = findViewById(R.id.overlay_list);
        findViewById(R.id.titlebar_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarReturnClick();
            }
        });
        findViewById(R.id.title_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarTitleClick();
            }
        });
        // Any touch on the overlay dismisses the panel, and returning false leaves the touch
        // unconsumed for other handlers.
        findViewById(R.id.overlay_list).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                overlayList.setVisibility(View.GONE);
                hidePhotoBuckets();
                Log.e(TAG, "onOverlayListClick");
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering stops EventBus from delivering events to this destroyed activity.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both setTitle overloads also write into the custom center title and reveal its wrapper, so a
     * bucket name shows in the title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        txtTitle.setText(title);
        titleWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        txtTitle.setText(titleId);
        titleWrapper.setVisibility(View.VISIBLE);
    }

    private void loadPhotoBucket(PhotoBucket photoBucket) {
        // The title changes before the fragment call, so it still shows the bucket name if the
        // cast or call below throws.
        setTitle(photoBucket.name);
        try {
            ((PhotoGalleryFragment) photoGalleryFragment).setPhotoBucket(photoBucket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWithUri(final PhotoGalleryItem data) {
        startPhotoActivity(data.uri, false);
    }

    private void startPhotoActivity(final Uri uri, final boolean fromCamera) {
        // Only the URI text is checked, so a path ending in ".gif" is turned away with a toast and
        // the editor never starts.
        if (uri != null && uri.toString().endsWith(".gif")) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
        } else {
            // Posted sticky so that a subscriber registering later still receives this event type.
            EventBus.getDefault().postSticky(NotificationCenter.instance().setEventType("TYPE_BEFORE_GO_TO_PHOTO_EDITOR"));
            Worker.postWorker(new Runnable() {
                @Override
                public void run() {
                    Pair<Double, Double> dimension = ImageUtils.getDimension(ImageUtils.getExif(PhotoGalleryActivity.this, uri));
                    // square images (or camera shots) don't need clipping
                    final boolean skipClip;
                    // For example, Exif dimensions of 1080 by 1080 give true, 1080 by 1920 give
                    // false, and 0 by 0 give false because both sides must be positive, while
                    // fromCamera true skips the size check.
                    skipClip = fromCamera || (dimension.first.compareTo(dimension.second) == 0 && dimension.first > 0 && dimension.second > 0);

                    Worker.postMain(new Runnable() {
                        @Override
                        public void run() {
                            // The editor gets the URI and the clip flag under fixed bundle keys,
                            // and this activity finishes right after starting it.
                            Intent intent = new Intent(PhotoGalleryActivity.this, PhotoEditActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("bundle_key_uri", uri);
                            bundle.putBoolean("bundle_key_skipclip", skipClip);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
        }
    }

    private void showPhotoBucket() {
        Log.e(TAG, "showPhotoBucket");
        // The overlay is shown before the slide so touches outside the panel can close it.
        overlayList.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(popupPhotoBucketsView, "translationY", 0)
                .start();
    }


    private void hidePhotoBuckets() {
        Log.e(TAG, "hidePhotoBuckets");
        overlayList.setVisibility(View.GONE);
        // Slides up by the panel's measured height rather than the 350dp used at start, and either
        // value keeps translationY negative.
        ObjectAnimator.ofFloat(popupPhotoBucketsView, "translationY", -popupPhotoBucketsView.getHeight())
                .start();
    }

}
