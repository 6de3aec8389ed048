/*
 * Pairs a StickerPackage reference with a selection flag; no behaviour.
 */
package com.melvalix.photo.bean;

public class SubSticker {

    public StickerPackage sticker;
    public boolean isSelected;
}
