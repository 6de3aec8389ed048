/*
 * Wraps an inflated header layout whose visible height the list sets while the user pulls down.
 * The content starts at height 0, and setVisiableHeight resizes it, clamping negative values to 0.
 * getVisiableHeight returns that layout value, not a measured size. setState only stores the new
 * state and skips repeats.
 */
package com.melvalix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvalix.activity.R;

public class MyListViewHeader extends LinearLayout {
    private LinearLayout mContentView;
    public static final int STATE_NORMAL = 1;
    private int mState = STATE_NORMAL;
    public static final int STATE_READY = 2;
    public static final int STATE_REFRESHING = 3;

    public MyListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        //整个Header,这个是放在第一位的
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.my_listview_head, null);
        addView(mContentView, lp);
        // Aligns the content to this layout's bottom edge as its height changes.
        setGravity(Gravity.BOTTOM);
        mState = STATE_NORMAL;
    }

    /**
     * Clamping stops drags or scroll steps below 0 from giving a negative height.
     */
    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = height;
        mContentView.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return mContentView.getLayoutParams().height;
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
    }
}
