/*
 * Binds the views of NewSingleActivity's layout, including the product list and its
 * pull-to-refresh wrapper, to its fields, and unbinds them again. inject looks up each id in
 * source through the finder, casts the view and assigns it. reset nulls the same ten fields.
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

public class NewSingleActivity$$ViewInjector
{
  /**
   * Each findRequiredView throws, naming the field, when its id is missing from source. A wrong
   * view class at rv_new_single or sr_new_single fails with ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, NewSingleActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tool_back, "field 'toolBack'");
    target.toolBack = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.tool_title, "field 'toolTitle'");
    target.toolTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tool_save, "field 'toolSave'");
    target.toolSave = ((TextView)view);
    view = finder.findRequiredView(source, R.id.img_blacklist, "field 'imgBlacklist'");
    target.imgBlacklist = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = ((RelativeLayout)view);
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = ((Toolbar)view);
    view = finder.findRequiredView(source, R.id.rv_new_single, "field 'rvNewSingle'");
    target.rvNewSingle = ((RecyclerView)view);
    view = finder.findRequiredView(source, R.id.sr_new_single, "field 'srNewSingle'");
    target.srNewSingle = ((SwipeRefreshLayout)view);
    view = finder.findRequiredView(source, R.id.activity_new_single, "field 'activityNewSingle'");
    target.activityNewSingle = ((LinearLayout)view);
  }
  
  /**
   * Clears all ten view references set by inject; the views themselves are left unchanged.
   */
  public static void reset(NewSingleActivity target)
  {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.rvNewSingle = null;
    target.srNewSingle = null;
    target.activityNewSingle = null;
  }
}
