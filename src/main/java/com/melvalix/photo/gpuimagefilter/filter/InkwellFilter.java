/*
 * A GPUImage filter that pairs the library's pass-through vertex shader with a fragment shader
 * read as text from a raw resource, through the application context, each time one is constructed.
 */
package com.melvalix.photo.gpuimagefilter.filter;

import com.melvalix.activity.R;
import com.melvalix.appliction.MyApplication;
import com.melvalix.photo.camera.util.FileUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Black-and-white filter whose fragment shader is the raw resource inkwell; it needs no lookup
 * images.
 */
public class InkwellFilter extends GPUImageFilter {

    public InkwellFilter() {
        super(NO_FILTER_VERTEX_SHADER,
                FileUtils.getRawFileString(R.raw.inkwell, MyApplication.getApplication()));
    }
}
