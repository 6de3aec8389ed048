/*
 * Binds the five views of the select-topics layout to the matching fields of SelectTopicsActivity
 * by resource id, and clears them again. inject must run before those fields are used, and reset
 * undoes exactly what inject set.
 */
package com.melvalix.activity.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class SelectTopicsActivity$$ViewInjector {
  /**
   * Looks each view up in source through the finder and casts it to the field's type; the quoted
   * text names the field in the error the finder raises when a required id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.SelectTopicsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sp_back, "field 'ivSpBack'");
    target.ivSpBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rv_selected_topics, "field 'rvSelectedTopics'");
    target.rvSelectedTopics = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ssrl_select_topics, "field 'ssrlSelectTopics'");
    target.ssrlSelectTopics = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.activity_select_topics, "field 'activitySelectTopics'");
    target.activitySelectTopics = (CoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.rel_sp_back, "field 'relSpBack'");
    target.relSpBack = (RelativeLayout) view;
  }

  /**
   * Sets the same five fields back to null, so the target no longer holds the views.
   */
  public static void reset(com.melvalix.activity.activity.SelectTopicsActivity target) {
    target.ivSpBack = null;
    target.rvSelectedTopics = null;
    target.ssrlSelectTopics = null;
    target.activitySelectTopics = null;
    target.relSpBack = null;
  }
}
