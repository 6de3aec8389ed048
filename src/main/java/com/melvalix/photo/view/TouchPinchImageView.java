/*
 * Keeps one Matrix as the image transform. fit() rebuilds it from the drawable size, the view
 * width and the scale whenever the bitmap, size or scale changes, and touch gestures then
 * post-multiply it. A ScaleGestureDetector zooms about the fingers' focus point, and single-finger
 * moves translate by the change since the last event.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view the user drags with one finger and zooms with two. A new bitmap starts fitted to
 * the view's width and centred, at the scale last set (1 is fitted).
 */
public class TouchPinchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Each pinch multiplies this scale by its factor, so a later fit() keeps the zoom level the
     * user reached.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchPinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required for setImageMatrix to have any effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setScale(float scale) {
        this.scale = scale;
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Fits the picture to the view's width, times the scale, centred. */
    private void fit() {
        // fit() skips when there is no drawable, when the view is not laid out yet, or when the
        // drawable reports no intrinsic width.
        if (getDrawable() == null || getWidth() == 0 || getDrawable().getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        // For example, a 1080-wide view, a 540 by 400 bitmap and scale 1 give s 2, an image of
        // 1080 by 800, and a translation of 0 by 560 in a 1920-tall view.
        float s = getWidth() / dw * scale;
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate((getWidth() - dw * s) / 2, (getHeight() - dh * s) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one pointer and no pinch in progress. The last
                // position is updated either way, so the next move does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from one of the fingers left on screen:
                // index 1 if the first finger lifted, otherwise index 0.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }
}
