/*
 * Binds WebViewTopicActivity's four view fields to views found by id in the inflated layout, and
 * reset sets them back to null; the activity reaches this code through ButterKnife.inject(this).
 * Each lookup is required, so a missing id fails with the quoted field description, and a wrong
 * view type fails at the cast.
 */
package com.melvalix.activity.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class WebViewTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebViewTopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_topic, "field 'wbTopic'");
    target.wbTopic = (WebView) view;
    view = finder.findRequiredView(source, R.id.tool_title, "field 'toolTitle'");
    target.toolTitle = (TextView) view;
    // The share icon field imgShare is bound to the view with id img_blacklist.
    view = finder.findRequiredView(source, R.id.img_blacklist, "field 'imgShare'");
    target.imgShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tool_back, "field 'toolBack'");
    target.toolBack = (LinearLayout) view;
  }

  public static void reset(WebViewTopicActivity target) {
    target.wbTopic = null;
    target.toolTitle = null;
    target.imgShare = null;
    target.toolBack = null;
  }
}
