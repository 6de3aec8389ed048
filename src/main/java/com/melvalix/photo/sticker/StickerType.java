/*
 * Integer codes for sticker kinds. They are sent as the type query of the sticker list call and
 * compared against each entry's type. Only PACKAGE has a helper test.
 */
package com.melvalix.photo.sticker;

/**
 * Sticker kinds, as the sticker list requests ask for them and the server marks each entry.
 */
public class StickerType {
    /** Request type: every kind. */
    public static final int ALL = 0;
    public static final int DECORATE = 1;
    public static final int SPECIAL_EFFECTS = 2;
    /** A package of stickers (the sticker library's third tab asks for this type). */
    public static final int PACKAGE = 5;
    /** Request type for a video: full-screen dynamic stickers and dynamic packages only. */
    public static final int FULL_DYNAMIC_DYNAMICPACKAGE = 6;

    /** A package opens into its own row of stickers instead of being used itself. */
    public static boolean isPackage(int type) {
        // Exact match only; the dynamic-package request code 6 is not counted as a package.
        return type == PACKAGE;
    }
}
