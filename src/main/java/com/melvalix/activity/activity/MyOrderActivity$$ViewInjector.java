/*
 * Binds the views of MyOrderActivity's layout, including the web browser that shows orders, to its
 * fields, and unbinds them again. inject looks up each id in source through the finder, casts the
 * view and assigns it. reset nulls the same nine fields.
 */
package com.melvalix.activity.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;
import com.youzan.sdk.web.plugin.YouzanBrowser;

public class MyOrderActivity$$ViewInjector
{
  /**
   * Each lookup throws if the id is missing from source. The wb_youzan view must really be a
   * YouzanBrowser, or the cast fails.
   */
  public static void inject(ButterKnife.Finder finder, MyOrderActivity target, Object source)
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
    view = finder.findRequiredView(source, R.id.wb_youzan, "field 'wbYouzan'");
    target.wbYouzan = ((YouzanBrowser)view);
    view = finder.findRequiredView(source, R.id.activity_my_order, "field 'activityMyOrder'");
    target.activityMyOrder = ((LinearLayout)view);
  }
  
  /**
   * Drops the activity's references to all nine views bound by inject.
   */
  public static void reset(MyOrderActivity target)
  {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.wbYouzan = null;
    target.activityMyOrder = null;
  }
}
