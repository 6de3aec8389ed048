/*
 * Inflates view_sticker_item into itself and fills its picture and caption from a StickerPackage.
 * setData keeps the package, so whoever handles a tap can read it back through getData. An id of
 * -1 gets a bundled drawable and string instead of a loaded image and the package's description.
 */
package com.melvalix.photo.view.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.StickerPackage;

/**
 * One sticker or sticker package in the editor's sticker row: its picture and name. The entry
 * with sticker id -1 is the way into the sticker library and shows the library's button.
 */
public class StickerItemView extends LinearLayout {
    private final SquareImageView img;
    private final TextView txtName;
    private StickerPackage data;

    public StickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must hold a SquareImageView with id img and a TextView with id
        // txt_sticker_item_name; the casts below throw if those ids name other view types.
        LayoutInflater.from(context).inflate(R.layout.view_sticker_item, this);
        img = (SquareImageView) findViewById(R.id.img);
        txtName = (TextView) findViewById(R.id.txt_sticker_item_name);
    }

    public void setData(StickerPackage stickerPackage) {
        data = stickerPackage;
        // The package must not be null, since its id is read at once; the -1 branch makes no image
        // load at all.
        if (stickerPackage.getStickerId() == -1) {
            img.setImageResource(R.drawable.btn_sticker_libary);
            txtName.setText(R.string.sticker_libary);
        } else {
            img.setPic(stickerPackage.getImage());
            txtName.setText(stickerPackage.getDescription());
        }
    }

    public StickerPackage getData() {
        return data;
    }
}
