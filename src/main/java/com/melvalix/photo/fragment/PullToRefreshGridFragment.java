/*
 * Adds pull-to-refresh to the grid of AdapterGridFragment and decides which indicator shows
 * loading. When the adapter is empty, the full progress bar is shown; otherwise the
 * pull-to-refresh header is. Subclasses supply the OnRefreshListener callback and reload.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.EnvironmentDelegate;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class PullToRefreshGridFragment extends AdapterGridFragment implements
        OnRefreshListener, ReloadableFragment {
    private static final String TAG = "PullToRefreshGrid";
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view must be a ViewGroup. The refresh layout is inserted into it, and only the
        // child with android.R.id.list responds to pulls.
        ViewGroup viewGroup = (ViewGroup) view;
        pullToRefreshLayout = new PullToRefreshLayout(viewGroup.getContext());
        Options pullView = Options.create().scrollDistance(.3f) // 设置刷新时距离顶部的距离
                .environmentDelegate(new EnvironmentDelegate() {
                    // The header is inflated with the fragment's current activity rather than the
                    // activity the library passes in.
                    @Override
                    public Context getContextForInflater(Activity activity) {
                        return PullToRefreshGridFragment.this.getActivity();
                    }
                }).build();
        ActionBarPullToRefresh.from(getActivity()).options(pullView)
                .insertLayoutInto(viewGroup)
                .theseChildrenArePullable(android.R.id.list).listener(this)
                .setup(pullToRefreshLayout);
    }

    @Override
    protected void setRefreshing(boolean value) {
        Log.d(TAG, "setRefreshing " + value);
        if (adapter != null) {
            if (value) {
                if (adapter.getCount() == 0) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    pullToRefreshLayout.setRefreshing(value);
                }
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);     // 不要显示当前进度条。
                }
                pullToRefreshLayout.setRefreshComplete();
            }


        }
    }
}
