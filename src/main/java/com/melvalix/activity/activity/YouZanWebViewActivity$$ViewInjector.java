/*
 * Binds YouZanWebViewActivity's store browser, title text and back button fields to views found by
 * id, and reset clears them to null. Each lookup is required, and the view under wb_youzan is cast
 * to YouzanBrowser, so the layout must declare that type.
 */
package com.melvalix.activity.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;
import com.youzan.sdk.web.plugin.YouzanBrowser;

public class YouZanWebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YouZanWebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_youzan, "field 'wbYouzan'");
    target.wbYouzan = (YouzanBrowser) view;
    view = finder.findRequiredView(source, R.id.tool_title, "field 'toolTitle'");
    target.toolTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tool_back, "field 'toolBack'");
    target.toolBack = (LinearLayout) view;
  }

  public static void reset(YouZanWebViewActivity target) {
    target.wbYouzan = null;
    target.toolTitle = null;
    target.toolBack = null;
  }
}
