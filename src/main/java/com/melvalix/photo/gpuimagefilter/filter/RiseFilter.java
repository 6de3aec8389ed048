/*
 * Defines a GPU image effect that blends the input photo with three images decoded from assets,
 * through a fragment shader read from a raw resource. onInit finds the three extra sampler
 * uniforms after the program is linked and queues the texture uploads with runOnDraw, so they run
 * when the next draw starts. On every draw, onDrawArraysPre binds the three textures to units 3, 4
 * and 5. onDestroy releases the textures and puts the IDs back to NO_TEXTURE.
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

public class RiseFilter extends GPUImageFilter {

	/**
	 * Filled in onInit; it is -1 if the shader has no uniform of this name, and glUniform1i with
	 * -1 is ignored.
	 */
	private int filterInputTextureUniform2;
	/**
	 * NO_TEXTURE until the deferred upload has run, and again after onDestroy.
	 */
	private int filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;

	private int filterInputTextureUniform3;
	private int filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;

	private int filterInputTextureUniform4;
	private int filterSourceTexture4 = OpenGlUtils.NO_TEXTURE;

	public RiseFilter() {
		// The vertex shader copies position straight to gl_Position and forwards the xy of the
		// texture coordinate for the fragment shader to sample with.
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

				FileUtils.getRawFileString(R.raw.rise, MyApplication.getApplication()));
	}

	@Override
	public void onInit() {
		super.onInit();
		filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2"); // This does assume a name of "inputImageTexture2" for second input texture in the fragment shader
		filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3"); // This does assume a name of "inputImageTexture3" for third input texture in the fragment shader
		filterInputTextureUniform4 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4"); // This does assume a name of "inputImageTexture4" for fourth input texture in the fragment shader
		final Context context = MyApplication.getApplication();
		// Queued with runOnDraw so the textures are created on the render thread at the start of
		// the next draw. NO_TEXTURE makes loadTexture allocate a new name, and false keeps the
		// decoded bitmap from being recycled.
		runOnDraw(new Runnable() {
			public void run() {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE5);

				filterSourceTexture2 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context, "blackboard1024.png"),
						OpenGlUtils.NO_TEXTURE, false);

				filterSourceTexture3 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context, "overlaymap.png"),
						OpenGlUtils.NO_TEXTURE, false);

				filterSourceTexture4 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context, "risemap.png"),
						OpenGlUtils.NO_TEXTURE, false);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees all three textures in one call; the resets that follow stop deleted names from
		// being kept in the fields.
		GLES20.glDeleteTextures(3, new int[] { filterSourceTexture2, filterSourceTexture3, filterSourceTexture4 }, 0);
		filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
		filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
		filterSourceTexture4 = OpenGlUtils.NO_TEXTURE;
	}

	@Override
	protected void onDrawArraysPre() {
		// The input image lives on unit 0 via the base class, so the extras use units 3, 4 and 5.
		// Each glUniform1i must pass the same unit number that was just made active, or that
		// sampler reads a different texture.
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
