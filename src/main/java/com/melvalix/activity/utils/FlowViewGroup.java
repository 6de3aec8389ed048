/*
 * Flows its children into rows, wrapping to a new row when the next child plus its margins would
 * pass the inner width. The same walk, place(), serves both passes: onMeasure uses only the height
 * it returns, and onLayout runs it again to position the children. The two passes agree only while
 * the children's measured sizes stay unchanged between them. The LayoutParams overrides make sure
 * every child carries MarginLayoutParams, which place() casts to.
 */
package com.melvalix.activity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next child doesn't fit (the
 * hot search words). Children take margins.
 */
public class FlowViewGroup extends ViewGroup {

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured first, because place() reads their measured sizes.
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is always the spec's size; only the height is resolved against the spec, using
        // the height place() needs.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the measuring walk with layout on, so the positions match the height that was
        // reported.
        place(r - l, true);
    }

    /** Walks the children line by line, laying them out if asked; returns the height used. */
    private int place(int width, boolean layout) {
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The x > 0 test keeps a child wider than the line from wrapping forever: it gets a
            // line to itself. For example, with maxWidth 300 and three children 120 wide, the
            // third starts at x 240, 360 > 300, so it moves to the next line.
            if (x + childWidth > maxWidth && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += childWidth;
            // A line is as tall as its tallest child, margins included.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // The last line's height is added here, since the loop adds a line's height only when it
        // wraps.
        return y + lineHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Rejecting other params makes the framework convert them through generateLayoutParams(p),
     * which keeps the cast in place() valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
