/*
 * Applies a shader-defined look built from the incoming frame and two asset images, with the
 * fragment source read from a raw resource. onInit resolves the samplers and queues texture upload
 * for the GL thread. onDrawArraysPre binds both textures before each draw, and onDestroy releases
 * them.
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

public class XProIIFilter extends GPUImageFilter {
	private int filterInputTextureUniform2;
	private int filterSourceTexture2 = -1;

	private int filterInputTextureUniform3;
	private int filterSourceTexture3 = -1;

	public XProIIFilter() {
		super(NO_FILTER_VERTEX_SHADER,
				FileUtils.getRawFileString(R.raw.xproii_filter_shader, MyApplication.getApplication()));
	}

	/**
	 * Uniform lookups need the program linked by super.onInit; an unused sampler name returns -1.
	 */
	public void onInit() {
		super.onInit();
		filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(),
				"inputImageTexture2");
		filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(),
				"inputImageTexture3");
		final Context context = MyApplication.getApplication();

		runOnDraw(new Runnable() {
			public void run() {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

				final Bitmap bitmap2 = ImageUtils.decodeBitmapFromAsset(context, "xpromap.png");
				final Bitmap bitmap3 = ImageUtils.decodeBitmapFromAsset(context, "vignettemap_new.png");
				filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap2, -1,
						false);
				filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap3, -1,
						false);
			}
		});
	}

	/**
	 * The delete count 2 matches the two names passed; both are then reset to -1.
	 */
	public void onDestroy() {
		super.onDestroy();
		GLES20.glDeleteTextures(2, new int[]{filterSourceTexture2, filterSourceTexture3}, 0);
		filterSourceTexture2 = -1;
		filterSourceTexture3 = -1;
	}

	/**
	 * Binds the xpromap texture at unit 3 and the vignettemap_new texture at unit 4. It passes
	 * those same indices to the samplers so the shader reads each image from its own unit.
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
