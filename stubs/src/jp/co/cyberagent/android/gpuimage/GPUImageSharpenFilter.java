package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's sharpen filter (not served): nothing is
 * rendered.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    public GPUImageSharpenFilter(float sharpness) {
    }

    /**
     * The value is dropped, whereas GPUImage keeps it and passes it to the shader.
     */
    public void setSharpness(float sharpness) {
    }
}
