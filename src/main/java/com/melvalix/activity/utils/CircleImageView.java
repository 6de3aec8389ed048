/*
 * Clips the drawn picture to the largest circle centred in the view, then strokes an optional ring
 * over it. The ring appears only after setBorderWidth has given it a width and switched the paint
 * to stroke.
 */
package com.melvalix.activity.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the circle inside its bounds (avatars), with an
 * optional ring of the border colour around it.
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    /**
     * A new Paint has a stroke width of 0 and the fill style, so no ring is drawn until
     * setBorderWidth is called; setBorderColor alone shows nothing.
     */
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderWidth(int width) {
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The clip is saved and restored around the picture only, so the ring drawn afterwards is
        // not clipped by it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (border.getStrokeWidth() > 0) {
            // Moving in by half the stroke keeps the whole ring inside the view: for a 100×80 view
            // the radius is 40, and a 4px ring is centred at 38, covering 36 to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2, border);
        }
    }
}
