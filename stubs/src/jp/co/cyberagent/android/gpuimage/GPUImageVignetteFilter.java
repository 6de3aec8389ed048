package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Plain stand-in for GPUImage 1.x's vignette filter (not served): nothing is rendered.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
    }

    public void setVignetteStart(float start) {
    }
}
