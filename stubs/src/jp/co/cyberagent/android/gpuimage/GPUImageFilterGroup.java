package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for GPUImage 1.x's filter group (not served): holds the filters it chains, in
 * order; nothing is rendered.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters == null ? new ArrayList<GPUImageFilter>() : filters;
    }
}
