/*
 * Binds each view field of TopicDetailActivity to the view with its resource ID, and clears those
 * fields again. inject does one lookup per field through the supplied ButterKnife.Finder on source
 * and casts the result to the field's declared type. The content view holding all eighteen IDs
 * must therefore be set before inject is called. reset sets the same eighteen fields to null,
 * after which the activity must not touch them until inject runs again.
 */
package com.melvalix.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class TopicDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails when an ID is absent from source, and the quoted field text names the
   * field in that failure. A view whose class does not match its field's type fails at the cast
   * with a ClassCastException. The lookups do not depend on each other, but the first missing or
   * mismatched view stops the ones after it.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.TopicDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_td_head, "field 'imgTdHead'");
    target.imgTdHead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_head_video, "field 'ivHeadVideo'");
    target.ivHeadVideo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.sib_td_banner, "field 'sibTdBanner'");
    target.sibTdBanner = (com.melvalix.activity.utils.banner.SimpleImageBanner2) view;
    view = finder.findRequiredView(source, R.id.iv_td_back, "field 'ivTdBack'");
    target.ivTdBack = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rel_td_back, "field 'relTdBack'");
    target.relTdBack = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_td_title_head, "field 'tvTdTitleHead'");
    target.tvTdTitleHead = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tb_td_toolbar, "field 'tbTdToolbar'");
    target.tbTdToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.ctl_td_title, "field 'ctlTdTitle'");
    target.ctlTdTitle = (android.support.design.widget.CollapsingToolbarLayout) view;
    view = finder.findRequiredView(source, R.id.abl_topic_detail, "field 'ablTopicDetail'");
    target.ablTopicDetail = (android.support.design.widget.AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.rv_td_model, "field 'rvTdModel'");
    target.rvTdModel = (com.kevin.wraprecyclerview.WrapRecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_td_collection, "field 'ivTdCollection'");
    target.ivTdCollection = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.lin_td_collection, "field 'linTdCollection'");
    target.linTdCollection = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_td_share, "field 'linTdShare'");
    target.linTdShare = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_topic_product, "field 'tvTopicProduct'");
    target.tvTopicProduct = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lin_td_topic_product, "field 'linTdTopicProduct'");
    target.linTdTopicProduct = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_td_bottombar, "field 'linTdBottombar'");
    target.linTdBottombar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activity_topic_detail, "field 'activityTopicDetail'");
    target.activityTopicDetail = (android.support.design.widget.CoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.lin_td_video, "field 'linTdVideo'");
    target.linTdVideo = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls every field that inject assigns, dropping the activity's references to its views. It
   * does no lookup and needs no finder, so it also runs after an inject that stopped partway.
   */
  public static void reset(com.melvalix.activity.activity.TopicDetailActivity target) {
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
