/*
 * Overrides the default view helper so isHardwareAccelerated and setScrollX go straight to the
 * wrapped view's own methods, which exist from API 11 and API 14.
 */
package com.melvalix.photo.view.v14;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.melvalix.photo.view.ViewHelperFactory;

public class ViewHelper14 extends ViewHelperFactory.ViewHelperDefault {

    public ViewHelper14(final View view) {
        super(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setScrollX(final int value) {
        view.setScrollX(value);
    }

}
