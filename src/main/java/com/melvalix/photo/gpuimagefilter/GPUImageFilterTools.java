/*
 * Maps a 0-100 slider value onto the parameter range of whichever GPUImage adjustment filter a
 * FilterAdjuster wraps. adjust picks the setter by testing the wrapped filter's class and then
 * interpolates linearly between that filter's minimum and maximum.
 */
package com.melvalix.photo.gpuimagefilter;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Filter helpers.
 */
public class GPUImageFilterTools {

    /**
     * Sets an adjustment filter's strength from a percentage (0-100): 50 is neutral for
     * brightness, contrast, exposure, saturation and sharpness; sepia goes from none at 0; the
     * vignette starts further out as the percentage grows. Other filters are left as they are.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            // The instanceof tests run in this order, so a filter subclassing one of these types
            // gets the first matching setter; a filter of any other type is left unchanged without
            // error.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }

        /**
         * Linear interpolation: 0 gives start and 100 gives end. For brightness (-1 to 1), 50
         * gives 2 * 50 / 100 - 1 = 0 and 75 gives 0.5. Values outside 0-100 are not clamped, so
         * they land past the range.
         */
        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
