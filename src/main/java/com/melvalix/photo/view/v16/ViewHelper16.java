/*
 * Extends the API 14 helper and sends postOnAnimation straight to the view, which runs the action
 * on the next animation frame.
 */
package com.melvalix.photo.view.v16;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.melvalix.photo.view.v14.ViewHelper14;

public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(final View view) {
        super(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void postOnAnimation(final Runnable action) {
        view.postOnAnimation(action);
    }

}
