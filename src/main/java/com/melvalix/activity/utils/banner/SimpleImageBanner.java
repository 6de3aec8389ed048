/*
 * Shows a banner of pictures loaded from addresses, cropped to fill each page. Its static helper
 * builds the image view that both banner classes use.
 */
package com.melvalix.activity.utils.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.melvalix.activity.R;

/**
 * A banner of pictures by address, each filling the banner (cropped).
 */
public class SimpleImageBanner extends BaseBanner<String, SimpleImageBanner> {
    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        // list is the banner base class's data, as filled by setSource.
        return picture(getContext(), list.get(position), ImageView.ScaleType.CENTER_CROP);
    }

    /** An image view loading the address, grey until the picture comes. */
    static ImageView picture(Context context, String url, ImageView.ScaleType scaleType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, and the grey colour
        // resource fills the view while the load is pending.
        Glide.with(context).load(url).placeholder(R.color.colorGrey4)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        return imageView;
    }
}
