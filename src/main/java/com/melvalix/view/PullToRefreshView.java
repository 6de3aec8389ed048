/*
 * Watches touches in onInterceptTouchEvent and takes over the gesture once a drag passes the touch
 * slop in a direction the wrapped view can no longer scroll. onTouchEvent then decides on release
 * whether the drag went far enough to show the header or footer and call its listener.
 * onFinishInflate finds the wrapped view and adds the two hidden labels, so pulls work only for an
 * instance inflated from XML. allLoaded, set by loadMoreSuccess, blocks footer calls until it is
 * set false again.
 */
package com.melvalix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling view (list, grid or scroll view, its child in the layout): pulled down while
 * that view is at its top it shows a header and calls OnHeaderRefreshListener; pushed up while it is
 * at its bottom it shows a footer and calls OnFooterRefreshListener. The callers hide them again
 * with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private TextView header;
	private TextView footer;
	/**
	 * The first child present at inflation; while it is null no pull is ever recognised.
	 */
	private View target;
	private float downY;
	private boolean pulling;
	private boolean allLoaded;
	private final int touchSlop;
	/**
	 * 60 dp in pixels, used both as the minimum drag for a refresh and as the labels' height; at
	 * density 2 that is 120 px.
	 */
	private final int trigger;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header is inserted at index 0, which would otherwise make the header
		// child 0.
		target = getChildCount() > 0 ? getChildAt(0) : null;
		header = label("下拉刷新");
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, trigger));
		footer = label("加载更多");
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, trigger));
	}

	private TextView label(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(GONE);
		return view;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** Hides the header shown by a pull-down. */
	public void onHeaderRefreshComplete() {
		if (header != null) {
			header.setVisibility(GONE);
		}
	}

	/** Hides the footer shown by a push-up. */
	public void onFooterRefreshComplete() {
		if (footer != null) {
			footer.setVisibility(GONE);
		}
	}

	/** True when the last page came in short: pushing up then loads no more. */
	public void loadMoreSuccess(boolean allLoaded) {
		this.allLoaded = allLoaded;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Each gesture starts unclaimed, and downY is the reference for every later distance,
			// including the one measured in onTouchEvent.
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// A downward drag counts only when the target cannot scroll further up, an upward one
			// only when it cannot scroll further down; drags within the slop stay with the target.
			if (target != null && ((dy > touchSlop && !target.canScrollVertically(-1))
					|| (dy < -touchSlop && !target.canScrollVertically(1)))) {
				pulling = true;
			}
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent instead of the target.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the release is acted on; moves are just consumed. With a trigger of 120 px,
		// releasing 150 px below downY shows the header, while 100 px does nothing.
		if (ev.getAction() == MotionEvent.ACTION_UP && pulling) {
			pulling = false;
			float dy = ev.getY() - downY;
			if (dy >= trigger && headerListener != null) {
				header.setVisibility(VISIBLE);
				headerListener.onHeaderRefresh(this);
			} else if (dy <= -trigger && footerListener != null && !allLoaded) {
				footer.setVisibility(VISIBLE);
				footerListener.onFooterRefresh(this);
			}
		}
		// Always true, so this view keeps receiving the gesture it claimed.
		return true;
	}
}
