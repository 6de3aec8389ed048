package jp.co.cyberagent.android.gpuimage;

import java.util.List;

/**
 * Plain stand-in for GPUImage 1.x's filter group (not served): chains filters; nothing is
 * rendered.
 */
public class GPUImageFilterGroup extends GPUImageFilter {

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
    }
}
