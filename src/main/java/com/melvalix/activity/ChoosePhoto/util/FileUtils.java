/*
 * Writes a bitmap as a JPEG file into one fixed folder on external storage, and creates that
 * folder first when it is missing.
 */
package com.melvalix.activity.ChoosePhoto.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the pictures taken for comments in the Photo_LJ folder of external storage.
 */
public class FileUtils {
	/**
	 * Worked out once, when the class is first loaded. It ends with a slash so that names can
	 * follow it.
	 */
	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/Photo_LJ/";

	/** Saves the bitmap as SDPATH/name.JPEG; a failure leaves no file. */
	public static void saveBitmap(Bitmap bm, String picName) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(SDPATH, picName + ".JPEG");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Quality 90 on the 0 to 100 scale. Try-with-resources closes the stream even when
			// writing fails.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			f.delete();
		}
	}
}
