package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Small working replacement for ActionBar-PullToRefresh's layout (not served): a pull downwards on
 * a pullable child that is scrolled to its top, longer than the options' share of this layout's
 * height, starts a refresh: a thin progress bar shows at the top and the listener is told.
 * setRefreshComplete (or setRefreshing(false)) hides the bar.
 */
public class PullToRefreshLayout extends FrameLayout {
    private ProgressBar header;
    private float scrollDistance = 0.5f;
    private int[] pullableIds;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;
    private View pulled;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    void setUp(Activity activity, Options options, int[] pullableIds, OnRefreshListener listener) {
        this.scrollDistance = options.scrollDistance;
        this.pullableIds = pullableIds;
        this.listener = listener;
        Context context = options.environmentDelegate != null
                ? options.environmentDelegate.getContextForInflater(activity) : activity;
        header = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        header.setIndeterminate(true);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulled = pullableAt(event.getX(), event.getY());
                downY = pulled != null && !pulled.canScrollVertically(-1) ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull shows no progress, because the bar stays hidden until the threshold is
                // passed, whereas the library's header fills as the finger moves.
                if (!refreshing && downY >= 0 && event.getY() - downY > getHeight() * scrollDistance) {
                    downY = -1;
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefreshStarted(pulled);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // This always returns false, so the pulled child keeps every event, whereas the library
        // takes over the gesture once a pull starts.
        return false;
    }

    private View pullableAt(float x, float y) {
        if (pullableIds == null) {
            return null;
        }
        for (int id : pullableIds) {
            View view = findViewById(id);
            if (view != null && view.isShown() && x >= view.getLeft() && x < view.getRight()
                    && y >= view.getTop() && y < view.getBottom()) {
                return view;
            }
        }
        return null;
    }
}
