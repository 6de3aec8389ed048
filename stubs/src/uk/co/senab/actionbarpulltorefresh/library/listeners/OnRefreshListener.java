package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

/**
 * Small working replacement for ActionBar-PullToRefresh's listener (not served): told when the
 * user pulled a pullable view far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
