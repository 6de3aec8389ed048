/*
 * Adds nothing of its own: the constructor hands context and attributes to FlowViewGroup, so
 * layout files that name XCFlowLayout get that group's layout.
 */
package com.melvalix.util;

import android.content.Context;
import android.util.AttributeSet;

import com.melvalix.activity.utils.FlowViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when a child does not fit (the find
 * page's topic tags): the same layout as the current version's FlowViewGroup.
 */
public class XCFlowLayout extends FlowViewGroup {
	public XCFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
