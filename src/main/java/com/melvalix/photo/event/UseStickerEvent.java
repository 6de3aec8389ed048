package com.melvalix.photo.event;

import com.melvalix.photo.bean.Sticker;

/**
 * User select a sticker
 */
public class UseStickerEvent {

    /**
     * Stays null until the sender assigns the chosen sticker.
     */
    public Sticker sticker;
}
