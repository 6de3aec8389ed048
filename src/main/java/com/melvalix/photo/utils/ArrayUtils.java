/*
 * Joins array items into one string using each item's toString, so a null item appears as "null".
 */
package com.melvalix.photo.utils;

/**
 * Array helpers.
 */
public class ArrayUtils {

    /** The items' texts with the separator between them; "" for an empty array. */
    public static String join(Object[] items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            // The separator goes before every item but the first, so there is none at either end.
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
