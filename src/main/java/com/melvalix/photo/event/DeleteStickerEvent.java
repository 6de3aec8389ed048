/*
 * Event naming the StickerView to remove; the setter returns this, so creation and setup can be
 * chained.
 */
package com.melvalix.photo.event;

import com.melvalix.photo.view.StickerView;

public class DeleteStickerEvent {

    StickerView stickerView;

    public StickerView getStickerView() {
        return stickerView;
    }

    public DeleteStickerEvent setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
        return this;
    }
}
