/*
 * A base fragment that shows a RecyclerView adapter with the same refresh and paging path as the
 * grid and list fragments. Subclasses supply the layout manager and item animator along with the
 * three data hooks. onViewCreated wires the RecyclerView and a scroll listener whose end-of-list
 * events go through onLoadMoreInternal. onActivityCreated binds the adapter and starts a full load
 * through refreshInternal when getItemCount is 0. Unlike the other two, it takes no
 * pull-to-refresh callback and has no no-argument reload.
 */
package com.melvalix.photo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melvalix.activity.R;
import com.melvalix.photo.listener.EndlessRecyclerScrollListener;
import com.melvalix.photo.listener.PauseOnScrollRecyclerListener;

public abstract class AdapterRecyclerFragment extends BaseFragment {
	private static final String	TAG	= AdapterRecyclerFragment.class.getSimpleName();
	protected RecyclerView.Adapter<?> adapter;
	protected RecyclerView listView;
	protected ProgressBar progressBar;
	
	/**
	 * The page and item count it receives are ignored, so onLoadMore alone decides whether
	 * loadMore runs.
	 */
	protected EndlessRecyclerScrollListener endlessScrollListener = new EndlessRecyclerScrollListener() {
		@Override
		public void onLoadMore(int page, int totalItemsCount) {
			onLoadMoreInternal();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflate(R.layout.fragment_recycler_base, inflater, container, savedInstanceState);
		// Runs before onViewCreated, so listView and progressBar are still null here on first
		// creation.
		onRefresh();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final ViewGroup viewGroup = (ViewGroup)view;
		try {
			listView = (RecyclerView) viewGroup.findViewById(android.R.id.list);
			progressBar = (ProgressBar)viewGroup.findViewById(R.id.progressbar);
			
			// Both factories are called on every view creation, including when inflate hands back
			// the same RecyclerView. Any exception skips the rest of the wiring.
			listView.setLayoutManager(getLayoutManager());
			listView.setItemAnimator(getItemAnimator());
			// setOnScrollListener keeps one listener and replaces any earlier one, so paging
			// events arrive only through this wrapper.
			listView.setOnScrollListener(new PauseOnScrollRecyclerListener(false, true, endlessScrollListener));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// adapter must be assigned by the subclass by now. An empty one triggers the first full
		// load.
		listView.setAdapter(adapter);
		if (adapter.getItemCount() == 0) {
			refreshInternal();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public RecyclerView getListView() {
		return listView;
	}
	
	public void reload(final boolean isSelectionAfterHeaderView) {
		try {
			if(isSelectionAfterHeaderView) {
				getListView().post(new Runnable() {
					@Override
					public void run() {
						try {
							// Scrolls to item 0 with no pixel offset. The post delays it until
							// after pending layout, while the refresh below starts immediately.
							getListView().scrollToPosition(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			
			refreshInternal();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public EndlessRecyclerScrollListener getEndlessScrollListener() {
		return endlessScrollListener;
	}
	
	private void refreshInternal() {
		setRefreshing(true);
		onRefresh();
		loadMore();
	}
	
	private void onLoadMoreInternal() {
		if (onLoadMore()) {
			loadMore();
		}
	}

	/**
	 * Same rules as the list and grid versions, with the item count read through getItemCount.
	 */
	protected void setRefreshing(boolean value) {
		Log.d(TAG, "setRefreshing "+value);
		if (adapter != null) {
			if(value) {
				if (adapter.getItemCount() == 0 && progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
			} else {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	}
	
	protected abstract boolean onLoadMore();
	protected abstract void loadMore();
	protected abstract void onRefresh();

	protected abstract RecyclerView.ItemAnimator getItemAnimator();
	protected abstract LinearLayoutManager getLayoutManager();
}
