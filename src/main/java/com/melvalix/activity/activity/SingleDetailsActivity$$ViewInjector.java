/*
 * Binds the views of the product detail screen into the activity's fields, and clears them again.
 * inject() looks up each layout id in the given source and casts the result into the matching
 * package-visible field of the target. reset() nulls the same eighteen fields. The activity's
 * onCreate calls ButterKnife.inject(this) right after setContentView, so every id must already be
 * in the inflated layout when this runs.
 */
package com.melvalix.activity.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;
import com.melvalix.activity.utils.banner.SimpleImageBanner2;

public class SingleDetailsActivity$$ViewInjector {
  /**
   * The source is the object that views are searched in, and with ButterKnife.inject(this) it is
   * the activity itself. Each cast assumes the layout element's type matches the field's type, so
   * a mismatch fails with a ClassCastException here on first bind rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final SingleDetailsActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description names the
    // field in that error, so a layout change that drops one of these ids surfaces here.
    view = finder.findRequiredView(source, R.id.img_td_head, "field 'imgTdHead'");
    target.imgTdHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_head_video, "field 'ivHeadVideo'");
    target.ivHeadVideo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sib_td_banner, "field 'sibTdBanner'");
    target.sibTdBanner = (SimpleImageBanner2) view;
    view = finder.findRequiredView(source, R.id.iv_td_back, "field 'ivTdBack'");
    target.ivTdBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rel_td_back, "field 'relTdBack'");
    target.relTdBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_td_title_head, "field 'tvTdTitleHead'");
    target.tvTdTitleHead = (TextView) view;
    view = finder.findRequiredView(source, R.id.tb_td_toolbar, "field 'tbTdToolbar'");
    target.tbTdToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.ctl_td_title, "field 'ctlTdTitle'");
    target.ctlTdTitle = (CollapsingToolbarLayout) view;
    view = finder.findRequiredView(source, R.id.abl_topic_detail, "field 'ablTopicDetail'");
    target.ablTopicDetail = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.rv_td_model, "field 'rvTdModel'");
    target.rvTdModel = (WrapRecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_td_collection, "field 'ivTdCollection'");
    target.ivTdCollection = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lin_td_collection, "field 'linTdCollection'");
    target.linTdCollection = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_td_share, "field 'linTdShare'");
    target.linTdShare = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_topic_product, "field 'tvTopicProduct'");
    target.tvTopicProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin_td_topic_product, "field 'linTdTopicProduct'");
    target.linTdTopicProduct = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_td_bottombar, "field 'linTdBottombar'");
    target.linTdBottombar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activity_topic_detail, "field 'activityTopicDetail'");
    target.activityTopicDetail = (CoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.lin_td_video, "field 'linTdVideo'");
    target.linTdVideo = (LinearLayout) view;
  }

  /**
   * Drops the activity's references to every view that inject() set. Afterwards all eighteen
   * fields are null, so any code that still touches them must run before this call or check for
   * null.
   */
  public static void reset(SingleDetailsActivity target) {
    target.imgTdHead = null;
    target.ivHeadVideo = null;
    target.sibTdBanner = null;
    target.ivTdBack = null;
    target.relTdBack = null;
    target.tvTdTitleHead = null;
    target.tbTdToolbar = null;
    target.ctlTdTitle = null;
    target.ablTopicDetail = null;
    target.rvTdModel = null;
    target.ivTdCollection = null;
    target.linTdCollection = null;
    target.linTdShare = null;
    target.tvTopicProduct = null;
    target.linTdTopicProduct = null;
    target.linTdBottombar = null;
    target.activityTopicDetail = null;
    target.linTdVideo = null;
  }
}
