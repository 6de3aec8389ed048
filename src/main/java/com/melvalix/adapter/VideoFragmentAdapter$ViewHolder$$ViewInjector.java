/*
 * Binds the four fields of a VideoFragmentAdapter.ViewHolder to a row's child views, and clears
 * them again. inject finds each view by id in the source through the finder and casts it to its
 * field's type. reset sets the same fields to null. inject must run before the holder's fields are
 * read.
 */
package com.melvalix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class VideoFragmentAdapter$ViewHolder$$ViewInjector {
  /**
   * A cast fails with a ClassCastException if the layout gives one of these ids to another widget
   * class.
   */
  public static void inject(ButterKnife.Finder finder, final VideoFragmentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_list_line_videobg, "field 'imgListLineVideobg'");
    target.imgListLineVideobg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rel_list_line_video, "field 'relListLineVideo'");
    target.relListLineVideo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.txt_list_video_title, "field 'txtListVideoTitle'");
    target.txtListVideoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_list_video_time, "field 'txtListVideoTime'");
    target.txtListVideoTime = (TextView) view;
  }

  public static void reset(VideoFragmentAdapter.ViewHolder target) {
    target.imgListLineVideobg = null;
    target.relListLineVideo = null;
    target.txtListVideoTitle = null;
    target.txtListVideoTime = null;
  }
}
