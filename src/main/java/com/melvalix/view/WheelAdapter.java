/*
 * Supplies a wheel's item count, each item's text and its longest length.
 */
package com.melvalix.view;

public interface WheelAdapter {
    int getItemsCount();
    String getItem(int index);
    int getMaximumLength();
}
