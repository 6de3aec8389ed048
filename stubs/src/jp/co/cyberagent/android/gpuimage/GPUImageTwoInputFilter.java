package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Plain stand-in for GPUImage 1.x's two-input filter (not served): nothing is rendered.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    public void setBitmap(Bitmap bitmap) {
    }
}
