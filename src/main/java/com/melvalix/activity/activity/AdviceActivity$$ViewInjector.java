/*
 * Binds the ten views of AdviceActivity's feedback layout to its fields by id, and clears them
 * again. For each field, inject pairs a lookup in the source with a cast to the field's type, so a
 * view of a different class fails at the cast. reset sets every field back to null in the same
 * order, and after that the activity must not use them.
 */
package com.melvalix.activity.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AdviceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdviceActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so every id listed here must exist in the
    // layout passed as source.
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
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.textView6 = (TextView) view;
  }

  /**
   * Drops the view references so the activity no longer holds on to the old view tree.
   */
  public static void reset(AdviceActivity target) {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.etInput = null;
    target.etNumber = null;
    target.textView6 = null;
  }
}
