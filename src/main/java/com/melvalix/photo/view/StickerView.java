/*
 * Shows one sticker image, either a bitmap or a Glide GIF drawable, inside a framed container with
 * two corner handles: one drags out to scale and rotate the sticker, and a quick tap on the other
 * removes it. The constructor only inflates the layout and finds the child views; one of the init
 * overloads must run before any touch, because it attaches the listeners and captures the
 * layout-params objects that every listener edits. All geometry lives in FrameLayout margins that
 * the move and rotate listeners rewrite from snapshots taken on ACTION_DOWN. Rotation goes through
 * ViewHelper. getGifSticker exports the result as fractions of the screen width.
 */
package com.melvalix.photo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.melvalix.activity.R;
import com.melvalix.photo.L;
import com.melvalix.photo.bean.GifSticker;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.event.DeleteStickerEvent;
import com.melvalix.photo.utils.ScreenUtils;
import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class StickerView extends RelativeLayout {
    protected ImageView stickerView;
    protected ImageView stickerControl;
    protected FrameLayout stickerContainer;

    /**
     * 当前移动模式
     */
    private MODE mode;
    private ImageView stickerDelete;

    private enum MODE {
        DRAG,
        ROTATE,
        NONE
    }

    private WeakReference<Activity> contextWeakReference;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, shared by both the move and the rotate
     * listener; each listener overwrites it on its own down event.
     */
    private PointF startPoint = new PointF();
    private PointF centerPoint = new PointF();
    private long startTime, endTime, startDeleteTime, endDeleteTime;
    /**
     * 边框的初始化参数
     */
    private FrameLayout.LayoutParams
            stickerViewLp,
            stickerControlLp,
            stickerDeleteLp;
    /**
     * The snapshot fields that follow (last*) hold margins and sizes captured on ACTION_DOWN;
     * every move recomputes from them plus the total finger delta, so rounding does not pile up
     * across events.
     */
    private PointF lastPoint = new PointF(); // 最后一次MOVE的起点
    private PointF curPoint = new PointF(); // 当前移动到的点
    private int screenWidth;
    private int stickerWidth;
    private int stickerHeight;
    private Bitmap bitmap;
    /**
     * Lower bound in pixels (20dp) below which the rotate handle refuses further shrinking.
     */
    private float minSize;
    private GlideDrawable gifDrawable;
    private float dashWidth = 0;
    private float dashHeight = 0;
    private float minDashSize;
    private float lastDashLeft;
    private float lastDashTop;
    private float lastStickerTop;
    private float lastStickerLeft;
    private float lastComAngle;
    private float lastAngle;
    private float lastDeleteLeft;
    private float lastControlLeft;
    private float lastControlTop;
    private float lastDeleteTop;
    private float lastStickerWidth;
    private float lastStickerHeight;
    /**
     * Rotation in degrees last applied by a rotate gesture; this is what getLastAngle and
     * getGifSticker report, while lastAngle is only the starting rotation of the current gesture.
     */
    private float stickerangle = 0;
    private static final String TAG = StickerView.class.getSimpleName();

    private Sticker sticker;

    public Sticker getSticker() {
        return sticker;
    }

    /**
     * 初始化
     */
    public StickerView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.sticker_control_view, this);
        stickerView = (ImageView) findViewById(R.id.sticker_view);
        stickerControl = (ImageView) findViewById(R.id.sticker_control);
        stickerContainer = (FrameLayout) findViewById(R.id.sticker_container);
        stickerDelete = (ImageView) findViewById(R.id.delete_view);
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Size is scaled so that a 640-pixel-wide source fills the screen width; e.g. screenWidth 1080
     * and a 160 px bitmap give 160/640*1080 = 270 px. Both margins are taken from screenWidth, so
     * the sticker starts centred in a square screenWidth by screenWidth area: (1080-270)/2 = 405.
     */
    public void init(Activity context, Bitmap bitmap, Sticker sticker) {
        this.sticker = sticker;
        this.contextWeakReference = new WeakReference<>(context);
        screenWidth = ScreenUtils.getScreenWidthPx(contextWeakReference.get());
        this.bitmap = bitmap;
        stickerWidth = (int) ((bitmap.getWidth() / 640.0) * screenWidth);
        stickerHeight = (int) ((bitmap.getHeight() / 640.0) * screenWidth);
        stickerView.setImageBitmap(bitmap);
        stickerView.setOnTouchListener(onMoveListener);
        stickerViewLp = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        stickerViewLp.leftMargin = (screenWidth - stickerWidth) / 2;
        stickerViewLp.topMargin = (screenWidth - stickerHeight) / 2;
        stickerViewLp.width = stickerWidth;
        stickerViewLp.height = stickerHeight;
        stickerView.setLayoutParams(stickerViewLp);

        stickerControlLp = (FrameLayout.LayoutParams) stickerControl.getLayoutParams();
        // The control handle sits at the top-right corner of the sticker and the delete handle at
        // the bottom-left, each pulled 12dp up and left from that corner.
        stickerControlLp.leftMargin = (screenWidth + stickerWidth) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerControlLp.topMargin = (screenWidth - stickerHeight) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerControl.setLayoutParams(stickerControlLp);
        stickerControl.setOnTouchListener(onRotateAndScaleListener);

        stickerDeleteLp = (FrameLayout.LayoutParams) stickerDelete.getLayoutParams();
        stickerDeleteLp.leftMargin = (screenWidth - stickerWidth) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerDeleteLp.topMargin = (screenWidth + stickerHeight) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerDelete.setLayoutParams(stickerDeleteLp);
        stickerDelete.setOnTouchListener(onDeleteListener);

        minSize = ScreenUtils.dp2px(contextWeakReference.get(), 20);
        stickerContainer.setVisibility(VISIBLE);
    }

    /**
     * Same layout steps as the bitmap overload; the size comes from the drawable's intrinsic
     * dimensions, and the url argument is not read here.
     */
    public void init(Activity context, GlideDrawable gifDrawable, String url, Sticker sticker) {
        this.sticker = sticker;
        this.contextWeakReference = new WeakReference<>(context);
        screenWidth = ScreenUtils.getScreenWidthPx(contextWeakReference.get());
        stickerWidth = (int) ((gifDrawable.getIntrinsicWidth() / 640.0) * screenWidth);
        stickerHeight = (int) ((gifDrawable.getIntrinsicHeight() / 640.0) * screenWidth);
        stickerView.setImageDrawable(gifDrawable);
        stickerView.setOnTouchListener(onMoveListener);
        stickerViewLp = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        stickerViewLp.leftMargin = (screenWidth - stickerWidth) / 2;
        stickerViewLp.topMargin = (screenWidth - stickerHeight) / 2;
        stickerViewLp.width = stickerWidth;
        stickerViewLp.height = stickerHeight;
        stickerView.setLayoutParams(stickerViewLp);

        stickerControlLp = (FrameLayout.LayoutParams) stickerControl.getLayoutParams();
        stickerControlLp.leftMargin = (screenWidth + stickerWidth) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerControlLp.topMargin = (screenWidth - stickerHeight) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerControl.setLayoutParams(stickerControlLp);
        stickerControl.setOnTouchListener(onRotateAndScaleListener);

        stickerDeleteLp = (FrameLayout.LayoutParams) stickerDelete.getLayoutParams();
        stickerDeleteLp.leftMargin = (screenWidth - stickerWidth) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerDeleteLp.topMargin = (screenWidth + stickerHeight) / 2 - ScreenUtils.dp2px(contextWeakReference.get(), 12);
        stickerDelete.setLayoutParams(stickerDeleteLp);
        stickerDelete.setOnTouchListener(onDeleteListener);

        minSize = ScreenUtils.dp2px(contextWeakReference.get(), 20);
        stickerContainer.setVisibility(VISIBLE);
    }

    public ImageView getStickerView() {
        return stickerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A delete counts only as a tap: DOWN followed by UP within 200 ms hides this view, then posts
     * a DeleteStickerEvent carrying it on the default EventBus, so subscribers receive a view that
     * is already hidden.
     */
    OnTouchListener onDeleteListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 手指 压下屏幕
                case MotionEvent.ACTION_DOWN:
                    startDeleteTime = System.currentTimeMillis();
                    break;
                // 手指离开屏幕
                case MotionEvent.ACTION_UP:
                    endDeleteTime = System.currentTimeMillis();
                    if ((endDeleteTime - startDeleteTime) < 200) {
                        destroy();
                        EventBus.getDefault().post(new DeleteStickerEvent().setStickerView(StickerView.this));
                    }
                    break;
                // 触摸点中断(手指离开屏幕)
                case MotionEvent.ACTION_CANCEL:
                    // Zeroing the start time makes any later UP without a fresh DOWN measure a
                    // huge interval, so it cannot trigger a delete.
                    startDeleteTime = 0;
                    break;
            }
            return true;
        }
    };

    OnTouchListener onMoveListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the sticker moves under the finger;
            // view-local coordinates would shift with every layout change and corrupt the delta.
            curPoint = new PointF((int) event.getRawX(), (int) event.getRawY());
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 手指 压下屏幕
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "action down");
                    // Touching the sticker selects it, so the border and handles appear
                    // immediately, not only after release.
                    showBorderAndControl();
                    startPoint.set(curPoint);
                    lastStickerLeft = stickerViewLp.leftMargin;
                    lastStickerTop = stickerViewLp.topMargin;
                    lastControlLeft = stickerControlLp.leftMargin;
                    lastControlTop = stickerControlLp.topMargin;
                    lastDeleteTop = stickerDeleteLp.topMargin;
                    lastDeleteLeft = stickerDeleteLp.leftMargin;
                    startTime = System.currentTimeMillis();
                    // Snapshot of all three margins taken here is what ACTION_MOVE adds the total
                    // finger delta to.
                    mode = MODE.DRAG;
                    break;
                // 手指离开屏幕
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "action up");
                    endTime = System.currentTimeMillis();
                    //移动时间小于200毫秒，判定为单击事件
                    if ((endTime - startTime) < 200) {
                        showBorderAndControl();
                    }
                    startTime = 0;
                    mode = MODE.NONE;
                    break;
                // 触摸点移动
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE.DRAG) {
                        float dx = curPoint.x - startPoint.x; // 得到x轴的移动距离
                        float dy = curPoint.y - startPoint.y; // 得到y轴的移动距离
                        // Sticker and both handles shift by the same delta, keeping the handles
                        // pinned to their corners.
                        stickerViewLp.leftMargin = (int) (lastStickerLeft + dx);
                        stickerViewLp.topMargin = (int) (lastStickerTop + dy);
                        stickerView.setLayoutParams(stickerViewLp);

                        stickerControlLp.leftMargin = (int) (lastControlLeft + dx);
                        stickerControlLp.topMargin = (int) (lastControlTop + dy);
                        stickerControl.setLayoutParams(stickerControlLp);

                        stickerDeleteLp.leftMargin = (int) (lastDeleteLeft + dx);
                        stickerDeleteLp.topMargin = (int) (lastDeleteTop + dy);
                        stickerDelete.setLayoutParams(stickerDeleteLp);
                    }
                    break;
                // 触摸点中断(手指离开屏幕)
                case MotionEvent.ACTION_CANCEL:
                    startTime = 0;
                    mode = MODE.NONE;
                    break;
            }
            return true;
        }
    };

    OnTouchListener onRotateAndScaleListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 手指 压下屏幕
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "action down");
                    // Unlike the move listener, this keeps the fractional raw coordinates, while
                    // ACTION_MOVE truncates its own point to whole pixels.
                    startPoint = new PointF(event.getRawX(), event.getRawY());
                    lastAngle = ViewHelper.getRotation(stickerView);
                    Log.d(TAG, "lastAngle is: " + lastAngle);
                    lastStickerLeft = stickerViewLp.leftMargin;
                    lastStickerTop = stickerViewLp.topMargin;
                    lastStickerWidth = stickerViewLp.width;
                    lastStickerHeight = stickerViewLp.height;
                    lastControlLeft = stickerControlLp.leftMargin;
                    lastControlTop = stickerControlLp.topMargin;
                    lastDeleteLeft = stickerDeleteLp.leftMargin;
                    lastDeleteTop = stickerDeleteLp.topMargin;
                    // Centre is fixed for the whole gesture; scaling and rotation are both
                    // measured around it.
                    refreshImageCenter();
                    // Handle centre in margin coordinates before any movement, used as the first
                    // reference for the shrink check.
                    lastPoint = new PointF(lastControlLeft + stickerControlLp.width / 2,
                            lastControlTop + stickerControlLp.height / 2);
                    mode = MODE.ROTATE;
                    break;
                // 手指离开屏幕
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "action up");
                    mode = MODE.NONE;
                    break;
                // 触摸点移动
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "action move");
                    if (mode == MODE.ROTATE) {
                        PointF curr = new PointF((int) event.getRawX(), (int) event.getRawY());
                        float dx = curr.x - startPoint.x; // 得到x轴的移动距离
                        float dy = curr.y - startPoint.y; // 得到y轴的移动距离
                        // Where the handle centre would be after this move, in the same margin
                        // coordinates as centerPoint.
                        PointF handle = new PointF(lastControlLeft + stickerControlLp.width / 2 + dx,
                                lastControlTop + stickerControlLp.height / 2 + dy);
                        if (startPoint.x > 0) {
                            // Returning false here leaves the view unchanged for jitter under 5 px
                            // from the DOWN point, not from the previous move.
                            if (Math.abs(dx) < 5 && Math.abs(dy) < 5) { // 如果小于5个像素,不执行操作,避免控件抖动
                                return false;
                            }
                            // lastPoint is reset at ACTION_DOWN to the handle's position in margin
                            // coordinates, so the first move is compared against it. Shrinking is refused once either side
                            // is under minSize (20dp). Because the check runs before the resize,
                            // the last step can still end slightly under minSize.
                            if (lastPoint != null) { // 往操作点的小方向移动,大小不变
                                if (getDistance(centerPoint, lastPoint) > getDistance(centerPoint, handle)
                                        && (stickerViewLp.width < minSize || stickerViewLp.height < minSize)) {
                                    Log.d(TAG, "width is: " + stickerViewLp.width + " height is:" + stickerViewLp.height + " minSize is: " + minSize);
                                    return false;
                                }
                            }
                        }
                        // Size and angle are recomputed from the DOWN snapshot each time, so only
                        // the total displacement matters.
                        resetScaleAndRotate(dx, dy);
                        lastPoint = handle;
                    }
                    break;
                // 触摸点中断(手指离开屏幕)
                case MotionEvent.ACTION_CANCEL:
                    break;
                // if some fingers leave screen
                case MotionEvent.ACTION_POINTER_UP:
                    // A second finger lifting ends the rotate gesture, and later moves are ignored
                    // until a new ACTION_DOWN.
                    mode = MODE.NONE;
                    break;
            }
            return true;
        }

    };

    /**
     * Euclidean distance truncated, not rounded, to two decimals: (0,0) to (1,1) gives sqrt 2 =
     * 1.41421, times 100 is 141.42, int 141, so 1.41; (0,0) to (3,4) gives exactly 5.0.
     */
    private float getDistance(PointF point1, PointF point2) {
        float xDvalue = (point1.x - point2.x)
                * (point1.x - point2.x);
        float yDvalue = (point1.y - point2.y)
                * (point1.y - point2.y);
        // 保留两位小数
        float distance = (int) (Math.sqrt((xDvalue + yDvalue)) * 100) / 100.F;
        return distance;
    }

    // 更新图片中心点
    private void refreshImageCenter() {
        int x = +stickerViewLp.leftMargin + stickerViewLp.width / 2;
        int y = +stickerViewLp.topMargin + stickerViewLp.height / 2;
        Log.e(TAG, "x is: " + x + " y is: " + y);
        centerPoint = new PointF(x, y);
    }

    /**
     * The control handle follows the finger by (dx, dy), while the delete handle moves by the
     * opposite amount, mirroring it through the fixed centre so both stay on opposite corners.
     */
    private void resetScaleAndRotate(float dx, float dy) {
        //设置控制点坐标
        int controlLeft = (int) (lastControlLeft + dx);
        int controlTop = (int) (lastControlTop + dy);

        //设置删除点坐标
        int deleteLeft = (int) (lastDeleteLeft - dx);
        int deleteTop = (int) (lastDeleteTop - dy);

        PointF pointO = centerPoint;
        PointF pointA = new PointF(lastControlLeft + stickerControlLp.width / 2,
                lastControlTop + stickerControlLp.height / 2);
        PointF pointB = new PointF(stickerControlLp.width / 2 + controlLeft,
                stickerControlLp.height / 2 + controlTop);
        float distance0 = getDistance(pointO, pointA);
        float distance1 = getDistance(pointO, pointB);

        //比例系数
        float s = distance1 / distance0;

        //缩放后的宽高缩放系数为s
        float w = (lastStickerWidth * s);
        float h = (lastStickerHeight * s);
        // Shifting the margin by half the size change keeps the centre fixed: width 270 scaled by
        // 1.5 is 405, and leftMargin 405 - (405-270)/2 = 337.5, truncated to 337.
        stickerViewLp.leftMargin = (int) (lastStickerLeft - ((w - lastStickerWidth) / 2));
        stickerViewLp.topMargin = (int) (lastStickerTop - (h - lastStickerHeight) / 2);
        stickerViewLp.width = (int) w;
        stickerViewLp.height = (int) h;
        stickerView.setLayoutParams(stickerViewLp);

        // Dot product of the two centre-to-handle vectors; divided by the product of their lengths
        // it is the cosine of the turn, and acos yields 0 to 180 degrees.
        float fz = (pointA.x - pointO.x)
                * (pointB.x - pointO.x)
                + (pointA.y - pointO.y)
                * (pointB.y - pointO.y);

        float fm = distance0 * distance1;
        double comAngle = Math.acos(fz / fm);

        comAngle = comAngle * 180 / Math.PI;

        // Truncated distances can push the cosine slightly past plus or minus 1, which makes acos
        // return NaN; the previous turn then decides whether the handle is taken as unturned (0)
        // or opposite (180).
        if (Double.isNaN(comAngle)) {
            if (lastComAngle < 90 || lastComAngle > 270) {
                comAngle = 0;
            } else {
                comAngle = 180;
            }
        } else if ((pointB.y - pointO.y)
                * (pointA.x - pointO.x)
                < (pointA.y - pointO.y)
                * (pointB.x - pointO.x)) {
            comAngle = 360 - comAngle;
        }
        lastComAngle = (float) comAngle;

        // Adds the turn to the rotation captured on ACTION_DOWN; e.g. 350 + 30 = 380, and % 360
        // gives 20.
        float angle = (float) (lastAngle + comAngle) % 360;
        stickerangle = angle;
        Log.e(TAG, "angle is: " + angle);
        ViewHelper.setRotation(stickerView, angle);

        //设置控制点位置
        Log.d(TAG, "controlLeft is: " + controlLeft + " controlTop is: " + controlTop);
        stickerControlLp.leftMargin = controlLeft;
        stickerControlLp.topMargin = controlTop;
        stickerControl.setLayoutParams(stickerControlLp);

        stickerDeleteLp.leftMargin = deleteLeft;
        stickerDeleteLp.topMargin = deleteTop;
        stickerDelete.setLayoutParams(stickerDeleteLp);

    }

    /**
     * 将点A绕点O旋转angle度后的坐标
     */
    private PointF getAnglePoint(PointF O, PointF A, float angle) {
        float distance0 = getDistance(O, A);
        double angleHude = angle * Math.PI / 180;
        double angleHudeA = Math.acos((A.x - O.x) / distance0);
        int x = (int) (O.x + distance0 * Math.cos(angleHude + angleHudeA));
        Math.acos((A.y - O.y) / distance0);
        int y = (int) (O.y + distance0 * Math.sin(angleHude + angleHudeA));

        return new PointF(x, y);
    }

    /**
     * Reports the angle stored by the last rotate gesture or by setLastAngle, not a value read
     * back from the view.
     */
    public float getLastAngle() {
        return stickerangle;
    }

    /**
     * Stores the value reported later by getLastAngle and getGifSticker, without rotating the view
     * itself.
     */
    public void setLastAngle(float lastAngle) {
        this.stickerangle = lastAngle;
    }

    public void logStickerInfo() {
        L.d("___________________________________________________");
        L.d("angle:" + lastAngle);
        L.d("width:" + stickerView.getLayoutParams().width);
        L.d("height:" + stickerView.getLayoutParams().height);
        L.d("getLeft:" + stickerView.getLeft());
        L.d("getTop:" + stickerView.getTop());
        L.d("___________________________________________________");
    }

    /**
     * Needs init to have run, since it reads the sticker. Every value is a fraction of the current
     * screen width, e.g. width 405 on a 1080 px screen gives 0.375. Position comes from getLeft
     * and getTop, i.e. the view's position from the last layout pass, not from the margins
     * directly.
     */
    public GifSticker getGifSticker() {
        GifSticker gifSticker = new GifSticker();
        gifSticker.setId(sticker.getStickerId());
        gifSticker.setAngle(stickerangle);
        gifSticker.setWidth(stickerView.getLayoutParams().width * 1.0 / ScreenUtils.getScreenWidthPx(getContext()));
        gifSticker.setHeight(stickerView.getLayoutParams().height * 1.0 / ScreenUtils.getScreenWidthPx(getContext()));
        gifSticker.setX(stickerView.getLeft() * 1.0 / ScreenUtils.getScreenWidthPx(getContext()));
        gifSticker.setY(stickerView.getTop() * 1.0 / ScreenUtils.getScreenWidthPx(getContext()));
        gifSticker.setUrl(sticker.getImage());
        return gifSticker;
    }

    public void hideBorderAndControl() {
        // Hiding the border only clears the background, and the handles go GONE so they take no
        // touches while hidden.
        stickerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        stickerControl.setVisibility(GONE);
        stickerDelete.setVisibility(GONE);
    }

    public void showBorderAndControl() {
        // The border is the view background, so showing it is just swapping in the shape drawable.
        stickerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.sticker_solid_shape));
        stickerControl.setVisibility(VISIBLE);
        stickerDelete.setVisibility(VISIBLE);
    }

    /**
     * Only hides the container; the view stays attached to its parent and keeps its listeners.
     */
    public void destroy() {
        try {
            stickerContainer.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageView getImageView() {
        return stickerView;
    }
}
