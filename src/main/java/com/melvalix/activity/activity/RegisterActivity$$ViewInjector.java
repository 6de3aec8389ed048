/*
 * Looks up each of the registration screen's sixteen views by id in source, casts it to the
 * field's declared type and stores it on the activity; reset nulls the same sixteen fields. inject
 * needs the layout already in place, since every lookup is a required one.
 */
package com.melvalix.activity.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class RegisterActivity$$ViewInjector {
    /**
     * Lookups run in a fixed order and each is required, so the first id missing from source stops
     * the pass with an error naming that field, leaving the fields before it set and those after
     * it untouched.
     */
    public static void inject(ButterKnife.Finder finder, final com.melvalix.activity.activity.RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_border, "field 'ivBorder'");
        target.ivBorder = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tool_back, "field 'toolBack'");
        target.toolBack = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tool_title, "field 'toolTitle'");
        target.toolTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tool_save, "field 'toolSave'");
        target.toolSave = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_blacklist, "field 'imgBlacklist'");
        target.imgBlacklist = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.ivSearch = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
        target.rlSearch = (RelativeLayout) view;
        // The support Toolbar type is cast here, so the view under the toolbar id must be of that
        // class or the cast fails at runtime.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        // The three inputs read by the code and register handlers, phone, code and password, are
        // bound here and in the next lookups.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
        target.btOk = (Button) view;
        view = finder.findRequiredView(source, R.id.activity_register, "field 'activityRegister'");
        target.activityRegister = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
        target.tvAgreement = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
        target.ivChoose = (ImageView) view;
    }

    /**
     * Counterpart of inject: clears every field it set, so the activity no longer holds references
     * to these views.
     */
    public static void reset(com.melvalix.activity.activity.RegisterActivity target) {
        target.ivBorder = null;
        target.toolBack = null;
        target.toolTitle = null;
        target.toolSave = null;
        target.imgBlacklist = null;
        target.ivSearch = null;
        target.rlSearch = null;
        target.toolbar = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        target.etPassword = null;
        target.btOk = null;
        target.activityRegister = null;
        target.tvAgreement = null;
        target.ivChoose = null;
    }
}
