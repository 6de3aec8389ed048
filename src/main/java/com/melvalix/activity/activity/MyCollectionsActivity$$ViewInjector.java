/*
 * Binds the views of MyCollectionsActivity's layout to its fields, and unbinds them again. inject
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * assigns it. reset nulls the same ten fields. inject needs the layout already inflated in source,
 * or the lookups fail.
 */
package com.melvalix.activity.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class MyCollectionsActivity$$ViewInjector
{
  /**
   * findRequiredView throws if an id is absent from source; the quoted field name goes into that
   * error message. A view whose real class differs from the cast fails with ClassCastException at
   * its assignment.
   */
  public static void inject(ButterKnife.Finder finder, MyCollectionsActivity target, Object source)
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
    view = finder.findRequiredView(source, R.id.tl_mycollection_kindof, "field 'tlMycollectionKindof'");
    target.tlMycollectionKindof = ((TabLayout)view);
    view = finder.findRequiredView(source, R.id.vp_mycollection_content, "field 'vpMycollectionContent'");
    target.vpMycollectionContent = ((ViewPager)view);
    view = finder.findRequiredView(source, R.id.activity_my_collections, "field 'activityMyCollections'");
    target.activityMyCollections = ((LinearLayout)view);
  }
  
  /**
   * Clears every field set by inject, so the activity no longer holds references to its views; it
   * touches no view itself.
   */
  public static void reset(MyCollectionsActivity target)
  {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.tlMycollectionKindof = null;
    target.vpMycollectionContent = null;
    target.activityMyCollections = null;
  }
}
