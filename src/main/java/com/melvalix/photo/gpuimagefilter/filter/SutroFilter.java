/*
 * Produces a shader-defined look from the incoming frame plus five lookup images decoded from app
 * assets. The constructor passes GPUImageFilter the library's pass-through vertex shader and
 * fragment source read from a raw resource. onInit runs after the program is linked, resolves five
 * sampler uniforms and queues asset decoding and texture upload on the GL thread. onDrawArraysPre
 * then binds the five textures to units 3 through 7 on every draw, and onDestroy releases them.
 * Each uniform field pairs with the source field of the same suffix.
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

public class SutroFilter extends GPUImageFilter {
    private int filterInputTextureUniform2;
    /**
     * -1 marks a texture that is not yet uploaded or is already deleted; onDestroy restores this
     * value.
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

    public SutroFilter() {
        super(NO_FILTER_VERTEX_SHADER,
                FileUtils.getRawFileString(R.raw.sutro, MyApplication.getApplication()));
    }

    @Override
    public void onInit() {
        // super.onInit must come first because it builds the program that getProgram returns. A
        // uniform the shader does not use yields location -1, and later glUniform1i calls ignore
        // it.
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

        // The runnable executes on the GL thread at the start of the next draw, ahead of
        // onDrawArraysPre. Each decoded bitmap becomes a fresh texture because the id passed is
        // -1.
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE6);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
                final Bitmap bitmap2 = ImageUtils.decodeBitmapFromAsset(context, "vignettemap_new.png");
                final Bitmap bitmap3 = ImageUtils.decodeBitmapFromAsset(context, "sutrometal.png");
                final Bitmap bitmap4 = ImageUtils.decodeBitmapFromAsset(context, "softlight.png");
                final Bitmap bitmap5 = ImageUtils.decodeBitmapFromAsset(context, "sutroedgeburn.png");
                final Bitmap bitmap6 = ImageUtils.decodeBitmapFromAsset(context, "sutrocurves.png");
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
        // The count 5 matches the five names in the array, so both must change together.
        GLES20.glDeleteTextures(5, new int[]{filterSourceTexture2, filterSourceTexture3, filterSourceTexture4, filterSourceTexture5, filterSourceTexture6}, 0);
        filterSourceTexture2 = -1;
        filterSourceTexture3 = -1;
        filterSourceTexture4 = -1;
        filterSourceTexture5 = -1;
        filterSourceTexture6 = -1;
    }

    /**
     * The unit index is the uniform suffix plus one: inputImageTexture5 is sampled from
     * GL_TEXTURE6, so glUniform1i passes 6. Starting at unit 3 avoids unit 0, where the base
     * filter binds the input frame.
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
