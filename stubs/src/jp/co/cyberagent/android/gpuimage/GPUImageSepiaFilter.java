package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's sepia filter (not served): nothing is
 * rendered.
 */
public class GPUImageSepiaFilter extends GPUImageFilter {

    public GPUImageSepiaFilter(float intensity) {
    }

    /**
     * The value is dropped, whereas GPUImage keeps it and passes it to the shader.
     */
    public void setIntensity(float intensity) {
    }
}
