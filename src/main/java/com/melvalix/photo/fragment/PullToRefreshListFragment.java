/*
 * Adds pull-to-refresh to AdapterListFragment in the same way as the grid variant. When refreshing
 * ends, it also tells a KizzListView that loading more items has finished, so one call ends both
 * kinds of loading.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melvalix.photo.view.KizzListView;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.EnvironmentDelegate;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class PullToRefreshListFragment extends AdapterListFragment implements
        OnRefreshListener, ReloadableFragment {
    private static final String TAG = "PullToRefreshListFragment";
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) view;
        // The fragment's root must be a ViewGroup, and only its android.R.id.list child can be
        // pulled. The header inflates with the fragment's activity.
        pullToRefreshLayout = new PullToRefreshLayout(viewGroup.getContext());
        Options pullView = Options.create().scrollDistance(.3f) // 设置刷新时距离顶部的距离
                .environmentDelegate(new EnvironmentDelegate() {
                    @Override
                    public Context getContextForInflater(Activity activity) {
                        return PullToRefreshListFragment.this.getActivity();
                    }
                }).build();
        ActionBarPullToRefresh.from(getActivity()).options(pullView)
                .insertLayoutInto(viewGroup)
                .theseChildrenArePullable(android.R.id.list).listener(this)
                .setup(pullToRefreshLayout);
    }

    /**
     * Showing works as in the grid variant: the progress bar appears when the adapter is empty,
     * and the header appears otherwise. Hiding calls setRefreshing(false) on the layout rather
     * than setRefreshComplete.
     */
    @Override
    protected void setRefreshing(boolean value) {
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
                    progressBar.setVisibility(View.GONE);  // 让progress 不显示。
                }
                pullToRefreshLayout.setRefreshing(value);

                // Exceptions here are only printed. A failure to reach the list view therefore
                // cannot stop the refresh state from being cleared just above.
                try {
                    if (null != getListView()){
                        if (getListView() instanceof  KizzListView){
                            ((KizzListView) getListView()).onLoadMoreComplete();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }
    }
}
