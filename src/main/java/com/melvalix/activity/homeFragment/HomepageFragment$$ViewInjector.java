/*
 * Binds HomepageFragment's seven view fields to views in its layout by id, and clears them again.
 * ButterKnife.inject(this, view) in the fragment reaches inject, which looks up each id in source
 * through the finder and casts the result to the field's type. findRequiredView fails with the
 * quoted field description when an id is absent. ButterKnife.reset in onDestroyView reaches reset,
 * which sets the same seven fields to null so the fragment can tell that its view is gone.
 */
package com.melvalix.activity.homeFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;
import com.melvalix.activity.utils.banner.SimpleImageBanner;

public class HomepageFragment$$ViewInjector {
  /**
   * Each cast must match the layout's view class, or injection fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.homeFragment.HomepageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wrv_selected_topics, "field 'wrvSelectedTopics'");
    target.wrvSelectedTopics = (WrapRecyclerView) view;
    view = finder.findRequiredView(source, R.id.ssrl_homepage, "field 'ssrlHomepage'");
    target.ssrlHomepage = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.iv_homepage_search, "field 'ivHomepageSearch'");
    target.ivHomepageSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.homepage_banner, "field 'homepageBanner'");
    target.homepageBanner = (SimpleImageBanner) view;
    view = finder.findRequiredView(source, R.id.iv_td_head, "field 'ivTdHead'");
    target.ivTdHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rel_hp_searchbg, "field 'relHpSearchbg'");
    target.relHpSearchbg = (RelativeLayout) view;
  }

  public static void reset(com.melvalix.activity.homeFragment.HomepageFragment target) {
    target.wrvSelectedTopics = null;
    target.ssrlHomepage = null;
    target.ivHomepageSearch = null;
    target.toolbar = null;
    target.homepageBanner = null;
    target.ivTdHead = null;
    target.relHpSearchbg = null;
  }
}
