/*
 * Base class for adapter-backed view groups. Subclasses store the adapter, while this class holds
 * the item-click listener that performItemClick dispatches to.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an Adapter, and which tells a listener which item was tapped.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Tells the listener, if there is one, that the item at position was tapped. */
    public boolean performItemClick(View view, int position, long id) {
        // With no listener there is no click sound, and false tells the caller that the click went
        // unhandled.
        if (onItemClickListener == null) {
            return false;
        }
        // The click sound plays only when a listener is about to receive the tap.
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
