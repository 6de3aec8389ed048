package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Plain stand-in for GPUImage 1.x's GPUImageView (an OpenGL surface, not served). There is no GL:
 * the view shows the bitmap it was given as it is, the filter set on it is not applied,
 * and getBitmapWithFilter returns a copy of the bitmap. recycle() lets go of the bitmap.
 */
public class GPUImageView extends FrameLayout {
    private final ImageView imageView;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        requestRender();
    }

    public void requestRender() {
        imageView.invalidate();
    }

    public Bitmap getBitmapWithFilter(Bitmap bitmap, GPUImageFilter filter) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void recycle() {
        imageView.setImageBitmap(null);
    }
}
