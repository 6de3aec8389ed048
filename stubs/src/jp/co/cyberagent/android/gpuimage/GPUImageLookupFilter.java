package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's lookup-table filter (not served): the table is the second
 * input image; nothing is rendered.
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
