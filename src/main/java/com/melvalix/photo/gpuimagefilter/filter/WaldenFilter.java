/*
 * Applies a shader-defined look from the incoming frame and two asset images. onInit resolves the
 * samplers and queues the upload on the GL thread. onDrawArraysPre binds the textures to units 3
 * and 4 before each draw, and onDestroy deletes them.
 */
package com.melvalix.photo.gpuimagefilter.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.melvalix.activity.R;
import com.melvalix.appliction.MyApplication;
import com.melvalix.photo.camera.util.FileUtils;
import com.melvalix.photo.utils.ImageUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public class WaldenFilter extends GPUImageFilter {
	private int filterInputTextureUniform2;
	private int filterSourceTexture2 = -1;

	private int filterInputTextureUniform3;
	private int filterSourceTexture3 = -1;

	public WaldenFilter() {
		super(NO_FILTER_VERTEX_SHADER,
				FileUtils.getRawFileString(R.raw.walden, MyApplication.getApplication()));
	}

	public void onInit() {
		super.onInit();
		filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(),
				"inputImageTexture2");
		filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(),
				"inputImageTexture3");
		final Context context = MyApplication.getApplication();

		// Runs on the GL thread before the next draw. vignettemap_new.png, also loaded by
		// SutroFilter and XProIIFilter, gets a separate texture here.
		runOnDraw(new Runnable() {
			public void run() {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
				final Bitmap bitmap2 = ImageUtils.decodeBitmapFromAsset(context, "waldenmap.png");
				final Bitmap bitmap3 = ImageUtils.decodeBitmapFromAsset(context, "vignettemap_new.png");
				filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap2, -1,
						false);
				filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap3, -1,
						false);
			}
		});
	}

	public void onDestroy() {
		super.onDestroy();
		// Resetting to -1 after deletion marks both textures as gone.
		GLES20.glDeleteTextures(2, new int[]{filterSourceTexture2, filterSourceTexture3}, 0);
		filterSourceTexture2 = -1;
		filterSourceTexture3 = -1;
	}

	/**
	 * Sampler values 3 and 4 must match the GL_TEXTURE3 and GL_TEXTURE4 units activated just
	 * before each bind.
	 */
	@Override
	protected void onDrawArraysPre() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
		GLES20.glUniform1i(filterInputTextureUniform2, 3);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
		GLES20.glUniform1i(filterInputTextureUniform3, 4);

	}
}
