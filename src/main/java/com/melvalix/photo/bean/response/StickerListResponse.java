/*
 * Body of the sticker list call; the field keeps the capitalised JSON key Data so a converter
 * mapping by field name fills it.
 */
package com.melvalix.photo.bean.response;

import com.melvalix.photo.bean.StickerPackage;

import java.util.List;

/**
 * One page of the sticker list ({"Data": [...]}): stickers and packages.
 */
public class StickerListResponse {
    private List<StickerPackage> Data;

    public List<StickerPackage> getData() {
        return Data;
    }
}
