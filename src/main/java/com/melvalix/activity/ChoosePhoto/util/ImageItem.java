/*
 * Carries a picture's path and selection flag, and decodes the bitmap only on first request, so
 * only pictures that are shown get loaded.
 */
package com.melvalix.activity.ChoosePhoto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * A picture chosen for a comment: its file path and, once loaded, its bitmap.
 */
public class ImageItem implements Serializable {
	public String imagePath;
	public boolean isSelected = false;
	/**
	 * Being transient, the bitmap is left out when the item is serialized; it is read again from
	 * imagePath when next asked for.
	 */
	private transient Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** The bitmap given, else the picture read (scaled down) from its path. */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize of 4 keeps one pixel in four along each side, so a 4000 by 3000
			// photo decodes to 1000 by 750.
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
