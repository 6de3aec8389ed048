/*
 * Copies the views found in a layout into the widget fields of a RecommendFragment, and clears
 * those fields again. The fragment calls inject through ButterKnife.inject once its layout is
 * inflated, then calls reset through ButterKnife.reset when its view is destroyed.
 */
package com.melvalix.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class RecommendFragment$$ViewInjector
{
    /**
     * Looks up each id in source and casts the view to the field's declared type. findRequiredView
     * fails with the quoted field name if an id is missing from the layout, so a missing id is
     * reported by field rather than left as a null field.
     */
    public static void inject(ButterKnife.Finder finder, final RecommendFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.txt_relocation, "field 'txtRelocation'");
        target.txtRelocation = (TextView)view;
        view = finder.findRequiredView(source, R.id.lay_recity, "field 'layRecity'");
        target.layRecity = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.txtrestore, "field 'txtrestore'");
        target.txtrestore = (TextView)view;
        view = finder.findRequiredView(source, R.id.txt_line_restore, "field 'txtLineRestore'");
        target.txtLineRestore = (TextView)view;
        view = finder.findRequiredView(source, R.id.txtredissertation, "field 'txtredissertation'");
        target.txtredissertation = (TextView)view;
        view = finder.findRequiredView(source, R.id.txt_line_redissertation, "field 'txtLineRedissertation'");
        target.txtLineRedissertation = (TextView)view;
        view = finder.findRequiredView(source, R.id.recommendtabPager, "field 'recommendtabPager'");
        target.recommendtabPager = (ViewPager)view;
    }

    /**
     * Nulls every injected field so the fragment stops referencing views of a destroyed hierarchy;
     * after this the fields must not be touched until inject runs again.
     */
    public static void reset(RecommendFragment target)
    {
        target.txtRelocation = null;
        target.layRecity = null;
        target.txtrestore = null;
        target.txtLineRestore = null;
        target.txtredissertation = null;
        target.txtLineRedissertation = null;
        target.recommendtabPager = null;
    }
}
