/*
 * Binds each view field of a PersonalFragment to the view with the matching resource id in a given
 * source, and clears those fields again. inject looks up 24 ids in a fixed order through the
 * Finder and casts each result to the field's declared widget type. reset sets the same 24 fields
 * to null. PersonalFragment reaches this class through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView, so the fields are usable only between those two calls.
 */
package com.melvalix.activity.homeFragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class PersonalFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from source, so
   * a layout missing any of these ids fails at binding time rather than at first use; a view of
   * another type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.homeFragment.PersonalFragment target, Object source) {
    View view;
    // The single local view is reused for every lookup; only the assignment to the target field
    // keeps each reference.
    view = finder.findRequiredView(source, R.id.tool_back, "field 'toolBack'");
    target.toolBack = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tool_title, "field 'toolTitle'");
    target.toolTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tool_save, "field 'toolSave'");
    target.toolSave = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_blacklist, "field 'imgBlacklist'");
    target.imgBlacklist = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    // The avatar is cast to the app's own CircleImageView, so the layout must declare that exact
    // class for R.id.iv_head.
    target.ivHead = (com.melvalix.activity.utils.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvCollection = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'rlCollection'");
    target.rlCollection = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage'");
    target.rlMessage = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_cache, "field 'rlCache'");
    target.rlCache = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_advice, "field 'rlAdvice'");
    target.rlAdvice = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout'");
    target.rlAbout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit'");
    target.tvExit = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the fields inject set, dropping the fragment's references to the destroyed view
   * tree; any code running afterwards, such as a late network callback, sees null here and must
   * check for it.
   */
  public static void reset(com.melvalix.activity.homeFragment.PersonalFragment target) {
    target.toolBack = null;
    target.toolTitle = null;
    target.toolSave = null;
    target.imgBlacklist = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.toolbar = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivEdit = null;
    target.tvCollection = null;
    target.rlCollection = null;
    target.rlOrder = null;
    target.rlMessage = null;
    target.tvCache = null;
    target.rlCache = null;
    target.rlAdvice = null;
    target.textView2 = null;
    target.textView3 = null;
    target.rlShare = null;
    target.textView4 = null;
    target.textView5 = null;
    target.rlAbout = null;
    target.tvExit = null;
  }
}
