/*
 * Lays out every adapter item side by side and scrolls the whole row by moving the view's own
 * scrollX through the helper from ViewHelperFactory. A GestureDetector, fed from both touch hooks,
 * turns drags into scrollToX calls and turns flings into an OverScroller that flingStep polls each
 * frame. Every scroll is clamped to the content width that onLayout computes and is then reported
 * to the OnScrollListener. A DataSetObserver rebuilds all children from the adapter. Scroll
 * targets that arrive before layout, from saved state or setSelectionFromLeft, wait in pending
 * fields that onLayout consumes.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A horizontal list: the adapter's items side by side in a row that the user drags or flings
 * sideways. A tap on an item goes to the OnItemClickListener; scrolling is reported to the
 * OnScrollListener. Every item has its view (rows here are short); when the data changes each
 * view is handed back to the adapter to rebind.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private ListAdapter adapter;
    private OnScrollListener onScrollListener;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final ViewHelperFactory.ViewHelperDefault viewHelper;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * This is set only by onLayout, so maxScrollX stays 0 and every scroll clamps to 0 until the
     * first layout.
     */
    private int contentWidth;
    /**
     * A value of -1 means no restored scroll is waiting; a value of 0 or more is applied and
     * cleared by the next onLayout.
     */
    private int pendingScrollX = -1;

    /**
     * onChanged passes the old views back as convertViews, while onInvalidated makes the adapter
     * build every view anew.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter(true);
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter(false);
        }
    };

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        viewHelper = ViewHelperFactory.create(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling so the row halts under the finger. Returning
                // true is what lets the detector deliver the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap x is relative to the view, so adding scrollX gives a content coordinate
                // comparable with child left and right. For example, with scrollX 200 a tap at 50
                // tests 250, which falls in a child spanning 240 to 320.
                int position = positionAt(e.getX() + getScrollX());
                if (position >= 0) {
                    // The child index is the adapter position, because fillFromAdapter adds
                    // exactly one child per item in order.
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                // distanceX is the previous x minus the current x, so moving the finger left gives
                // a positive distance, a larger scrollX, and content sliding left.
                scrollToX(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                // The velocity is negated because a finger moving right should scroll back toward
                // the start. The fling is bounded to 0 through maxScrollX and has no vertical
                // range.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX(), 0, 0);
                viewHelper.postOnAnimation(flingStep);
                return true;
            }
        });
    }

    /**
     * The step re-posts itself while the scroller is still moving. When the scroller reports it is
     * finished, the step ends the FLING state by switching to IDLE.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollToX(scroller.getCurrX());
                viewHelper.postOnAnimation(this);
            } else {
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
    };

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Shows another adapter's items, from the start of the row. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its data changes from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The scroll is reset before refilling, so the new items start at the left edge.
        viewHelper.setScrollX(0);
        fillFromAdapter(false);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** Scrolls so the item at position starts at the row's left edge. */
    public void setSelection(int position) {
        setSelectionFromLeft(position, 0);
    }

    /** Scrolls so the item at position starts `left` pixels from the row's left edge. */
    public void setSelectionFromLeft(int position, int left) {
        // The child count equals the item count, so an out-of-range position is silently ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View child = getChildAt(position);
        // A zero width while a layout is pending means the child has not been placed yet. Its left
        // would be wrong, so the target is held for onLayout to apply.
        if (child.getWidth() == 0 && isLayoutRequested()) {
            // not laid out yet: place it after the coming layout
            pendingPosition = position;
            pendingLeft = left;
            return;
        }
        // For example, a child whose left is 300, with left 20, gives scrollX 280, which scrollToX
        // then clamps to the valid range.
        scrollToX(child.getLeft() - left);
    }

    private int pendingPosition = -1;
    private int pendingLeft;

    /**
     * The old children are collected first because removeAllViewsInLayout detaches them. With
     * rebind, the view previously at index i becomes the convertView for position i. With a null
     * adapter the count is 0, getView is never called, and the row is left empty.
     */
    private void fillFromAdapter(boolean rebind) {
        int count = adapter == null ? 0 : adapter.getCount();
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View convertView = rebind && i < old.length ? old[i] : null;
            View child = adapter.getView(i, convertView, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // A child without layout params gets its natural width and the row's full height.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds the child without requesting a layout for each one; a single
            // requestLayout and invalidate follow after the loop.
            addViewInLayout(child, i, lp, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured unbounded when the parent height is unspecified. Otherwise they
        // are capped at the parent height minus the vertical padding.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.AT_MOST);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed lp.width is measured exactly. WRAP_CONTENT and MATCH_PARENT are negative
            // constants, so both fall to UNSPECIFIED and the child takes its natural width.
            int childWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // The height comes from an EXACTLY spec when there is one. Otherwise it is the tallest
        // child plus padding, capped under AT_MOST. For example, tallest 80 with padding 8 and 8
        // gives 96, which AT_MOST 90 cuts to 90.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : tallest + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        // The width always takes the spec size, whatever its mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed end to end from the left padding and top-aligned. contentWidth
        // therefore covers all children plus both horizontal paddings.
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // A restored scroll wins over a pending selection. With neither, the current scroll is
        // re-clamped, because the content may have shrunk. pendingPosition is cleared in every
        // case, but pendingScrollX is cleared only when it is used.
        if (pendingScrollX >= 0) {
            scrollToX(pendingScrollX);
            pendingScrollX = -1;
        } else if (pendingPosition >= 0 && pendingPosition < getChildCount()) {
            scrollToX(getChildAt(pendingPosition).getLeft() - pendingLeft);
        } else {
            scrollToX(getScrollX());
        }
        pendingPosition = -1;
    }

    private int maxScrollX() {
        // For example, content 1200 wide in a 480-wide view gives 720. Content narrower than the
        // view gives 0, so the row cannot scroll.
        return Math.max(0, contentWidth - getWidth());
    }

    private void scrollToX(int x) {
        // setScrollX runs only on a real change. reportScroll runs regardless, so the listener
        // hears onScroll on every layout and drag step, even without movement.
        int clamped = Math.max(0, Math.min(x, maxScrollX()));
        if (clamped != getScrollX()) {
            viewHelper.setScrollX(clamped);
        }
        reportScroll();
    }

    /**
     * This is a linear scan in content coordinates. It returns -1 when x lies in the padding or
     * past the last child.
     */
    private int positionAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    private void reportScroll() {
        if (onScrollListener == null) {
            return;
        }
        // first is the item under the left edge, or 0 when that edge is in padding. last is the
        // item under the rightmost visible pixel, or the last child when that pixel is past the
        // content. For example, 100-wide children, scrollX 150 and width 300 give first 1 and last
        // 4, which reports 4 visible items.
        int first = Math.max(0, positionAt(getScrollX()));
        int last = positionAt(getScrollX() + getWidth() - 1);
        if (last < 0) {
            last = getChildCount() - 1;
        }
        // With no children, last is -1 and the visible count is forced to 0.
        onScrollListener.onScroll(this, first, getChildCount() == 0 ? 0 : last - first + 1, getChildCount());
    }

    private void setScrollState(int state) {
        // The listener hears only real transitions, so repeated drag steps report TOUCH_SCROLL
        // once.
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector sees every event even while children receive them. Once a drag sets
        // TOUCH_SCROLL, this returns true and takes the rest of the gesture away from the
        // children.
        gestureDetector.onTouchEvent(event);
        return scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Lifting or cancelling ends a drag as IDLE. A fling has already switched the state to
        // FLING, so it stays there until flingStep ends it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the scroll offset is saved; the items are rebuilt from the adapter.
        state.scrollX = getScrollX();
        return state;
    }

    /** Puts the row back where a saved state (from onSaveInstanceState) had it. */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The offset waits for the next onLayout. Before layout, contentWidth may still be 0, and
        // clamping would reset the offset to 0.
        pendingScrollX = saved.scrollX;
        requestLayout();
    }

    /**
     * The state is written as the superclass state followed by scrollX, and the Parcel constructor
     * reads them back in that same order.
     */
    static class SavedState extends BaseSavedState {
        int scrollX;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            scrollX = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollX);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
