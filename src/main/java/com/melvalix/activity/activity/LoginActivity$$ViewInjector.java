/*
 * Binds the eight views of LoginActivity's layout to its fields and clears them again. inject
 * looks up each id in source through the ButterKnife finder and casts the view to the field's
 * declared widget type; reset sets every one of those fields back to null. Both methods must cover
 * the same fields, so that no view reference outlives a reset.
 */
package com.melvalix.activity.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.R;

public class LoginActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id stops binding with an error naming the
     * field in the given description; a widget type that differs from the layout's makes the cast
     * throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lay_weixin, "field 'layWeixin'");
        target.layWeixin = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lay_qq, "field 'layQq'");
        target.layQq = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lay_sina, "field 'laySina'");
        target.laySina = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
        target.btLogin = (Button) view;
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
        target.tvRegister = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget'");
        target.tvForget = (TextView) view;
    }

    /**
     * Drops every reference that inject set, so the activity no longer holds its views.
     */
    public static void reset(LoginActivity target) {
        target.layWeixin = null;
        target.layQq = null;
        target.laySina = null;
        target.etPhone = null;
        target.etPassword = null;
        target.btLogin = null;
        target.tvRegister = null;
        target.tvForget = null;
    }
}
