/*
 * Builds a shader-defined look from the incoming frame and five images decoded from app assets.
 * The fragment source is read from a raw resource and paired with the library's pass-through
 * vertex shader. onInit resolves the sampler uniforms after the parent links the program, and
 * queues the decode and upload for the GL thread. Before every draw, onDrawArraysPre binds the
 * textures to units 3 to 7. onDestroy deletes them and resets the names to -1.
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

public class ToasterFilter extends GPUImageFilter {
    private int filterInputTextureUniform2;
    /**
     * Texture name for the inputImageTexture2 sampler; it stays -1 until the queued upload runs.
     */
    private int filterSourceTexture2 = -1;

    private int filterInputTextureUniform3;
    private int filterSourceTexture3 = -1;

    private int filterInputTextureUniform4;
    private int filterSourceTexture4 = -1;

    private int filterInputTextureUniform5;
    private int filterSourceTexture5 = -1;

    private int filterInputTextureUniform6;
    private int filterSourceTexture6 = -1;

    /**
     * Reads the shader from a raw resource at construction, so the application object must already
     * be available.
     */
    public ToasterFilter() {
        super(NO_FILTER_VERTEX_SHADER,
                FileUtils.getRawFileString(R.raw.toaster2_filter_shader, MyApplication.getApplication()));
    }

    public void onInit() {
        super.onInit();
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture2");
        filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture3");
        filterInputTextureUniform4 = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture4");
        filterInputTextureUniform5 = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture5");
        filterInputTextureUniform6 = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture6");
        final Context context = MyApplication.getApplication();

        // runOnDraw defers the work to the GL thread, where it runs before the next frame's
        // texture binding. loadTexture with id -1 generates a new texture for each bitmap.
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE6);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
                final Bitmap bitmap2 = ImageUtils.decodeBitmapFromAsset(context, "toastermetal.png");
                final Bitmap bitmap3 = ImageUtils.decodeBitmapFromAsset(context, "toastersoftlight.png");
                final Bitmap bitmap4 = ImageUtils.decodeBitmapFromAsset(context, "toastercurves.png");
                final Bitmap bitmap5 = ImageUtils.decodeBitmapFromAsset(context, "toasteroverlaymapwarm.png");
                final Bitmap bitmap6 = ImageUtils.decodeBitmapFromAsset(context, "toastercolorshift.png");
                filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap2, -1, false);
                filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap3, -1, false);
                filterSourceTexture4 = OpenGlUtils.loadTexture(bitmap4, -1, false);
                filterSourceTexture5 = OpenGlUtils.loadTexture(bitmap5, -1, false);
                filterSourceTexture6 = OpenGlUtils.loadTexture(bitmap6, -1, false);
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // All five names go to one delete call, which needs the GL thread. Resetting to -1 marks
        // every slot empty again.
        GLES20.glDeleteTextures(5, new int[]{filterSourceTexture2, filterSourceTexture3, filterSourceTexture4, filterSourceTexture5, filterSourceTexture6}, 0);
        filterSourceTexture2 = -1;
        filterSourceTexture3 = -1;
        filterSourceTexture4 = -1;
        filterSourceTexture5 = -1;
        filterSourceTexture6 = -1;
    }

    /**
     * Each block activates a unit, binds a texture there and points its sampler at that same
     * index. For example, inputImageTexture6 is bound at GL_TEXTURE7 and receives 7. A mismatch
     * would make the shader read the wrong image. Unit 0 stays with the base filter's input frame.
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

        GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture5);
        GLES20.glUniform1i(filterInputTextureUniform5, 6);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture6);
        GLES20.glUniform1i(filterInputTextureUniform6, 7);
    }
}
