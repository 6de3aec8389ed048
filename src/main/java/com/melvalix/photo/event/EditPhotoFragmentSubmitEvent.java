/*
 * Plain data holder for an edit submit: the composed bitmap, the filtered native bitmap holder,
 * the tags, the stickers, and the chosen filter's name and key.
 */
package com.melvalix.photo.event;

import android.graphics.Bitmap;

import com.jni.bitmap_operations32.JniBitmapHolder;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.bean.Tag;

import java.util.ArrayList;

public class EditPhotoFragmentSubmitEvent {
    public Bitmap bitmapComposed;
    public JniBitmapHolder bitmapHolderFiltered;
    public ArrayList<Tag> tags;
    public ArrayList<Sticker> stickers;
    public String filterName;
    public String filterKey;
}
