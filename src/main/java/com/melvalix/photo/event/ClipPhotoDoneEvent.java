/*
 * Event carrying the Bitmap produced when photo clipping finishes.
 */
package com.melvalix.photo.event;

import android.graphics.Bitmap;

public class ClipPhotoDoneEvent {
    public Bitmap bitmap;

    public ClipPhotoDoneEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
