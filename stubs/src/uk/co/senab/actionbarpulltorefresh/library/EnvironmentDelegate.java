package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.content.Context;

/**
 * Small working replacement for ActionBar-PullToRefresh's environment delegate (not served): gives
 * the context the refresh header is made with.
 */
public interface EnvironmentDelegate {
    Context getContextForInflater(Activity activity);
}
