/*
 * Binds MessageActivity's linear field to the required R.id.linear view found in the source, and
 * reset sets it back to null; ButterKnife.inject drives it.
 */
package com.melvalix.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class MessageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MessageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear, "field \'linear\'");
        target.linear = (LinearLayout) view;
    }

    public static void reset(MessageActivity target) {
        target.linear = null;
    }
}
