package com.jni.bitmap_operations32;

import android.graphics.Bitmap;

/**
 * Small working replacement, in plain Java, for the JNI bitmap holder (native code, not served):
 * it keeps a bitmap's pixels outside any Bitmap object, crops and rotates them in place, and hands
 * out new bitmaps made from them.
 */
public class JniBitmapHolder {
    /**
     * Held in a Java array on the heap, whereas the JNI holder keeps the pixels in native memory
     * outside the Java heap.
     */
    private int[] pixels;
    private int width;
    private int height;

    public JniBitmapHolder() {
    }

    public JniBitmapHolder(Bitmap bitmap) {
        storeBitmap(bitmap);
    }

    /** Copies the bitmap's pixels; the bitmap itself may be recycled afterwards. */
    public JniBitmapHolder storeBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return this;
    }

    /** Keeps the pixels from (left, top) up to, not including, (right, bottom). */
    public void cropBitmap(int left, int top, int right, int bottom) {
        if (pixels == null) {
            return;
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(width, right);
        bottom = Math.min(height, bottom);
        int newWidth = right - left;
        int newHeight = bottom - top;
        if (newWidth <= 0 || newHeight <= 0) {
            return;
        }
        int[] cropped = new int[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            System.arraycopy(pixels, (top + y) * width + left, cropped, y * newWidth, newWidth);
        }
        pixels = cropped;
        width = newWidth;
        height = newHeight;
    }

    public void rotateBitmapCw90() {
        if (pixels == null) {
            return;
        }
        int[] rotated = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + (height - 1 - y)] = pixels[y * width + x];
            }
        }
        swap(rotated);
    }

    public void rotateBitmapCcw90() {
        if (pixels == null) {
            return;
        }
        int[] rotated = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[(width - 1 - x) * height + y] = pixels[y * width + x];
            }
        }
        swap(rotated);
    }

    public void rotateBitmap180() {
        if (pixels == null) {
            return;
        }
        int[] rotated = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            rotated[pixels.length - 1 - i] = pixels[i];
        }
        pixels = rotated;
    }

    private void swap(int[] rotated) {
        pixels = rotated;
        int oldWidth = width;
        width = height;
        height = oldWidth;
    }

    /** A new bitmap of the held pixels, or null when nothing is held. */
    public Bitmap getBitmap() {
        if (pixels == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public Bitmap getBitmapAndFree() {
        Bitmap bitmap = getBitmap();
        freeBitmap();
        return bitmap;
    }

    public void freeBitmap() {
        pixels = null;
        width = 0;
        height = 0;
    }

    public boolean isFreed() {
        return pixels == null;
    }
}
