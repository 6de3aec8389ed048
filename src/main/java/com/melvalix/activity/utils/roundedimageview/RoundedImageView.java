/*
 * Clips the picture to a rounded rectangle covering the whole view. The corner radius is read once
 * from the layout attribute when the view is built.
 */
package com.melvalix.activity.utils.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvalix.activity.R;

/**
 * An ImageView whose picture is clipped to a rectangle with round corners of riv_corner_radius
 * (8dp when the layout gives none).
 */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // The fallback is 8dp turned into pixels by the screen density; at density 3 that is 24px.
        radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius,
                8 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The bounds cover the whole view, so any padding lies inside the rounded clip.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The canvas is saved and restored so the clip applies to the picture alone.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
