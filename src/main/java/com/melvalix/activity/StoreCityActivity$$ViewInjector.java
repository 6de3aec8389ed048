/*
 * Generated ButterKnife binding that copies four views from StoreCityActivity's layout into its
 * package-private fields, and clears them again.
 */
package com.melvalix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class StoreCityActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent and puts the quoted field text in its message;
   * each cast fails if the view has another type.
   */
  public static void inject(ButterKnife.Finder finder, final StoreCityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_back, "field 'layBack'");
    target.layBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_news_title, "field 'txtNewsTitle'");
    target.txtNewsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.lay_share, "field 'layShare'");
    target.layShare = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_store_city, "field 'listStoreCity'");
    target.listStoreCity = (ListView) view;
  }

  /**
   * Nulls the same four fields, releasing the views.
   */
  public static void reset(StoreCityActivity target) {
    target.layBack = null;
    target.txtNewsTitle = null;
    target.layShare = null;
    target.listStoreCity = null;
  }
}
