/*
 * GPUImage filter that mixes the input image with three bitmap textures from assets, using a
 * fragment shader read from the raw resource R.raw.amaro. onInit looks up the three sampler
 * uniforms and queues the texture upload with runOnDraw. Before every draw, onDrawArraysPre binds
 * the textures to units 3 to 5. onDestroy deletes them and resets the ids to -1. The texture and
 * uniform fields are the only state these methods share.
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

public class AmaroFilter extends GPUImageFilter {

    /**
     * -1 means no texture is loaded; the ids are set by the queued upload and reset on destroy.
     */
    private int filterSourceTexture2 = -1;
    private int filterSourceTexture3 = -1;
    private int filterSourceTexture4 = -1;
    /**
     * Uniform locations are -1 when the shader has no sampler of that name; GL then ignores
     * glUniform1i for that location.
     */
    private int filterInputTextureUniform2;
    private int filterInputTextureUniform3;
    private int filterInputTextureUniform4;

    public AmaroFilter() {
        // The vertex shader passes position and texture coordinate through unchanged; the fragment
        // shader source is read at construction, through the application context.
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}", FileUtils.getRawFileString(R.raw.amaro, MyApplication.getApplication()));
    }

    @Override
    public void onInit() {
        super.onInit();

        // getProgram() is valid only after super.onInit() has linked the program, hence the order.
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        filterInputTextureUniform4 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");

        final Context context = MyApplication.getApplication();

        // runOnDraw runs the upload at the start of the next draw, so the ids are set before the
        // first onDrawArraysPre that uses them.
        runOnDraw(new Runnable() {
            public void run() {
                // Bind to texture number 3, 4, 5
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);

                // Setup the texture for the filter
                filterSourceTexture2 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "blackboard1024.png"), OpenGlUtils.NO_TEXTURE, false);
                // With NO_TEXTURE, loadTexture makes a new texture name, and false leaves the
                // decoded bitmap unrecycled.
                filterSourceTexture3 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "overlaymap.png"), OpenGlUtils.NO_TEXTURE, false);
                filterSourceTexture4 = OpenGlUtils.loadTexture(ImageUtils.decodeBitmapFromAsset(context,
                        "amaromap.png"), OpenGlUtils.NO_TEXTURE, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes all three ids in one call; the count 3 must match the array length.
        GLES20.glDeleteTextures(3, new int[]{
                filterSourceTexture2, filterSourceTexture3, filterSourceTexture4
        }, 0);
        // Resetting to -1 marks the textures as gone, so a later onInit uploads them again.
        filterSourceTexture2 = -1;
        filterSourceTexture3 = -1;
        filterSourceTexture4 = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // Bind the texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        // The sampler value must equal the unit index: the texture bound on GL_TEXTURE3 is given
        // 3, the one on GL_TEXTURE4 is given 4, and so on.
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
