/*
 * Binds the nine view fields of a SingleProductFragment to views looked up by id in a source
 * object, and clears them again. inject fills the fields that the fragment's setup code and
 * network callbacks read, and reset nulls them when the fragment's view is destroyed.
 */
package com.melvalix.activity.homeFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;

public class SingleProductFragment$$ViewInjector {
  /**
   * Each lookup goes through the finder, which fails with the quoted field description if the id
   * is absent. The result is then cast to the field's declared type, so a view of another type
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final SingleProductFragment target, Object source) {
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
    view = finder.findRequiredView(source, R.id.recyclerview_product, "field 'recyclerviewProduct'");
    target.recyclerviewProduct = (WrapRecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_product, "field 'swipeRefreshProduct'");
    target.swipeRefreshProduct = (SwipeRefreshLayout) view;
  }

  /**
   * Nulls every field that inject set. The fragment's response callbacks check recyclerviewProduct
   * and swipeRefreshProduct for null, so after this runs they can tell the view is gone.
   */
  public static void reset(SingleProductFragment target) {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.recyclerviewProduct = null;
    target.swipeRefreshProduct = null;
  }
}
