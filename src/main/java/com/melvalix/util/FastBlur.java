/*
 * doBlur reads the bitmap's pixels into an int array and runs three rounds, each a horizontal box
 * blur into a scratch array followed by a vertical one back. It then writes the result into the
 * bitmap it returns. boxBlur keeps a running sum of each ARGB channel over a window of 2r+1 pixels
 * and slides it one step per output pixel, so a pass costs the same whatever the radius. index
 * maps a line and a position along it to the row-major array for either direction.
 */
package com.melvalix.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap (the profile background behind the avatar) with three box-blur passes each way,
 * which comes close to a Gaussian blur of the given radius.
 */
public class FastBlur {
	/**
	 * @param canReuseInBitmap true to blur the given bitmap itself when it is mutable, false to
	 *                         blur a copy
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A radius under 1 returns without blurring, but still returns the copy when one was made
		// rather than the original.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// Each round ends with the result back in pix, which is why the vertical pass writes into
		// pix and setPixels reads from it.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pix, tmp, w, h, radius, true);
			boxBlur(tmp, pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** One box-blur pass along rows (horizontal) or columns, from src into dst. */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			// Each channel has its own sum; alpha is taken with an unsigned shift so a pixel whose
			// alpha is above 127 adds a positive value.
			long a = 0, red = 0, g = 0, b = 0;
			int count = 0;
			// The first window spans -r..r. Indices before the start clamp to the first pixel and
			// past the end to the last, so edges repeat their outer pixel: with r = 2 and len = 3
			// the indices read are 0, 0, 0, 1, 2.
			for (int i = -r; i <= r; i++) {
				int k = Math.min(Math.max(i, 0), len - 1);
				int p = src[index(line, k, w, horizontal)];
				a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
				count++;
			}
			for (int i = 0; i < len; i++) {
				// count is always 2r+1, so each output channel is the window's mean, truncated.
				dst[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
						| (int) (g / count) << 8 | (int) (b / count);
				// Slides the window to position i+1 by dropping the pixel at i-r and adding the
				// one at i+r+1, both clamped like the first window.
				int out = src[index(line, Math.max(i - r, 0), w, horizontal)];
				int in = src[index(line, Math.min(i + r + 1, len - 1), w, horizontal)];
				a += (in >>> 24) - (out >>> 24);
				red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}
}
