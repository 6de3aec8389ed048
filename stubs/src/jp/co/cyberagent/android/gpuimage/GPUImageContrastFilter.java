package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's contrast filter (not served): keeps its contrast value; nothing
 * is rendered.
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
