/*
 * Converts between dp and pixels using the display density, reads the screen size in pixels,
 * measures label text at a fixed sp size, and hides the soft keyboard for whichever view has
 * focus. Every method is static and keeps no state. Each one reads the current display metrics of
 * the context it is given.
 */
package com.melvalix.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtils {
    /** Text size of a tag's label, which getTextWidth measures with. */
    private static final float TAG_TEXT_SP = 12;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density 1.5
     * is 4.5, plus 0.5 is 5.0, giving 5. The cast truncates toward zero, so this rounding holds
     * only for non-negative input.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This is the inverse of dp2px and rounds the same way. For example, 5px at density 1.5 is
     * 3.33, plus 0.5 is 3.83, giving 3.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width in pixels of the text as a tag label draws it. */
    public static int getTextWidth(Context context, String text) {
        // A fresh Paint is built on every call, so its text size is set here and nothing carries
        // over between calls.
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TAG_TEXT_SP,
                context.getResources().getDisplayMetrics()));
        // The width is rounded up, so a fractional measured width such as 40.2 becomes 41 rather
        // than being cut short.
        return (int) Math.ceil(paint.measureText(text));
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
