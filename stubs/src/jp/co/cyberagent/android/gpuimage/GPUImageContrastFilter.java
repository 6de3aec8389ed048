package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's contrast filter (not served): nothing is
 * rendered.
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    public GPUImageContrastFilter(float contrast) {
    }

    /**
     * The value is dropped, whereas GPUImage keeps it and passes it to the shader.
     */
    public void setContrast(float contrast) {
    }
}
