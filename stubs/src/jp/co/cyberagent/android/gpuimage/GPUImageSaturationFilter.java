package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's saturation filter (not served): keeps its saturation value; nothing
 * is rendered.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
