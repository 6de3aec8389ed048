/*
 * Decodes encoded image bytes into Bitmaps, using either the caller's options or the defaults
 * built by getDefaultOptions: dithered, ARGB_8888, purgeable, and mutable on Honeycomb and later.
 */
package com.melvalix.photo.camera.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class DalvikBitmapFactory {

    public static Bitmap decodeFromByte(byte[] image) {
        // Decodes the whole array from offset zero; a null array throws NullPointerException when
        // its length is read.
        return decodeAsPurgeableBitmap(image, image.length, getDefaultOptions());
    }

    public static Bitmap decodeFromByte(byte[] image, BitmapFactory.Options options) {
        return decodeAsPurgeableBitmap(image, image.length, options);
    }

    @SuppressLint("NewApi")
    private static Bitmap decodeAsPurgeableBitmap(byte[] encodedBytes, int length, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedBytes, 0, length, options);

        return bitmap;
    }

    public static BitmapFactory.Options getDefaultOptions() {
        BitmapFactory.Options defaultOptions;
        defaultOptions = new BitmapFactory.Options();

        defaultOptions.inDither = true;
        defaultOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        defaultOptions.inPurgeable = true;
        // inMutable exists only from API 11, so the version check keeps older devices from
        // touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            defaultOptions.inMutable = true;
        }
        return defaultOptions;
    }

}
