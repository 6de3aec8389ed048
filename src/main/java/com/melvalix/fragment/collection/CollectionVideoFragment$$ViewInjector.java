/*
 * Binds the three views of a CollectionVideoFragment layout to its fields and clears them again:
 * inject fills imgBackound, lvShopping and mainPullRefresh from the source, and reset sets all
 * three back to null, which the fragment calls from onDestroyView.
 */
package com.melvalix.fragment.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;
import com.melvalix.view.PullToRefreshView;

public class CollectionVideoFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, so all three ids must exist in the view passed as
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final CollectionVideoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_backound, "field 'imgBackound'");
    target.imgBackound = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_shopping, "field 'lvShopping'");
    target.lvShopping = (ListView) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh, "field 'mainPullRefresh'");
    target.mainPullRefresh = (PullToRefreshView) view;
  }

  public static void reset(CollectionVideoFragment target) {
    target.imgBackound = null;
    target.lvShopping = null;
    target.mainPullRefresh = null;
  }
}
