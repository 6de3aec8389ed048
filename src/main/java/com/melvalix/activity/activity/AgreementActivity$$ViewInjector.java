/*
 * Binds the ten views of AgreementActivity's layout, including the web view that shows the
 * agreement, to its fields by id, and clears them. For each field, inject pairs a findRequiredView
 * lookup with a cast, so a missing id or a view of another class makes the whole bind fail. reset
 * nulls the same fields once the views are no longer in use.
 */
package com.melvalix.activity.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AgreementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AgreementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_border, "field 'ivBorder'");
    target.ivBorder = (ImageView) view;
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
    // wvAgreement must be a WebView in the layout, because the activity calls loadUrl on it.
    view = finder.findRequiredView(source, R.id.wv_agreement, "field 'wvAgreement'");
    target.wvAgreement = (WebView) view;
    view = finder.findRequiredView(source, R.id.activity_agreement, "field 'activityAgreement'");
    target.activityAgreement = (LinearLayout) view;
  }

  /**
   * After reset the activity's view fields are null and must not be dereferenced.
   */
  public static void reset(AgreementActivity target) {
    target.ivBorder = null;
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.wvAgreement = null;
    target.activityAgreement = null;
  }
}
