/*
 * Wraps an inflated footer layout whose visible height the list sets while the user pulls up. The
 * content starts at height 0, and setVisiableHeight resizes it, clamping negative values to 0.
 * getVisiableHeight reads back that same layout value. setState only records the new state and
 * skips repeats.
 */
package com.melvalix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvalix.activity.R;

public class MyListViewFooter extends LinearLayout {
    private LinearLayout mContentView;
    public static final int STATE_NORMAL = 1;//正常加载更多状态
    public static final int STATE_READY = 2;//松手准备加载更多
    public static final int STATE_LOADMORE = 3;//加载中
    private int mState = STATE_NORMAL;

    public MyListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public MyListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Height 0 keeps the footer closed until the list pulls it open.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.gravity = Gravity.BOTTOM;
        // Inflated without a parent, so the params passed to addView set its size.
        mContentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.my_listview_footer, null);
        addView(mContentView, lp);
    }

    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = height;
        // Each resize sets the gravity to TOP, replacing the BOTTOM given at creation.
        lp.gravity = Gravity.TOP;
        mContentView.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the layout height, not the measured one, so it matches the last set value even
        // before layout runs.
        return mContentView.getLayoutParams().height;
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
    }
}
