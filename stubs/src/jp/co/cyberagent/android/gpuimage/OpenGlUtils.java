package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Plain stand-in for GPUImage 1.x's GL helpers (not served): without GL no texture is made, so
 * loadTexture hands back the texture id it was given.
 */
public class OpenGlUtils {
    public static final int NO_TEXTURE = -1;

    public static int loadTexture(Bitmap image, int usedTexId, boolean recycle) {
        if (recycle && image != null) {
            image.recycle();
        }
        return usedTexId;
    }
}
