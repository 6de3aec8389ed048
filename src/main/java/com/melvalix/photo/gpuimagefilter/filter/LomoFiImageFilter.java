/*
 * Defines a GPU image effect that combines the input photo with two images decoded from assets,
 * using a fragment shader read from a raw resource. onInit finds the two extra sampler uniforms
 * after the program is built and queues the texture uploads with runOnDraw, so they happen before
 * the next draw. onDrawArraysPre binds the textures to units 3 and 4 on every draw, and onDestroy
 * deletes them.
 */
package com.melvalix.photo.gpuimagefilter.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.melvalix.activity.R;
import com.melvalix.appliction.MyApplication;
import com.melvalix.photo.camera.util.FileUtils;
import com.melvalix.photo.utils.ImageUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public class LomoFiImageFilter extends GPUImageFilter {

	/**
	 * Set in onInit; it is -1 if the shader lacks this sampler, and glUniform1i then does nothing.
	 */
	private int filterInputTextureUniform2;
	/**
	 * NO_TEXTURE until the queued upload runs, and again after onDestroy.
	 */
	private int filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;

	private int filterInputTextureUniform3;
	private int filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;

	public LomoFiImageFilter() {
		// The vertex shader only forwards position and the xy texture coordinate; all colour work
		// is in the raw fragment shader.
		super(
				"attribute vec4 position;\n"
						+ "attribute vec4 inputTextureCoordinate;\n"
						+ " \n"
						+ "varying vec2 textureCoordinate;\n"
						+ " \n"
						+ "void main()\n"
						+ "{\n"
						+ "    gl_Position = position;\n"
						+ "    textureCoordinate = inputTextureCoordinate.xy;\n"
						+ "}",
				FileUtils.getRawFileString(R.raw.lomo, MyApplication.getApplication()));
	}

	@Override
	public void onInit() {
		super.onInit();
		filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2"); // This does assume a name of "inputImageTexture2" for second input texture in the fragment shader
		filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3"); // This does assume a name of "inputImageTexture3" for third input texture in the fragment shader
		final Context context = MyApplication.getApplication();

		runOnDraw(new Runnable() {
			public void run() {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

				// NO_TEXTURE asks loadTexture for a fresh texture name, and false keeps the bitmap
				// from being recycled.
				filterSourceTexture2 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
						"lomomap_new.png"), OpenGlUtils.NO_TEXTURE, false);

				filterSourceTexture3 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context, "vignettemap_new.png"),
						OpenGlUtils.NO_TEXTURE, false);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both names go to one delete call, then the fields fall back to NO_TEXTURE.
		GLES20.glDeleteTextures(2, new int[] { filterSourceTexture2, filterSourceTexture3 }, 0);
		filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
		filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
	}

	@Override
	protected void onDrawArraysPre() {
		// The base class uses unit 0 for the input image, so the extras sit on 3 and 4. The
		// integer given to glUniform1i must match the unit activated just before it.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
		GLES20.glUniform1i(filterInputTextureUniform2, 3);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
		GLES20.glUniform1i(filterInputTextureUniform3, 4);
	}
}
