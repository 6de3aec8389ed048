/*
 * A base fragment that shows a paged adapter in a GridView and leaves fetching to subclasses
 * through three abstract hooks. onCreateView inflates through BaseFragment.inflate and calls
 * onRefresh. onViewCreated finds the grid and progress bar, passes the grid to an optional setup
 * listener, and installs a scroll listener that routes end-of-list events to onLoadMore and then
 * loadMore. onActivityCreated binds the adapter and starts the first load when it is empty.
 * Pull-to-refresh and reload share refreshInternal, which shows the spinner and then runs
 * onRefresh followed by loadMore. Subclasses must assign adapter before onActivityCreated, which
 * calls adapter.getCount().
 */
package com.melvalix.photo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.melvalix.activity.R;
import com.melvalix.photo.listener.EndlessScrollListener;
import com.melvalix.photo.listener.PauseOnScrollListener;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class AdapterGridFragment extends BaseFragment implements OnRefreshListener, ReloadableFragment {
	private static final String	TAG	= "AdapterGridFragment";
	protected BaseAdapter adapter;
	protected GridView gridView;
	protected ProgressBar progressBar;
	protected View mainView;
	/**
	 * Optional hook, called in onViewCreated with the freshly found grid before the scroll
	 * listener is attached, so a host can adjust the grid each time the view is created.
	 */
	private OnGridViewParamSetUpListener onGridViewParamSetUpListener;

	public interface OnGridViewParamSetUpListener {
		public void OnGridViewParamSetUp(GridView gridView);
	}

	/**
	 * The page number and item count it receives are ignored, so whether another page is fetched
	 * depends only on onLoadMore.
	 */
	protected EndlessScrollListener endlessScrollListener = new EndlessScrollListener() {
		@Override
		public void onLoadMore(int page, int totalItemsCount) {
			onLoadMoreInternal();
		}
	};
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      try {
    	  if (getListView() != null) {
    		  int index = getListView().getFirstVisiblePosition();
    		  View v = getListView().getChildAt(0);
    		  // With no child, the grid is empty or not laid out yet, so the offset falls back to
    		  // 0.
    		  int top = (v == null) ? 0 : v.getTop();
    		  outState.putInt("index", index);
    		  outState.putInt("top", top);
    	  }
      } catch (Exception e) {
    	  
      }
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflate(R.layout.fragment_show_expand_scrollable_grid, inflater, container, savedInstanceState);
		// This runs before onViewCreated, so on first creation gridView and progressBar are still
		// null inside onRefresh.
		onRefresh();
		return view;
	}
	
	/**
	 * Returns null until onViewCreated has found the grid.
	 */
	public GridView getListView() {
		return gridView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.v(TAG, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);

		final ViewGroup viewGroup = (ViewGroup)view;
		try {
			// The view with android.R.id.list must be a GridView. Otherwise the cast throws into
			// the catch below, progressBar stays unassigned and no scroll listener is set.
			gridView = (GridView) viewGroup.findViewById(android.R.id.list);
			progressBar = (ProgressBar)viewGroup.findViewById(R.id.progressbar);
			if(onGridViewParamSetUpListener != null) {
				onGridViewParamSetUpListener.OnGridViewParamSetUp(gridView);
			}
			
	        getListView().setOnScrollListener(new PauseOnScrollListener(false, true, endlessScrollListener));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// An empty adapter starts a full load; an adapter that already has items is shown as it
		// is.
		setListAdapter(adapter);
		if (adapter.getCount() == 0) {
			refreshInternal();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onRefreshStarted(View view) {
		refreshInternal();
	}

	@Override
	public void reload() {
		reload(true);
	}

	public void setListAdapter(ListAdapter adapter) {
		// Requires onViewCreated to have set gridView.
		gridView.setAdapter(adapter);
	}
	
	/**
	 * When the flag is true, the jump to row 0 is posted so it runs after pending layout work,
	 * while the refresh starts at once.
	 */
	public void reload(final boolean isSelectionAfterHeaderView) {
		try {
			if(isSelectionAfterHeaderView) {
				getListView().post(new Runnable() {
					@Override
					public void run() {
						try {
							getListView().setSelection(0);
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
	
	public EndlessScrollListener getEndlessScrollListener() {
		return endlessScrollListener;
	}

	/**
	 * onLoadMore decides and loadMore fetches, so a false result ends paging for this scroll
	 * event.
	 */
	private void onLoadMoreInternal() {
		if (onLoadMore()) {
			loadMore();
		}
	}

	/**
	 * The spinner is set first, while the adapter may still be empty, and onRefresh always runs
	 * before loadMore.
	 */
	private void refreshInternal() {
		setRefreshing(true);
		onRefresh();
		loadMore();
	}

	/**
	 * true shows the bar only when the adapter has no items, so refreshing existing content leaves
	 * it hidden; false always hides it; with a null adapter nothing changes.
	 */
	protected void setRefreshing(boolean value) {
		Log.d(TAG, "setRefreshing "+value);
		if (adapter != null) {
			if(value) {
				if (adapter.getCount() == 0 && progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
			} else {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public void setOnGridViewParamSetUpListener(OnGridViewParamSetUpListener l) {
		onGridViewParamSetUpListener = l;
	}

	protected abstract boolean onLoadMore();
	protected abstract void loadMore();
	protected abstract void onRefresh();
}
