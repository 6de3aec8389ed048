/*
 * Binds each view field of DetailsAdapter.ViewHolder to the view with the matching id under a
 * source view, and clears those fields again. ButterKnife.inject, called from the ViewHolder
 * constructor, routes to inject here. Each id is looked up through the finder as a required view,
 * so a layout without one of these ids fails at bind time rather than leaving a null field. reset
 * drops every reference so the holder no longer keeps the row's views.
 */
package com.melvalix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;
import com.melvalix.view.RoundImageView;

public class DetailsAdapter$ViewHolder$$ViewInjector {
  /**
   * Fills all fifteen fields in a fixed order. The quoted string names the field the finder
   * reports if the id is absent under source.
   */
  public static void inject(ButterKnife.Finder finder, final DetailsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tx, "field 'ivTx'");
    // The cast must match the view class in the layout, or a ClassCastException is thrown here;
    // the other casts below follow the same rule.
    target.ivTx = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_builds, "field 'tvBuilds'");
    target.tvBuilds = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_one, "field 'rlOne'");
    target.rlOne = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_namereply, "field 'tvNamereply'");
    target.tvNamereply = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contreply, "field 'tvContreply'");
    target.tvContreply = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buildsreply, "field 'tvBuildsreply'");
    target.tvBuildsreply = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_datareply, "field 'tvDatareply'");
    target.tvDatareply = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply'");
    target.rlReply = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cont, "field 'tvCont'");
    target.tvCont = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hf, "field 'tvHf'");
    target.tvHf = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_hf, "field 'ivHf'");
    target.ivHf = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_conunt, "field 'tvConunt'");
    target.tvConunt = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = (ImageView) view;
  }

  /**
   * Sets every field injected above back to null. It touches only the holder, not the views
   * themselves.
   */
  public static void reset(DetailsAdapter.ViewHolder target) {
    target.ivTx = null;
    target.tvName = null;
    target.tvBuilds = null;
    target.tvData = null;
    target.rlOne = null;
    target.tvNamereply = null;
    target.tvContreply = null;
    target.tvBuildsreply = null;
    target.tvDatareply = null;
    target.rlReply = null;
    target.tvCont = null;
    target.tvHf = null;
    target.ivHf = null;
    target.tvConunt = null;
    target.ivZan = null;
  }
}
