/*
 * Binds the three views MyGoodsFragment needs from its inflated layout, by id, into the fragment's
 * package-private fields. findRequiredView fails with the quoted field name when an id is missing.
 * reset clears the fields again.
 */
package com.melvalix.activity.homeFragment.mycollectionfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;

public class MyGoodsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyGoodsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_goods, "field 'recyclerviewGoods'");
    target.recyclerviewGoods = (WrapRecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_goods, "field 'swipeRefreshGoods'");
    target.swipeRefreshGoods = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
    target.llNull = (LinearLayout) view;
  }

  /**
   * Nulls every bound field. MyGoodsFragment's network callback checks swipeRefreshGoods for null
   * to tell that the view has been torn down.
   */
  public static void reset(MyGoodsFragment target) {
    target.recyclerviewGoods = null;
    target.swipeRefreshGoods = null;
    target.llNull = null;
  }
}
