/*
 * Only forwards both constructors, the one for code and the one for inflation, to
 * com.melvalix.activity.utils.CircleImageView, so layouts naming this class get that circular
 * view.
 */
package com.melvalix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView whose picture is drawn round (the avatars in comment and like rows): the same view as
 * the current version's CircleImageView.
 */
public class RoundImageView extends com.melvalix.activity.utils.CircleImageView {
	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
