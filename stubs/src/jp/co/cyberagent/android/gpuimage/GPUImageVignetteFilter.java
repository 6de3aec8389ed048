package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Plain stand-in for GPUImage 1.x's vignette filter (not served): keeps centre, colour, start and
 * end; nothing is rendered.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private float start;
    private final float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    public void setVignetteStart(float start) {
        this.start = start;
    }
}
