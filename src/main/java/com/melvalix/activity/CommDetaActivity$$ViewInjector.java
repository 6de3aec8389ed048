/*
 * Binds a CommDetaActivity's views to its fields and unbinds them again. inject looks up each
 * required view by resource id through the ButterKnife finder and casts it to the field's widget
 * type. reset sets the same seven fields back to null.
 */
package com.melvalix.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CommDetaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.melvalix.activity.CommDetaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tp_cd, "field 'ivTpCd'");
    target.ivTpCd = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_cd, "field 'lvCd'");
    target.lvCd = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.txt_comm_title, "field 'txtCommTitle'");
    target.txtCommTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_comm_num, "field 'txtCommNum'");
    target.txtCommNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_cd, "field 'rlCd'");
    target.rlCd = (android.widget.RelativeLayout) view;
    // The lin_write_commend view lands in the field ivPlPop. The quoted text names that field in
    // the finder's error when a required view is absent from the layout.
    view = finder.findRequiredView(source, R.id.lin_write_commend, "field 'ivPlPop'");
    target.ivPlPop = (android.widget.LinearLayout) view;
  }

  /**
   * Drops every view reference, so the fields stay null until inject runs again.
   */
  public static void reset(com.melvalix.activity.CommDetaActivity target) {
    target.ivTpCd = null;
    target.ivBack = null;
    target.lvCd = null;
    target.txtCommTitle = null;
    target.txtCommNum = null;
    target.rlCd = null;
    target.ivPlPop = null;
  }
}
