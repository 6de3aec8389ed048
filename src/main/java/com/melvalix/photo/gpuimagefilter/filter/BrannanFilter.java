/*
 * GPUImage filter that mixes the input image with five asset textures, using a fragment shader
 * read from R.raw.brannan. onInit runs after the program is linked: it stores the locations of
 * samplers inputImageTexture2 to 6 and queues the upload of the five bitmaps for the next draw.
 * Before every draw, onDrawArraysPre binds the textures to units 3 to 7 and points each sampler at
 * its unit. onDestroy frees the textures and marks the ids empty.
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

public class BrannanFilter extends GPUImageFilter {

    /**
     * Each id stays -1 until the queued upload runs and returns to -1 on destroy.
     */
    private int filterSourceTexture2 = -1;
    private int filterSourceTexture3 = -1;
    private int filterSourceTexture4 = -1;
    private int filterSourceTexture5 = -1;
    private int filterSourceTexture6 = -1;
    /**
     * The sampler locations are looked up once per onInit and reused on every draw.
     */
    private int filterInputTextureUniform2;
    private int filterInputTextureUniform3;
    private int filterInputTextureUniform4;
    private int filterInputTextureUniform5;
    private int filterInputTextureUniform6;

    public BrannanFilter() {
        // Plain pass-through vertex shader; all of the colour work sits in the fragment shader
        // loaded from the raw resource.
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}", FileUtils.getRawFileString(R.raw.brannan, MyApplication.getApplication()));
    }

    @Override
    public void onInit() {
        // super.onInit() must come first, because it creates the program that getProgram()
        // returns.
        super.onInit();

        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        filterInputTextureUniform4 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
        filterInputTextureUniform5 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture5");
        filterInputTextureUniform6 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture6");

        final Context context = MyApplication.getApplication();

        // The upload is deferred through runOnDraw, so it runs on the rendering thread before the
        // first onDrawArraysPre reads the ids.
        runOnDraw(new Runnable() {
            public void run() {
                // Bind to texture number 3, 4, 5, 6, 7
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE7);

                // Setup the texture for the filter
                filterSourceTexture2 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "brannanprocess.png"), OpenGlUtils.NO_TEXTURE, false);
                // Each call decodes one asset and uploads it as a new texture; false keeps the
                // bitmap from being recycled by loadTexture.
                filterSourceTexture3 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "brannanblowout.png"), OpenGlUtils.NO_TEXTURE, false);
                filterSourceTexture4 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "brannancontrast.png"), OpenGlUtils.NO_TEXTURE, false);
                filterSourceTexture5 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "brannanluma.png"), OpenGlUtils.NO_TEXTURE, false);
                filterSourceTexture6 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "brannanscreen.png"), OpenGlUtils.NO_TEXTURE, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees all five textures at once; the count argument equals the array length.
        GLES20.glDeleteTextures(5, new int[]{
                filterSourceTexture2, filterSourceTexture3, filterSourceTexture4, filterSourceTexture5, filterSourceTexture6
        }, 0);
        // Clearing the ids means a later onInit reloads all five textures.
        filterSourceTexture2 = -1;
        filterSourceTexture3 = -1;
        filterSourceTexture4 = -1;
        filterSourceTexture5 = -1;
        filterSourceTexture6 = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // Bind the texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        // Units start at 3 and the uniform value tracks the unit, so for example the texture on
        // GL_TEXTURE6 gets the value 6.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        GLES20.glUniform1i(filterInputTextureUniform2, 3);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
        GLES20.glUniform1i(filterInputTextureUniform3, 4);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture4);
        GLES20.glUniform1i(filterInputTextureUniform4, 5);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture5);
        GLES20.glUniform1i(filterInputTextureUniform5, 6);

        // The highest unit here is 7, so the device must offer at least eight fragment texture
        // units.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture6);
        GLES20.glUniform1i(filterInputTextureUniform6, 7);
    }


}
