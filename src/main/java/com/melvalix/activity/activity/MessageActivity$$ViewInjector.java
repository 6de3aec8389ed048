/*
 * Connects the eleven views of the message screen to MessageActivity's fields and clears them
 * again. These are the toolbar items, the message list, the refresh layout, the root layout and
 * the empty-state layout. inject looks up each id inside source through the finder, casts it to
 * the field's type and assigns it. reset puts each of those fields back to null.
 */
package com.melvalix.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class MessageActivity$$ViewInjector {
  /**
   * Each description string names the field, and ButterKnife uses it in the error raised when
   * findRequiredView cannot find the id in source's layout. The casts assume the layout declares
   * each id with the matching widget class, such as a support Toolbar or a SwipeRefreshLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_back, "field 'toolBack'");
    target.toolBack = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tool_title, "field 'toolTitle'");
    target.toolTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tool_save, "field 'toolSave'");
    target.toolSave = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_blacklist, "field 'imgBlacklist'");
    target.imgBlacklist = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_message, "field 'recyclerMessage'");
    target.recyclerMessage = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_message, "field 'swipeMessage'");
    target.swipeMessage = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.activity_message, "field 'activityMessage'");
    target.activityMessage = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
    target.llNull = (android.widget.LinearLayout) view;
  }

  /**
   * Clears exactly the eleven fields that inject set, so the activity no longer holds views from
   * the bound layout.
   */
  public static void reset(com.melvalix.activity.activity.MessageActivity target) {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.recyclerMessage = null;
    target.swipeMessage = null;
    target.activityMessage = null;
    target.llNull = null;
  }
}
