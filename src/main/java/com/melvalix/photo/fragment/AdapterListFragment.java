/*
 * A ListFragment-based counterpart of the grid fragment, with the same refresh and paging path
 * through refreshInternal, onLoadMoreInternal and the three abstract hooks. It also keeps its own
 * single inflated root in mainView, adds up to two subclass-supplied header views once per view,
 * saves and restores the scroll position, and can place a child fragment into an empty-view
 * holder. Because mainView is reused, the same ListView can return in a later onCreateView. For
 * that reason onDestroyView strips the headers, scroll listener and adapter that onViewCreated and
 * onActivityCreated add again. Subclasses set adapter, and any headers, before those callbacks
 * run.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvalix.activity.R;
import com.melvalix.photo.listener.EndlessScrollListener;
import com.melvalix.photo.listener.PauseOnScrollListener;
import com.melvalix.photo.view.KizzListView;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class AdapterListFragment extends ListFragment implements OnRefreshListener, ReloadableFragment {
	private static final String	TAG	= "AdapterListFragment";
	protected BaseAdapter adapter;
	protected ProgressBar progressBar;
	/**
	 * Optional headers assigned by subclasses before onViewCreated. Each is added at most once per
	 * view, follow before tribe, and removed in onDestroyView.
	 */
	protected View listFollowViewHeader;
    protected View listTribeNotificationViewHeader;
	/**
	 * Root returned by inflate on every call. showBlankTip and hideBlankTip look up the empty-view
	 * holder inside it, so both need onCreateView to have run.
	 */
	protected View mainView;

	protected EndlessScrollListener endlessScrollListener = new EndlessScrollListener() {
		@Override
		public void onLoadMore(int page, int totalItemsCount) {
			onLoadMoreInternal();
		}
	};
	
	@Override
    public void onAttach(Activity activity) {
		Log.v(TAG, "onAttach");
		
        super.onAttach(activity);
    }
	
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      try {
    	  if (getListView() != null) {
	    	  int index = getListView().getFirstVisiblePosition();
	    	  View v = getListView().getChildAt(0);
	    	  int top = (v == null) ? 0 : v.getTop();
    		  outState.putInt("index", index);
    		  outState.putInt("top", top);
	    	  Log.d(TAG, "onSaveInstanceState "+index+" "+top);
    	  }
      } catch (Exception e) {
    	  
      }
    }
    
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
        	try {
        		int index = savedInstanceState.getInt("index");
        		int top = savedInstanceState.getInt("top");
  		    	Log.d(TAG, "onViewStateRestored "+index+" "+top);
  		    	// Places row index top pixels below the list's top edge, so (12, -40) puts row 12
  		    	// partly scrolled off, as it was saved.
  		    	getListView().setSelectionFromTop(index, top);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        super.onViewStateRestored(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflate(R.layout.fragment_base_list, inflater, container, savedInstanceState);
		// onRefresh runs here before the list view exists; it runs again in every refreshInternal.
		onRefresh();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.v(TAG, "onViewCreated");
		
		super.onViewCreated(view, savedInstanceState);

		final ViewGroup viewGroup = (ViewGroup)view;
		try {
			progressBar = (ProgressBar)viewGroup.findViewById(R.id.progressbar);
		} catch (Exception e) {}
		try {
			getListView().setOnScrollListener(new PauseOnScrollListener(false, true, endlessScrollListener));

			// Asks onLoadMore once per view creation and passes the answer to setFooterViewShow.
			if(getListView() instanceof KizzListView) {
				((KizzListView)getListView()).setFooterViewShow(onLoadMore());				
			}
			
			// The flags stop a header from being added twice if onViewCreated runs again before
			// onDestroyView. Adding happens here, before onActivityCreated sets the adapter.
			if(listFollowViewHeader != null && !headerViewFollowAdded) {
				Log.v(TAG, "going to add headerView real");
				headerViewFollowAdded = true;
				getListView().addHeaderView(listFollowViewHeader);
			}
			if(listTribeNotificationViewHeader != null && !headerViewTribeAdded) {
				headerViewTribeAdded = true;
				getListView().addHeaderView(listTribeNotificationViewHeader);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		Log.e("dap_lv", ""+(adapter == null)+" is empty");
		try {
			// If adapter is null, getCount throws into the catch, so no first load starts. The log
			// line above records this case.
			setListAdapter(adapter);
			if (adapter.getCount() == 0) {
				refreshInternal();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Track whether each header is currently attached. They are set in onViewCreated and cleared
	 * in onDestroyView.
	 */
	private boolean headerViewFollowAdded = false;
	private boolean headerViewTribeAdded = false;
	@Override
	public void onDestroyView() {
		try {
			if(listFollowViewHeader != null) {
				Log.v(TAG, "going to remove headerView real2");
				headerViewFollowAdded = false;
				getListView().removeHeaderView(listFollowViewHeader);
			}
			if(listTribeNotificationViewHeader != null) {
				headerViewTribeAdded = false;
				getListView().removeHeaderView(listTribeNotificationViewHeader);
			}
			
			getListView().setOnScrollListener(null);
			setListAdapter(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	@Override
	public void onRefreshStarted(View view) {
		refreshInternal();
	}

	@Override
	public void reload() {
		reload(true);
	}
	
	public void reload(final boolean isSelectionAfterHeaderView) {
		Log.v(TAG, "reload "+isSelectionAfterHeaderView);
		try {
			if(isSelectionAfterHeaderView) {
				getListView().post(new Runnable() {
					@Override
					public void run() {
						try {
							// Puts row 0 100 pixels below the top edge instead of flush, unlike
							// the grid version.
							getListView().setSelectionFromTop(0, 100);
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
	
	@Override
	public ListView getListView() {
		ListView listView = null;
		try {
			listView = super.getListView();
		} catch (Exception e) {
		}
		return listView;
	}
	
	@Override
	public void startActivity(Intent intent) {
		if (getActivity() != null) {
			getActivity().startActivity(intent);
		} else {
			super.startActivity(intent);	
		}
	}

	private void onLoadMoreInternal() {
		if (onLoadMore()) {
			loadMore();
		}
	}

	private void refreshInternal() {
		setRefreshing(true);
		onRefresh();
		loadMore();
	}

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

	protected abstract boolean onLoadMore();
	protected abstract void loadMore();
	protected abstract void onRefresh();
	
	/**
	 * Shows the holder and swaps the given fragment into it through the child fragment manager. A
	 * null argument does nothing, and each call adds one back-stack entry.
	 */
	public void showBlankTip(Fragment fragmentNoResult) {
		Log.e(TAG, "showBlankTip");
		if(fragmentNoResult != null) {
			try {
				mainView.findViewById(R.id.empty_view_holder).setVisibility(View.VISIBLE);
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				ft.replace(R.id.empty_view_holder, fragmentNoResult);
				ft.addToBackStack(null);
				ft.setTransition(FragmentTransaction.TRANSIT_NONE);
				ft.commit();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Only hides the holder; a fragment placed by showBlankTip stays in it.
	 */
	public void hideBlankTip() {
		try {
			final View blankTip = mainView.findViewById(R.id.empty_view_holder); 
			if(blankTip != null)
				blankTip.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Reuses the view inflated earlier, detaching it from its old parent first.
	protected View inflate(int layoutRes, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mainView != null) {
			Log.d(TAG, "mainview not null");
			if (mainView.getParent() instanceof ViewGroup) {
				((ViewGroup) mainView.getParent()).removeView(mainView);
			}
		} else {
			// layoutRes is used only on this first call. Later calls return the same root even
			// when given a different layout id, and attachToRoot is false so the framework
			// attaches it.
			mainView = inflater.inflate(layoutRes, container, false);
		}

		return mainView;
	}
}
