/*
 * Serves as ButterKnife's injection helper for the CommDetaAdapter row holder, binding and
 * clearing the holder's child views by resource id. inject looks up each required view through the
 * given finder in the source and casts it into the matching holder field. reset nulls the same
 * thirteen fields so the holder stops referencing the views. The string passed with each id names
 * the field in the error that ButterKnife raises when a required view is missing from the layout.
 */
package com.melvalix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;
import com.melvalix.view.RoundImageView;

public class CommDetaAdapter$ViewHolder$$ViewInjector {
    /**
     * Reached through ButterKnife.inject in the ViewHolder constructor, with source being the
     * inflated row view.
     */
    public static void inject(ButterKnife.Finder finder, final CommDetaAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_tx, "field 'ivTx'");
        // Each cast is unchecked against the layout: a view of another type under this id throws
        // ClassCastException here.
        target.ivTx = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name_cd, "field 'tvNameCd'");
        target.tvNameCd = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_data_cd, "field 'tvDataCd'");
        target.tvDataCd = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content_cd, "field 'tvContentCd'");
        target.tvContentCd = (TextView) view;
        view = finder.findRequiredView(source, R.id.pic1, "field 'pic1'");
        target.pic1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pic2, "field 'pic2'");
        target.pic2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pic3, "field 'pic3'");
        target.pic3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pic4, "field 'pic4'");
        target.pic4 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pic5, "field 'pic5'");
        target.pic5 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pic6, "field 'pic6'");
        target.pic6 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_pic, "field 'rlPic'");
        target.rlPic = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_re, "field 'tvRe'");
        target.tvRe = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_name_re, "field 'tvNameRe'");
        target.tvNameRe = (TextView) view;
    }

    /**
     * Undoes inject by nulling each of the fields it assigned.
     */
    public static void reset(CommDetaAdapter.ViewHolder target) {
        target.ivTx = null;
        target.tvNameCd = null;
        target.tvDataCd = null;
        target.tvContentCd = null;
        target.pic1 = null;
        target.pic2 = null;
        target.pic3 = null;
        target.pic4 = null;
        target.pic5 = null;
        target.pic6 = null;
        target.rlPic = null;
        target.tvRe = null;
        target.tvNameRe = null;
    }
}
