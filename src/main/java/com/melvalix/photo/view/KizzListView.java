/*
 * A ListView with a permanent footer that holds a centred spinner. The footer is added once in the
 * constructor, and afterwards only the spinner's visibility changes, through setFooterViewShow and
 * onLoadMoreComplete.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list with a loading footer, shown while more rows may come and hidden when a page has
 * arrived.
 */
public class KizzListView extends ListView {
    private final FrameLayout footer;
    private final ProgressBar footerProgress;

    public KizzListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new FrameLayout(context);
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner starts hidden until a caller reports that more rows may come.
        footerProgress.setVisibility(GONE);
        // Passing null data and false for isSelectable means the footer row can be neither clicked
        // nor selected as an item.
        addFooterView(footer, null, false);
    }

    /** Whether more rows may come: the footer's spinner shows only then. */
    public void setFooterViewShow(boolean show) {
        footerProgress.setVisibility(show ? VISIBLE : GONE);
    }

    /** A page arrived: the spinner hides until the list asks for the next one. */
    public void onLoadMoreComplete() {
        footerProgress.setVisibility(GONE);
    }
}
