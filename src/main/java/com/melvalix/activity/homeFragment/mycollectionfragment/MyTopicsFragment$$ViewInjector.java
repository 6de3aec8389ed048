/*
 * Binds MyTopicsFragment's list and refresh layout from the inflated layout, by id, into its
 * package-private fields. findRequiredView fails with the quoted field name if an id is missing.
 * reset nulls both fields.
 */
package com.melvalix.activity.homeFragment.mycollectionfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class MyTopicsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyTopicsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_collection_topics, "field 'rvCollectionTopics'");
    target.rvCollectionTopics = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ssrl_collection_topic, "field 'ssrlCollectionTopic'");
    target.ssrlCollectionTopic = (SwipeRefreshLayout) view;
  }

  /**
   * After this the fragment's callback sees null views and ignores late responses.
   */
  public static void reset(MyTopicsFragment target) {
    target.rvCollectionTopics = null;
    target.ssrlCollectionTopic = null;
  }
}
