/*
 * A bare View with just the inflation constructor: it has no drawing, measuring or touch code of
 * its own.
 */
package com.melvalix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel picker the OnWheel*Listener callbacks name. No screen of the app shows one, so it
 * holds nothing beyond being that view.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
