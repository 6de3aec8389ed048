/*
 * GPUImage filter that mixes the input image with five asset textures, using a fragment shader
 * read from R.raw.hefe. onInit runs after the program is linked: it stores the locations of
 * samplers inputImageTexture2 to 6 and queues the upload of the five bitmaps for the next draw.
 * onDrawArraysPre binds the textures to units 3 to 7 before every draw. onDestroy deletes them and
 * resets their ids.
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

public class HeFeFilter extends GPUImageFilter {

    /**
     * Stays -1 until the queued upload runs on the first draw, and again after destroy.
     */
    private int filterSourceTexture2 = -1;
    private int filterSourceTexture3 = -1;
    private int filterSourceTexture4 = -1;
    private int filterSourceTexture5 = -1;
    private int filterSourceTexture6 = -1;
    /**
     * Sampler locations read once per onInit; a missing sampler gives -1, which GL ignores in
     * glUniform1i.
     */
    private int filterInputTextureUniform2;
    private int filterInputTextureUniform3;
    private int filterInputTextureUniform4;
    private int filterInputTextureUniform5;
    private int filterInputTextureUniform6;

    public HeFeFilter() {
        // The vertex shader only passes data through; the fragment shader source is read from the
        // raw resource when the filter is constructed.
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}", FileUtils.getRawFileString(R.raw.hefe, MyApplication.getApplication()));
    }

    @Override
    public void onInit() {
        // Must come before getProgram(), which returns the program this call creates.
        super.onInit();

        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        filterInputTextureUniform4 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
        filterInputTextureUniform5 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture5");
        filterInputTextureUniform6 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture6");

        final Context context = MyApplication.getApplication();
        // runOnDraw holds the upload until the next draw on the rendering thread, before
        // onDrawArraysPre reads the ids.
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
                        "edgeburn.png"), OpenGlUtils.NO_TEXTURE, false);
                // Each asset is decoded and uploaded as a new texture; false means loadTexture
                // keeps the bitmap.
                filterSourceTexture3 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "hefemap.png"), OpenGlUtils.NO_TEXTURE, false);
                filterSourceTexture4 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "hefegradientma.png"), OpenGlUtils.NO_TEXTURE, false);
                filterSourceTexture5 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "hefesoftlight.png"), OpenGlUtils.NO_TEXTURE, false);
                filterSourceTexture6 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "hefemetal.png"), OpenGlUtils.NO_TEXTURE, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees all five textures; the count 5 equals the array length.
        GLES20.glDeleteTextures(5, new int[]{
                filterSourceTexture2, filterSourceTexture3, filterSourceTexture4, filterSourceTexture5, filterSourceTexture6
        }, 0);
        // Resetting the ids lets a later onInit upload the textures again.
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
        // The sampler value matches the active unit, so the texture bound on GL_TEXTURE5 is read
        // through the value 5.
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

        // The last texture uses unit 7, the highest unit this filter needs.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture6);
        GLES20.glUniform1i(filterInputTextureUniform6, 7);
    }
}
