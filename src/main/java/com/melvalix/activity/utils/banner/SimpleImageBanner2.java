/*
 * Same picture pages as SimpleImageBanner, but each page shows the whole picture.
 */
package com.melvalix.activity.utils.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.base.BaseBanner;

/**
 * The detail screens' banner: the whole picture shown, fitted inside the banner.
 */
public class SimpleImageBanner2 extends BaseBanner<String, SimpleImageBanner2> {
    public SimpleImageBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        // FIT_CENTER scales the picture to fit inside the page without cropping, which can leave
        // empty bands at the sides.
        return SimpleImageBanner.picture(getContext(), list.get(position), ImageView.ScaleType.FIT_CENTER);
    }
}
