package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Plain stand-in for GPUImage 1.x's two-input filter (not served): keeps the second image;
 * nothing is rendered.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
