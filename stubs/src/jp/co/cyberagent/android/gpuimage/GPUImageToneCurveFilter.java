package jp.co.cyberagent.android.gpuimage;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plain stand-in for GPUImage 1.x's tone curve filter (not served): it takes a Photoshop .acv
 * curve file; nothing is rendered.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    /** Takes the .acv curve file; without GL no curve is applied. */
    public void setFromCurveFileInputStream(InputStream input) {
        // The stream is closed without being read, whereas GPUImage parses the curves from it.
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
