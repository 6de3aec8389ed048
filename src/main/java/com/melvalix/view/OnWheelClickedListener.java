/*
 * Callback for a click on a wheel item, given its index.
 */
package com.melvalix.view;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
