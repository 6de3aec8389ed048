package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng's shared image: the address of the picture that goes with a share. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
