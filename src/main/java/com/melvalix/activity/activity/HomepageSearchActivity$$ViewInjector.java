/*
 * Binds eight views of the search layout to the matching fields of HomepageSearchActivity and
 * clears them again. inject looks each id up in source through the finder and casts the result to
 * the field's declared type, so each id in the layout must resolve to a view of that type. reset
 * nulls the same eight fields, so the activity stops holding view references. Each field assigned
 * in inject has a matching null in reset.
 */
package com.melvalix.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;
import com.melvalix.activity.utils.FlowViewGroup;

// Generated code from Butter Knife. Do not modify!
public class HomepageSearchActivity$$ViewInjector {
  /**
   * Each quoted description names the target field, so a lookup that finds no view for an id
   * reports which field it was meant for.
   */
  public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.HomepageSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_homepage_search, "field 'etHomepageSearch'");
    target.etHomepageSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_homepage_search_cancle, "field 'tvHomepageSearchCancle'");
    target.tvHomepageSearchCancle = (TextView) view;
    view = finder.findRequiredView(source, R.id.fvg_search_all, "field 'fvgSearchAll'");
    target.fvgSearchAll = (FlowViewGroup) view;
    view = finder.findRequiredView(source, R.id.activity_homepage_search, "field 'activityHomepageSearch'");
    target.activityHomepageSearch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lvSearchHistory'");
    target.lvSearchHistory = (ListView) view;
    view = finder.findRequiredView(source, R.id.lin_search_history, "field 'linSearchHistory'");
    target.linSearchHistory = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_sr_null, "field 'llSrNull'");
    target.llSrNull = (LinearLayout) view;
  }

  /**
   * Takes no finder or source because it only clears fields and touches no views.
   */
  public static void reset(com.melvalix.activity.activity.HomepageSearchActivity target) {
    target.etHomepageSearch = null;
    target.tvHomepageSearchCancle = null;
    target.fvgSearchAll = null;
    target.activityHomepageSearch = null;
    target.lvSearchHistory = null;
    target.linSearchHistory = null;
    target.lvSearchResult = null;
    target.llSrNull = null;
  }
}
