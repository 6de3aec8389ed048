/*
 * A fragment base that keeps a weak reference to its activity while attached, sends startActivity
 * through the attached activity, and reuses a single inflated root view across view recreations.
 * Subclasses call inflate from onCreateView, so a later call hands back the earlier view after
 * removing it from its old parent.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class BaseFragment extends Fragment {
	private static final String	TAG	= "BaseFragment";
	
	/**
	 * Weak, so the fragment does not keep the activity alive. It is set in onAttach and cleared in
	 * onDetach.
	 */
	protected WeakReference<Activity> weakActivityReference;
	private View mainView;

	@Override
    public void onAttach(Activity activity) {
		weakActivityReference = new WeakReference<Activity>(activity);
        super.onAttach(activity);
    }
	
	@Override
    public void onDetach() {
		// Assumes onAttach ran first; the reference is cleared but the object stays, so get()
		// returns null afterwards.
		weakActivityReference.clear();
        super.onDetach();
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
	public void startActivity(Intent intent) {
		if (getActivity() != null) {
			getActivity().startActivity(intent);
		} else {
			super.startActivity(intent);	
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
			// Only the first call's layoutRes is inflated. attachToRoot is false so the framework
			// adds the view to container itself.
			mainView = inflater.inflate(layoutRes, container, false);
		}

		return mainView;
	}
}
