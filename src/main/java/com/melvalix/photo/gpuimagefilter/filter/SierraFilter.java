/*
 * Renders a shader-defined look by sampling the incoming frame together with three images decoded
 * from app assets. The fragment source comes from a raw resource. onInit looks up the extra
 * sampler uniforms and queues the upload; onDrawArraysPre binds the textures to units 3 to 5
 * before each draw; onDestroy deletes them. The queued upload runs before the next draw's binding
 * step.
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

public class SierraFilter extends GPUImageFilter {
	private int filterInputTextureUniform2;
	/**
	 * Holds the GL texture name returned by loadTexture, or -1 until the queued upload runs and
	 * again after onDestroy; the other source fields follow the same rule.
	 */
	private int filterSourceTexture2 = -1;

	private int filterInputTextureUniform3;
	private int filterSourceTexture3 = -1;

	private int filterInputTextureUniform4;
	private int filterSourceTexture4 = -1;

	public SierraFilter() {
		super(NO_FILTER_VERTEX_SHADER,
				FileUtils.getRawFileString(R.raw.sierra, MyApplication.getApplication()));
	}

	public void onInit() {
		super.onInit();
		filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(),
				"inputImageTexture2");
		filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(),
				"inputImageTexture3");
		filterInputTextureUniform4 = GLES20.glGetUniformLocation(getProgram(),
				"inputImageTexture4");
		final Context context = MyApplication.getApplication();

		// Decoding and upload are queued with runOnDraw because GL calls need the context's
		// thread. A -1 texture id makes loadTexture create a new texture instead of refilling an
		// existing one.
		runOnDraw(new Runnable() {
			public void run() {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
				final Bitmap bitmap2 = ImageUtils.decodeBitmapFromAsset(context, "sierravignette.png");
				final Bitmap bitmap3 = ImageUtils.decodeBitmapFromAsset(context, "overlaymap.png");
				final Bitmap bitmap4 = ImageUtils.decodeBitmapFromAsset(context, "sierramap.png");
				filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap2, -1,
						false);
				filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap3, -1,
						false);
				filterSourceTexture4 = OpenGlUtils.loadTexture(bitmap4, -1,
						false);
			}
		});
	}

	public void onDestroy() {
		super.onDestroy();
		GLES20.glDeleteTextures(3, new int[]{filterSourceTexture2, filterSourceTexture3, filterSourceTexture4}, 0);
		filterSourceTexture2 = -1;
		filterSourceTexture3 = -1;
		filterSourceTexture4 = -1;
	}

	/**
	 * Each sampler value must equal the unit just activated: inputImageTexture2 gets 3 for
	 * GL_TEXTURE3, up to inputImageTexture4 with 5. Unit 0 is left to the base filter's input
	 * frame.
	 */
	@Override
	protected void onDrawArraysPre() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
		GLES20.glUniform1i(filterInputTextureUniform2, 3);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
		GLES20.glUniform1i(filterInputTextureUniform3, 4);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture4);
		GLES20.glUniform1i(filterInputTextureUniform4, 5);
	}
}
