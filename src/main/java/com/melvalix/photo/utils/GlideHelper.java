/*
 * Three thin Glide entry points that differ in source and caching. Local files skip the disk
 * cache, uris use Glide's default, and server images cache both source and transformed results.
 */
package com.melvalix.photo.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Loads pictures into image views through Glide: a local file, a uri, or a server image.
 */
public class GlideHelper {

    /** A file on the device, such as the gif made from a video. */
    public static void loadResource(String path, ImageView imageView) {
        // With disk caching off, each load decodes the file as it is now, so a file rewritten at
        // the same path shows its new content.
        Glide.with(imageView.getContext()).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void loadUri(Uri uri, ImageView imageView) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }

    /** A server image, by its full address or by its name on the image host. */
    public static void loadUrl(String url, ImageView imageView) {
        // Bare names are turned into full addresses by ImageUtils.getImageUrl before loading.
        Glide.with(imageView.getContext()).load(ImageUtils.getImageUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
