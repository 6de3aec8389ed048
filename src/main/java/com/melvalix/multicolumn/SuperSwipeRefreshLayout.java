/*
 * A vertical LinearLayout that decides, for each touch, whether the gesture belongs to its first
 * child or to itself. It takes the gesture once a finger moves past the touch slop toward an edge
 * the child cannot scroll beyond; after that onTouchEvent reports the distance to the matching
 * listener and, on release past 60dp, shows the header or footer and asks for a refresh or more.
 */
package com.melvalix.multicolumn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps one scrolling view (its child in the layout): pulled down while that view is at its top it
 * shows the header view and calls OnPullRefreshListener.onRefresh; pushed up while it is at its
 * bottom it shows the footer view and calls OnPushLoadMoreListener.onLoadMore. setRefreshing(false)
 * and setLoadMore(false) hide them again.
 */
public class SuperSwipeRefreshLayout extends LinearLayout {
	public interface OnPullRefreshListener {
		void onRefresh();

		void onPullDistance(int distance);

		void onPullEnable(boolean enable);
	}

	public interface OnPushLoadMoreListener {
		void onLoadMore();

		void onPushDistance(int distance);

		void onPushEnable(boolean enable);
	}

	private OnPullRefreshListener pullListener;
	private OnPushLoadMoreListener pushListener;
	private View header;
	private View footer;
	private View target;
	private float downY;
	private boolean dragging;
	/**
	 * System touch slop in pixels: smaller moves are taps or jitter, not drags.
	 */
	private final int touchSlop;
	/**
	 * 60dp in pixels; at density 2 that is 120px, the distance a pull or push must reach.
	 */
	private final int trigger;

	public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Taken once after inflation; adding the header at index 0 later moves its index but not
		// this reference.
		target = getChildCount() > 0 ? getChildAt(0) : null;
	}

	public void setHeaderView(View view) {
		if (header != null) {
			removeView(header);
		}
		header = view;
		header.setVisibility(GONE);
		// Index 0 puts the header above the target.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setFooterView(View view) {
		if (footer != null) {
			removeView(footer);
		}
		footer = view;
		footer.setVisibility(GONE);
		// Appended last, below the target.
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Whether the list moves with the pulled header (kept for the callers; the header shows above it). */
	public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
	}

	public void setOnPullRefreshListener(OnPullRefreshListener listener) {
		pullListener = listener;
	}

	public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
		pushListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		if (header != null) {
			header.setVisibility(refreshing ? VISIBLE : GONE);
		}
	}

	public void setLoadMore(boolean loadMore) {
		if (footer != null) {
			footer.setVisibility(loadMore ? VISIBLE : GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// dy > 0 is a downward pull, taken only when the child is at its top; dy < 0 a push
			// up, only at its bottom. With a 16px slop a 10px move stays with the child.
			if (target != null && ((dy > touchSlop && !target.canScrollVertically(-1))
					|| (dy < -touchSlop && !target.canScrollVertically(1)))) {
				dragging = true;
			}
			break;
		}
		// Once true it stays true until the next down, so the child gets a cancel and this view
		// takes the rest of the gesture.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {
			if (dy > 0 && pullListener != null) {
				pullListener.onPullDistance((int) dy);
				pullListener.onPullEnable(dy >= trigger);
			} else if (dy < 0 && pushListener != null) {
				pushListener.onPushDistance((int) -dy);
				pushListener.onPushEnable(-dy >= trigger);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP && dragging) {
			dragging = false;
			// Release decides: a 130px pull against a 120px trigger refreshes, while 100px does
			// nothing and the header stays hidden.
			if (dy >= trigger && pullListener != null) {
				setRefreshing(true);
				pullListener.onRefresh();
			} else if (dy <= -trigger && pushListener != null) {
				setLoadMore(true);
				pushListener.onLoadMore();
			}
		}
		return true;
	}
}
