/*
 * Adds pull-down refresh and pull-up load-more to a list, using a header and a footer whose
 * content height follows the finger and then shrinks back through one shared Scroller.
 * onTouchEvent tracks vertical movement, grows the header at the top or the footer at the end, and
 * on release calls the listener if the pull went past the measured content height. computeScroll
 * then animates the height toward its target, and mScrollType picks whether the header or the
 * footer moves. Callers must call stopRefresh or stopLoadMore when loading ends; until then pulls
 * of that kind are ignored.
 */
package com.melvalix.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import com.melvalix.activity.R;

public class HomeListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header content height, read after layout; a release above this height starts a refresh.
     */
    private int mHeaderContentHeight;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is in progress, so the next event
     * seeds it.
     */
    private float mStartY = -1;
    private int mFooterContentHeight;
    private MyListViewHeader mHeaderView;
    private MyListViewFooter mFooterView;
    private Scroller mScroller;
    /**
     * Chooses what computeScroll resizes: SCROLL_REFRESH means the header, any other value means
     * the footer.
     */
    private int mScrollType;
    private static final int SCROLL_REFRESH = 1;
    private static final int SCROLL_LOADMORE = 2;
    private boolean mEnablePullRefresh = false;
    /**
     * True from a release past the threshold until stopRefresh; while true, header drags and
     * resets are limited.
     */
    private boolean mPullRefreshing = false;
    private boolean mEnaleLoadMore = false;
    private boolean mLoadMoreing = false;
    /**
     * Item count from the last onScroll, which includes the header and footer rows, so position
     * count - 1 is the footer.
     */
    private int mTotalItemCount;
    private MyListViewListener myListViewListener;

    public HomeListView(Context context) {
        super(context);
        initView(context);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /***
     * 回调方法，在draw过程中会调用这个方法。
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {//是否仍在滚动
            // mScrollType was set by the reset method that started this scroll.
            if (mScrollType == SCROLL_REFRESH) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setVisiableHeight(mScroller.getCurrY());
            }
            postInvalidate();//视图重绘，且可在非UI线程中使用
        }
        super.computeScroll();
    }

    /***
     * 当 滚动状态发生变化的时候，调用该方法
     * SCROLL_STATE_FLING：惯性的
     * SCROLL_STATE_IDLE：空闲
     * SCROLL_STATE_TOUCH_SCROLL：触摸
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /***
     * 表示正在滚动
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Cached only for the last-row check in onTouchEvent.
        mTotalItemCount = totalItemCount;
    }

    private void initView(Context context) {
        // Registered through super so the count stays current; a later setOnScrollListener call
        // would replace this listener and stop the updates.
        super.setOnScrollListener(this);//当前类实现OnScrollListener接口
        // The decelerating curve makes the snap-back start fast and then slow down.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        //初始化列表顶部的View
        //初始化Header
        mHeaderView = new MyListViewHeader(context);
        addHeaderView(mHeaderView);
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The list lays the header out only once it has an adapter, so this waits for that.
                mHeaderContentHeight = mHeaderView.findViewById(R.id.listview_header_content).getHeight();
                // A height of 0 means not yet measured, so the listener stays until a positive
                // height is read.
                if (mHeaderContentHeight > 0) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        //初始化底部Footer
        mFooterView = new MyListViewFooter(context);
        addFooterView(mFooterView);
        mFooterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The list lays the footer out only once it has an adapter and shows its end, so this
                // waits for that.
                mFooterContentHeight = mFooterView.findViewById(R.id.listview_footer_content).getHeight();
                if (mFooterContentHeight > 0) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }


    /**
     * INVISIBLE keeps the header's space, so with refresh off a pull still opens blank room, which
     * snaps back after release.
     */
    public void setEnablePullRefresh(boolean value) {
        mEnablePullRefresh = value;
        if (mEnablePullRefresh) {
            mHeaderView.setVisibility(VISIBLE);
        } else {
            mHeaderView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same as the header: INVISIBLE still lets the footer stretch, but a release never starts a
     * load.
     */
    public void setEnableLoadMore(boolean value) {
        mEnaleLoadMore = value;
        if (mEnaleLoadMore) {
            mFooterView.setVisibility(VISIBLE);
        } else {
            mFooterView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the start point when a gesture arrives here without an ACTION_DOWN, so its first
        // MOVE gives a delta of 0.
        if (mStartY == -1) {
            mStartY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("move", ev.getRawY() + "   " + mStartY);
                // rela is the movement since the previous event, because mStartY advances on each
                // move; a positive value means the finger moved down.
                final float rela = ev.getRawY() - mStartY;
                mStartY = ev.getRawY();
                // At the top row the header is resized while it is open or the finger moves down;
                // a 90 px move adds 90 / 1.8 = 50 px, which makes the pull feel stiff.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || rela > 0)) {
                    Log.i("move", getFirstVisiblePosition() + "");
                    updateHeaderHeight(rela / 1.8f);
                } else if (!mLoadMoreing
                        && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getVisiableHeight() > 0 || rela < 0)) {
                    // At the last row an upward move (negative rela) grows the footer, so the sign
                    // is flipped; a 36 px upward move gives 20 px.
                    updateFooterHeight(-rela / 1.8f);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the start point so the next gesture seeds its own.
                mStartY = -1;
                // A release at the top starts a refresh only when the header is taller than its
                // content.
                if (getFirstVisiblePosition() == 0 && !mPullRefreshing) {
                    if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderContentHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(MyListViewHeader.STATE_REFRESHING);
                        if (myListViewListener != null) {
                            myListViewListener.onRefresh();
                        }
                    }
                    // Collapses 1000 ms later whether or not a refresh started: to 0, or to the
                    // content height while refreshing.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetHeaderHeight();
                        }
                    }, 1000);
                } else if (getLastVisiblePosition() == mTotalItemCount - 1 && !mLoadMoreing) {
                    // A release with the footer row visible follows the header's rules, with
                    // load-more instead of refresh.
                    if (mEnaleLoadMore && mFooterView.getVisiableHeight() > mFooterContentHeight) {
                        mLoadMoreing = true;
                        mFooterView.setState(MyListViewFooter.STATE_LOADMORE);
                        if (myListViewListener != null) {
                            myListViewListener.onLoadMore();
                        }
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetFooterHeight();
                        }
                    }, 1000);
                }
                break;
            default:
                break;
        }
        // Always passes the event on, so normal list scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // The (int) cast truncates, so 0.9 px of delta adds nothing; negative totals are clamped
        // to 0 by setVisiableHeight.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        // The state follows the threshold only while no refresh runs, so REFRESHING is not
        // overwritten by a new pull.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisiableHeight() > mHeaderContentHeight) {
                mHeaderView.setState(MyListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(MyListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list scrolled to row 0 while the header grows.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        mFooterView.setVisiableHeight((int) delta + mFooterView.getVisiableHeight());
        if (mEnaleLoadMore && !mLoadMoreing) {
            if (mFooterView.getVisiableHeight() > mFooterContentHeight) {
                mFooterView.setState(MyListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(MyListViewFooter.STATE_NORMAL);
            }
        }
    }

    /***
     * 刷新最终收回
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height is left as it is.
        if (mPullRefreshing && height <= mHeaderContentHeight) {
            return;
        }
        // The target is 0, or the content height while refreshing; height 300 with content 200
        // scrolls by 200 - 300 = -100 over 180 ms.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderContentHeight) {
            finalHeight = mHeaderContentHeight;
        }
        // Set before the scroll starts, so computeScroll resizes the header and not the footer.
        mScrollType = SCROLL_REFRESH;
        mScroller.startScroll(0, height, 0, finalHeight - height, 180);
        // The redraw calls computeScroll, which drives each animation step.
        invalidate();
    }

    /***
     * 加载最终收回
     */
    private void resetFooterHeight() {
        // Mirrors resetHeaderHeight for the footer, using mLoadMoreing and SCROLL_LOADMORE.
        int height = mFooterView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        if (mLoadMoreing && height <= mFooterContentHeight) {
            return;
        }
        int finalHeight = 0;
        if (mLoadMoreing && height > mFooterContentHeight) {
            finalHeight = mFooterContentHeight;
        }
        mScrollType = SCROLL_LOADMORE;
        mScroller.startScroll(0, height, 0, finalHeight - height, 180);
        invalidate();
    }


    /**
     * Clears the flag before the reset, so resetHeaderHeight collapses the header to 0; does
     * nothing if no refresh is running.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();//上拉收回
            mHeaderView.setState(MyListViewHeader.STATE_NORMAL);
        }
    }

    /**
     * Same order for the footer: the flag is cleared first, so the footer collapses to 0.
     */
    public void stopLoadMore() {
        if (mLoadMoreing) {
            mLoadMoreing = false;
            resetFooterHeight();
            mFooterView.setState(MyListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Each callback fires once per release past the threshold and must be answered with
     * stopRefresh or stopLoadMore.
     */
    public interface MyListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * May be null; the touch code checks before each call.
     */
    public void setMyListViewListener(MyListViewListener listViewListener) {
        myListViewListener = listViewListener;
    }

}
