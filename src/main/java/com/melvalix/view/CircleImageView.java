/*
 * Only passes context and attributes up to com.melvalix.activity.utils.CircleImageView, so layouts
 * naming either class get the same view.
 */
package com.melvalix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView whose picture is cut to the largest circle that fits (avatars): the same view as the
 * current version's CircleImageView.
 */
public class CircleImageView extends com.melvalix.activity.utils.CircleImageView {
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
