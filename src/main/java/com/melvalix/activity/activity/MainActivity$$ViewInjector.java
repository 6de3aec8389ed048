/*
 * Connects the ten views that MainActivity uses, such as the fragment container, the tab icons,
 * the tab labels and the tab click areas, to the activity's fields, and clears them again. inject
 * finds each view id inside source through the finder, casts it to the field's widget type and
 * stores it on the target. reset sets the same ten fields back to null.
 */
package com.melvalix.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class MainActivity$$ViewInjector {
  /**
   * The finder hides what source is, so the same lookups work on any source it supports. Each
   * findRequiredView call passes a description of the field, which ButterKnife uses to name that
   * field in the error it raises when the id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_homecontext, "field 'flHomecontext'");
    target.flHomecontext = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.img_homepage, "field 'imgHomepage'");
    target.imgHomepage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_homepage, "field 'tvHomepage'");
    target.tvHomepage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_singleproduct, "field 'imgSingleproduct'");
    target.imgSingleproduct = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_singleproduct, "field 'tvSingleproduct'");
    target.tvSingleproduct = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_personalpage, "field 'imgPersonalpage'");
    target.imgPersonalpage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_personalpage, "field 'tvPersonalpage'");
    target.tvPersonalpage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rel_homepage, "field 'relHomepage'");
    target.relHomepage = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_singleproduct, "field 'relSingleproduct'");
    target.relSingleproduct = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_personal, "field 'relPersonal'");
    target.relPersonal = (android.widget.RelativeLayout) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the target holds no references to
   * views from the old layout.
   */
  public static void reset(com.melvalix.activity.activity.MainActivity target) {
    target.flHomecontext = null;
    target.imgHomepage = null;
    target.tvHomepage = null;
    target.imgSingleproduct = null;
    target.tvSingleproduct = null;
    target.imgPersonalpage = null;
    target.tvPersonalpage = null;
    target.relHomepage = null;
    target.relSingleproduct = null;
    target.relPersonal = null;
  }
}
