/*
 * Applies a shader-defined look using the incoming frame and two images decoded from app assets.
 * onInit resolves the two extra sampler uniforms and queues the decode and texture upload on the
 * GL thread. onDrawArraysPre binds the results to units 3 and 4 before each draw, and onDestroy
 * deletes both textures.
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

public class ValenciaFilter extends GPUImageFilter {
    private int filterInputTextureUniform2;
    /**
     * This is -1 until the queued upload runs, and again after onDestroy.
     */
    private int filterSourceTexture2 = -1;

    private int filterInputTextureUniform3;
    private int filterSourceTexture3 = -1;

    public ValenciaFilter() {
        super(NO_FILTER_VERTEX_SHADER,
                FileUtils.getRawFileString(R.raw.valencia, MyApplication.getApplication()));
    }

    public void onInit() {
        super.onInit();
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture2");
        filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture3");
        final Context context = MyApplication.getApplication();

        // Queued so the GL upload happens on the render thread before the next draw binds the
        // textures. Id -1 asks loadTexture for a new texture.
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

                final Bitmap bitmap2 = ImageUtils.decodeBitmapFromAsset(context, "valenciamap.png");
                final Bitmap bitmap3 = ImageUtils.decodeBitmapFromAsset(context, "valenciagradientmap.png");
                filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap2, -1,
                        false);
                filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap3, -1,
                        false);
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(2, new int[]{filterSourceTexture2, filterSourceTexture3}, 0);
        filterSourceTexture2 = -1;
        filterSourceTexture3 = -1;
    }

    /**
     * inputImageTexture2 is told to read unit 3 and inputImageTexture3 unit 4, matching the units
     * activated just before each bind.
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
