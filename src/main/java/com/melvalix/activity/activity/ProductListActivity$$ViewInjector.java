/*
 * Looks up the product list screen's back icon and list view by id, casts them and stores them on
 * the activity; reset later nulls both fields.
 */
package com.melvalix.activity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class ProductListActivity$$ViewInjector {
    /**
     * Each description string names the field in the error the finder raises when that id is
     * absent from source.
     */
    public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.ProductListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pl_back, "field 'ivPlBack'");
        target.ivPlBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rv_product_list, "field 'rvProductList'");
        target.rvProductList = (RecyclerView) view;
    }

    public static void reset(com.melvalix.activity.activity.ProductListActivity target) {
        target.ivPlBack = null;
        target.rvProductList = null;
    }
}
