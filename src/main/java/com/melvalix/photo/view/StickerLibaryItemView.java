/*
 * A sticker thumbnail: a square image plus a caption, inflated from view_sticker_libary_item. Its
 * setters only forward to the inner SquareImageView and TextView, so callers can set the image by
 * URL or resource, its scale type, and the caption text.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.view.normal.SquareImageView;

public class StickerLibaryItemView extends RelativeLayout {
    private SquareImageView squareImageView;
    private TextView txtStickerName;

    public StickerLibaryItemView(Context context) {
        this(context, null);
    }

    public StickerLibaryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLibaryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_sticker_libary_item, this);
        squareImageView = ((SquareImageView) findViewById(R.id.img));
        txtStickerName = ((TextView) findViewById(R.id.txt_sticker_name));
    }

    /**
     * Loading the picture from the URL is left to SquareImageView.setPic.
     */
    public void setUrl(String url) {
        squareImageView.setPic(url);
    }

    public void setName(String name) {
        txtStickerName.setText(name);
    }

    /**
     * The scale type applies to the inner image, not to this layout.
     */
    public void setScaleType(ImageView.ScaleType type) {
        squareImageView.setScaleType(type);
    }

    public void setImageResource(int resId) {
        squareImageView.setImageResource(resId);
    }
}
