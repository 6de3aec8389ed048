/*
 * Fills and clears AdvertActivity's two view fields. inject looks up each id in the source and
 * casts the result to the field's type, and reset sets both fields back to null so the old views
 * are no longer referenced.
 */
package com.melvalix.activity.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AdvertActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdvertActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so inject has to run after the layout holding
    // both ids has been set.
    view = finder.findRequiredView(source, R.id.wv_advert, "field 'wvAdvert'");
    target.wvAdvert = (WebView) view;
    view = finder.findRequiredView(source, R.id.activity_advert, "field 'activityAdvert'");
    target.activityAdvert = (LinearLayout) view;
  }

  public static void reset(AdvertActivity target) {
    target.wvAdvert = null;
    target.activityAdvert = null;
  }
}
