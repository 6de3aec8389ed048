/*
 * Binds the views of a SingleMoldActivity to its fields by resource id, and clears those fields
 * again. inject looks up each of ten views through the ButterKnife finder against the given source
 * and casts each one to the type of its field. reset sets the same ten fields back to null. Each
 * label passed to findRequiredView names its field, so a lookup failure can be reported against
 * that field.
 */
package com.melvalix.activity.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

// Generated code from Butter Knife. Do not modify!
public class SingleMoldActivity$$ViewInjector {
  /**
   * Every id goes through findRequiredView, so a view missing from the layout is reported by the
   * finder instead of leaving a null field. A view of a different class fails at the cast that
   * follows its lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.SingleMoldActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_back, "field 'toolBack'");
    target.toolBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tool_title, "field 'toolTitle'");
    target.toolTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tool_save, "field 'toolSave'");
    target.toolSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_blacklist, "field 'imgBlacklist'");
    target.imgBlacklist = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rv_single_mold, "field 'rvSingleMold'");
    target.rvSingleMold = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.sr_single_mold, "field 'srSingleMold'");
    target.srSingleMold = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.activity_single_mold, "field 'activitySingleMold'");
    target.activitySingleMold = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject set, dropping the target's references to its views. After
   * this call those fields must not be used until inject runs again.
   */
  public static void reset(com.melvalix.activity.activity.SingleMoldActivity target) {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.rvSingleMold = null;
    target.srSingleMold = null;
    target.activitySingleMold = null;
  }
}
