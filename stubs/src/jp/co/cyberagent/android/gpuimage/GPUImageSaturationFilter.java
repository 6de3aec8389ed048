package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's saturation filter (not served): nothing is
 * rendered.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    public GPUImageSaturationFilter(float saturation) {
    }

    /**
     * The value is dropped, whereas GPUImage keeps it and passes it to the shader.
     */
    public void setSaturation(float saturation) {
    }
}
