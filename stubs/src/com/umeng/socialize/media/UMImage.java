package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng's shared image: the picture that goes with a share. */
public class UMImage {
    /**
     * The context and URL are ignored, so no image is kept, unlike Umeng's UMImage.
     */
    public UMImage(Context context, String url) {
    }
}
