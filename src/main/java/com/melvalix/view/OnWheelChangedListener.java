/*
 * Callback for a change in a wheel's value, with old and new values.
 */
package com.melvalix.view;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
