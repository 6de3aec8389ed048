/*
 * A square image cell for the gallery RecyclerView, which RecyclerViewAdapterBase binds through
 * ItemView.bind.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.widget.ImageView;

import com.melvalix.photo.bean.PhotoGalleryItem;
import com.melvalix.photo.view.normal.SquareImageView;

/**
 * One photo of the gallery grid: a square crop of the picture.
 */
public class PhotoGalleryItemView extends SquareImageView implements RecyclerViewAdapterBase.ItemView<PhotoGalleryItem> {

    public PhotoGalleryItemView(Context context) {
        super(context);
        // CENTER_CROP fills the square, cutting off whatever overflows the longer side.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void bind(PhotoGalleryItem item) {
        // The item's name is used as the accessibility description.
        setContentDescription(item.name);
        setUri(item.uri);
    }
}
