/*
 * Drives the picture through an image matrix: any new drawable or size resets it to a centred fit,
 * and a GestureDetector toggles a 2x zoom on double tap.
 */
package com.melvalix.activity.banner;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A picture page that fits its picture to the view; a double tap zooms in twice around the tapped
 * point and back out.
 */
public class PhotoView extends ImageView {
	private final Matrix matrix = new Matrix();
	private boolean zoomed;
	private final GestureDetector gestures;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomed = !zoomed;
				fit();
				if (zoomed) {
					// Scaling about the tap point keeps it in place: a 400x200 picture fitted to
					// 800x800 spans y 200 to 600, and a tap at (400, 400) makes it x -400 to 1200,
					// y 0 to 800.
					matrix.postScale(2f, 2f, e.getX(), e.getY());
				}
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		zoomed = false;
		fit();
		setImageMatrix(matrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		zoomed = false;
		fit();
		setImageMatrix(matrix);
	}

	private void fit() {
		matrix.reset();
		Drawable d = getDrawable();
		// Before layout the width is 0, so the matrix stays identity until onSizeChanged refits.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claiming ACTION_DOWN keeps the following events coming, which the detector needs in
		// order to see the second tap.
		return gestures.onTouchEvent(event) || super.onTouchEvent(event)
				|| event.getActionMasked() == MotionEvent.ACTION_DOWN;
	}
}
