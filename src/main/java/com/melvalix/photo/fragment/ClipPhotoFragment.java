/*
 * Lets the user crop one photo to a square box as wide as the screen. The photo named by the
 * argument Uri is decoded on a worker thread into a JniBitmapHolder and turned to match its EXIF
 * orientation. Each rotation changes the image in the holder and then shows a fresh copy from it.
 * A toggle switches between a pinch view that the user can drag and scale, and a fixed image
 * fitted into the box whose background can be flipped between white and black. On Next, the
 * visible pixels are captured, cut to the box in pinch mode, and posted on the EventBus as a
 * ClipPhotoDoneEvent.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jni.bitmap_operations32.JniBitmapHolder;
import com.melvalix.activity.R;
import com.melvalix.photo.activity.PhotoEditActivity;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.event.ClipPhotoDoneEvent;
import com.melvalix.photo.utils.ImageUtils;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.photo.view.TouchPinchImageView;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class ClipPhotoFragment extends TitledFragment {
    private static final String TAG = "ClipPhotoFragment";
    /**
     * Keys for the arguments read in onViewCreated; getArguments() is used without a null check,
     * so the fragment must be created with an arguments bundle.
     */
    public static String BUNDLE_KEY_TITLE ="bundle_title";
    public static String BUNDLE_KEY_ACTION ="bundle_action";
    public static String BUNDLE_KEY_URI ="bundle_uri";
    public static String BUNDLE_KEY_TYPE="bundle_type";

    protected String titleStr = "";
    protected String actionStr = "";
    protected PhotoEditActivity.ActionType type;
    protected Uri uri;

    private ImageView clipImageView;
    private ImageButton btnScaleInBox;
    private ImageButton btnRotate;
    private RelativeLayout btnContainer;
    private TouchPinchImageView touchMultipleView;
    /**
     * Side of the square crop box in pixels; afterViews sets it to the screen width.
     */
    private int boxHeight;
    private View clipTop;
    private View clipBottom;
    /**
     * Weak reference to the host activity, set in onAttach; every call that needs a context goes
     * through it, including calls from worker threads.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Holds the working image for the whole screen: refresh fills it, rotate transforms it in
     * place, and the box toggle takes copies from it.
     */
    private JniBitmapHolder jniBitmapHolder;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_photo, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read before afterViews because setTitle needs titleStr and refresh
        // needs uri.
        titleStr = getArguments().getString(BUNDLE_KEY_TITLE);
        actionStr = getArguments().getString(BUNDLE_KEY_ACTION);
        uri = getArguments().getParcelable(BUNDLE_KEY_URI);
        type = (PhotoEditActivity.ActionType) getArguments().getSerializable(BUNDLE_KEY_TYPE);
        initViews(view);
        afterViews();
    }

    private void initViews(View view) {
        clipImageView = (ImageView) view.findViewById(R.id.clipImageView);
        touchMultipleView = (TouchPinchImageView)view.findViewById(R.id.board);

        clipTop = view.findViewById(R.id.clipTop);
        clipBottom = view.findViewById(R.id.clipBottom);
        btnRotate = (ImageButton) view.findViewById(R.id.btnRotate);
        btnScaleInBox = (ImageButton) view.findViewById(R.id.btnScaleInBox);
        btnContainer = (RelativeLayout) view.findViewById(R.id.btnContainer);
        btnScaleInBox.setOnClickListener(onBtnScaleInBoxClickListener);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate(-90);
            }
        });
    }

    /**
     * Makes the clip image view square and then starts loading the image; it depends on onAttach
     * having already set contextWeakReference.
     */
    protected void afterViews() {
        jniBitmapHolder = new JniBitmapHolder();
        ViewHelper.setAlpha(btnContainer,0.8f);
        ViewGroup.LayoutParams lparam = clipImageView.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lparam;

        final int screenWidth = ScreenUtils.getScreenWidthPx(contextWeakReference.get());
        // On a 1080 px wide screen, for example, the crop box becomes 1080 x 1080.
        boxHeight = screenWidth;
        lp.height = boxHeight;
        clipImageView.setLayoutParams(lp);
        super.setupViews();
        setTitle(titleStr);
        setBtnNextText("下一步");

        setClipTopAndBottomAlpha();
        // refresh returns at once; the image appears later, from a worker thread.
        refresh();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            contextWeakReference = new WeakReference<Context>(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // If no bitmap has been shown yet, currentBitmap is null, and the exception is only
            // logged, so both image views below are still released.
            currentBitmap.recycle();
            currentBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageUtils.recycleImageView(touchMultipleView);
        ImageUtils.recycleImageView(clipImageView);
        Log.e(TAG, "onDetach");
    }

    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPressedBackBtn() {
        ((Activity)contextWeakReference.get()).onBackPressed();
    }

    /**
     * Height of the mask above the square crop box.
     */
    private int getTopMaskHeight(int height) {
        // Screen height minus the given height, minus a 57 dp band and the title bar height,
        // halved, plus half of 1 dp. Example at density 3 with a 1920 px screen, a 1080 px box and
        // a 144 px title bar: 840 - 171 - 144 = 525, halved to 262, plus 3/2 = 1, which gives 263.
        int realHeight = (int) (Math.abs(height - ScreenUtils.getScreenHeightPx(contextWeakReference.get()))-ScreenUtils.dp2px(contextWeakReference.get(),57) -getResources().getDimension(R.dimen.titlebar_height));
        int topHeight = realHeight /2;
        return topHeight+ScreenUtils.dp2px(contextWeakReference.get(),1)/2;
    }

    protected void onTitleBarBtnActionClick() {

    }

    @Override
    protected void onNextBtnClick() {
        // Rotate, box toggle and Next stay disabled until the event is posted, so the image can't
        // change while it is being cropped.
        setSubmitButtonEnable(false);

        //crop out the pic
        final JniBitmapHolder jniBitmapHolder = new JniBitmapHolder();
        final Context context = contextWeakReference.get();
        Bitmap tmpBitmap;
        // In pinch mode the capture covers the whole view, so only rows topOffset to topOffset +
        // boxHeight, across the full screen width, are kept. In box mode the clip view is already
        // the square box, so its capture is stored whole.
        if(!isScaleInBox) {
            Log.d(TAG,"is not scale in box");
            tmpBitmap = ImageUtils.getBitmapFromView(touchMultipleView);
            int viewWidth = ScreenUtils.getScreenWidthPx(context);
            int topOffset = getTopMaskHeight(boxHeight);
            Log.d(TAG,"topOffset is: "+topOffset+"box Height is: "+boxHeight+" viewWidth is: "+viewWidth);
            jniBitmapHolder.storeBitmap(tmpBitmap)
                    .cropBitmap(0,topOffset,viewWidth,boxHeight+topOffset);
        }else {
            Log.d(TAG, "is scale in box");
            tmpBitmap = ImageUtils.getBitmapFromView(clipImageView);
            jniBitmapHolder.storeBitmap(tmpBitmap);
        }
        System.gc();
        // The capture is recycled right after it is stored; the result handed on is rebuilt later
        // from the local holder.
        tmpBitmap.recycle();
        final Matrix matrix = new Matrix();
        matrix.postRotate(0);
        Worker.postWorker(new Runnable() {

            @Override
            public void run() {
                // getBitmapAndFree runs on the worker thread and also releases the local holder,
                // so that holder can't be used after this line.
                Bitmap tmpBitmap = jniBitmapHolder.getBitmapAndFree();
                final ClipPhotoDoneEvent postEvent = new ClipPhotoDoneEvent(tmpBitmap);
                Worker.postMain(new Runnable() {

                    @Override
                    public void run() {
                        setSubmitButtonEnable(true);
                        EventBus.getDefault().post(postEvent);
                    }
                });

            }
        });
    }

    private void setClipTopAndBottomAlpha(){
        ViewHelper.setAlpha(clipTop,0.4f);
        ViewHelper.setAlpha(clipBottom,0.4f);
    }

    private boolean isScaleInBox = false;
    private boolean isImageViewWhite = false;
    /**
     * Attached to the clip view only when box mode is entered; the white/black flip happens only
     * in box mode, and in any other case the background is set to transparent.
     */
    private View.OnClickListener onChangeBackgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //toggle image view background between white and black
            if(isScaleInBox) {
                if (!isImageViewWhite) {
                    isImageViewWhite = true;
                    clipImageView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    isImageViewWhite = false;
                    clipImageView.setBackgroundColor(getResources().getColor(R.color.black));
                }
            }else {
                clipImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }
    };

    /**
     * Turns the title-bar action button and both image buttons on or off together.
     */
    private void setSubmitButtonEnable(boolean value){
        setBtnActionEnabled(value);
        btnRotate.setEnabled(value);
        btnScaleInBox.setEnabled(value);
    }

    private boolean isFirstChoosePhoto = false;

    /**
     * If uri is null, nothing is loaded and the buttons stay disabled. Decoding asks for a bitmap
     * about the screen width on both sides. A null result shows a failure toast on the main
     * thread. Otherwise the pixels go into the holder, the Java bitmap is recycled, and the EXIF
     * rotation is applied.
     */
    private void refresh() {
        setSubmitButtonEnable(false);
        if (uri != null) {
            Worker.postWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int reqWidth = ScreenUtils.getScreenWidthPx(contextWeakReference.get());
                        Bitmap tmpBitmap = ImageUtils.getBitmapFromPath(ImageUtils.getPathFromUrl(contextWeakReference.get(), uri),
                                reqWidth,reqWidth);
                        if (tmpBitmap == null) {
                            Worker.postMain(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(contextWeakReference.get(), "加载图片失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            jniBitmapHolder.storeBitmap(tmpBitmap);
                            tmpBitmap.recycle();
                            try {
                                int orientationDegree = ImageUtils.getOrientationDegree(contextWeakReference.get(), uri);
                                Log.v(TAG,"exif orientation "+orientationDegree);
                                // The EXIF angle is negated to pick the turn: 90 becomes -90, a
                                // clockwise turn; 270 becomes -270, a counter-clockwise turn; 180
                                // becomes -180. An angle of 0 only redisplays the image.
                                rotate(orientationDegree * -1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Worker.postMain(new Runnable() {

                                @Override
                                public void run() {
                                    setSubmitButtonEnable(true);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Entering box mode takes a fresh copy from the holder and shows it fitted on black in the
     * fixed view, with the background toggle attached. Leaving box mode shows the pinch view
     * again. The flag is flipped last, so the branch tests the mode that is being left.
     */
    private View.OnClickListener onBtnScaleInBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isFirstChoosePhoto)
                Toast.makeText(contextWeakReference.get(), "点击照片切换背景颜色", Toast.LENGTH_SHORT).show();
            //toggle between the pinch view and the fixed image
            if(!isScaleInBox){
                //change from visible touch to no visible touch
                currentBitmap = jniBitmapHolder.getBitmap();
                touchMultipleView.setVisibility(View.INVISIBLE);
                clipImageView.setImageBitmap(currentBitmap);
                clipImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                clipImageView.setVisibility(View.VISIBLE);
                clipImageView.setOnClickListener(onChangeBackgroundClickListener);
                btnScaleInBox.setImageResource(R.drawable.btn_scale_in_box);
                isImageViewWhite = false;
                clipImageView.setBackgroundColor(getResources().getColor(R.color.black));
                Toast.makeText(contextWeakReference.get(), "当前已锁定图片，不能拖动哦", Toast.LENGTH_SHORT).show();
            }else{
                touchMultipleView.setVisibility(View.VISIBLE);
                clipImageView.setVisibility(View.INVISIBLE);
                btnScaleInBox.setImageResource(R.drawable.btn_scale_out_box);
                Toast.makeText(contextWeakReference.get(), "已解锁图片，拖动试试看", Toast.LENGTH_SHORT).show();
            }
            isScaleInBox = !isScaleInBox;
        }
    };

    /**
     * The bitmap now on screen; rotate recycles the old one before it replaces it, and entering
     * box mode sets it from the holder.
     */
    private Bitmap currentBitmap=null;
    /**
     * Only -90 (clockwise), 90 and -270 (counter-clockwise), and 180 or -180 change the held
     * image. Any other degree, 0 included, still redisplays the held bitmap.
     */
    private void rotate(final int degree) {
        // Does nothing if the holder has no image. Otherwise both image buttons stay disabled
        // while the native image turns on a worker thread. Then, on the main thread, a fresh copy
        // replaces currentBitmap and is shown with the pinch view reset to scale 1.0; in box mode
        // it is also shown in the fixed view.
        Bitmap tmpBitmap = jniBitmapHolder.getBitmap();
        if (tmpBitmap != null) {
            tmpBitmap.recycle();
            btnRotate.setEnabled(false);
            btnScaleInBox.setEnabled(false);
            Worker.postWorker(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG,"degree is: "+degree);
                    if (degree == -90) {
                        jniBitmapHolder.rotateBitmapCw90();
                    } else if (degree == 180 || degree == -180) {
                        jniBitmapHolder.rotateBitmap180();
                    } else if (degree == 90 || degree == -270) {
                        jniBitmapHolder.rotateBitmapCcw90();
                    }
                    Worker.postMain(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap tmpBitmap = jniBitmapHolder.getBitmap();
                            if (tmpBitmap == null) {
                                Toast.makeText(contextWeakReference.get(), "加载图片失败，请重试", Toast.LENGTH_LONG).show();
                            }else {
                                if(currentBitmap != null && !currentBitmap.isRecycled()){
                                    currentBitmap.recycle();
                                }
                                currentBitmap = tmpBitmap;
                                if(!isScaleInBox){
                                    touchMultipleView.setScale(1.0f);
                                    touchMultipleView.setImageBitmap(currentBitmap);
                                }else{
                                    clipImageView.setImageBitmap(currentBitmap);
                                    touchMultipleView.setScale(1.0f);
                                    touchMultipleView.setImageBitmap(currentBitmap);
                                }
                                btnRotate.setEnabled(true);
                                btnScaleInBox.setEnabled(true);
                            }
                        }
                    });
                }
            });
        }
    }
}
