/*
 * Binds YouKuActivity's picture, root layout and countdown label fields to views found by id, and
 * reset sets all three back to null. Each lookup is required, so a missing id fails with the
 * quoted field description.
 */
package com.melvalix.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class YouKuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YouKuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_you_ku, "field 'activityYouKu'");
    target.activityYouKu = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  public static void reset(YouKuActivity target) {
    target.ivPicture = null;
    target.activityYouKu = null;
    target.tvTime = null;
  }
}
