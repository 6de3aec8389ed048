/*
 * A square ImageView that hands all image loading to GlideHelper: setPic takes a server name or
 * address and setUri a device Uri, while onMeasure makes the height follow the width.
 */
package com.melvalix.photo.view.normal;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvalix.photo.utils.GlideHelper;

/**
 * An image view as tall as it is wide, showing a server image or a picture on the device.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width's spec as the height's too, so both sides are sized under the same
        // constraint; with an exact width of 200 px the view measures 200 by 200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /** A server image, by its name on the image host or its full address. */
    public void setPic(String url) {
        GlideHelper.loadUrl(url, this);
    }

    public void setUri(Uri uri) {
        GlideHelper.loadUri(uri, this);
    }
}
