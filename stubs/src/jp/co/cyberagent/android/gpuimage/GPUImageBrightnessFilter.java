package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's brightness filter (not served): nothing is
 * rendered.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    public GPUImageBrightnessFilter(float brightness) {
    }

    /**
     * The value is dropped, whereas GPUImage keeps it and passes it to the shader.
     */
    public void setBrightness(float brightness) {
    }
}
