/*
 * A concrete AbsHListView with the two-argument constructor, so it can be inflated from layout
 * XML.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list the photo editor shows its filters and stickers in (see AbsHListView).
 */
public class HListView extends AbsHListView {

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
