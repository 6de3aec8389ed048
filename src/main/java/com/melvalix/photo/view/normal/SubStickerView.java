/*
 * Inflates view_sub_sticker into itself and shows one Sticker's image through
 * SquareImageView.setPic, keeping the Sticker so a tap handler can fetch it with getData.
 */
package com.melvalix.photo.view.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.Sticker;

/**
 * One sticker of an opened package, in the row under the sticker row.
 */
public class SubStickerView extends LinearLayout {
    private final SquareImageView img;
    private Sticker data;

    public SubStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_sub_sticker, this);
        img = (SquareImageView) findViewById(R.id.img);
    }

    public void setData(Sticker sticker) {
        // Stored before the picture is requested; a null sticker fails at getImage after data has
        // already been replaced.
        data = sticker;
        img.setPic(sticker.getImage());
    }

    public Sticker getData() {
        return data;
    }
}
