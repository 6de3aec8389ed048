/*
 * Shared setup for the activity tests. reset clears the static login fields in UserInfoInit and
 * starts the server through Host. personalTab then logs a user in through the real screens and
 * leaves the main screen on its personal tab. Tests call reset first, so the first tap on the
 * personal tab meets no login and opens the login screen that personalTab fills in.
 */
package com.melvalix.activity.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.melvalix.Host;
import com.melvalix.activity.R;
import com.melvalix.activity.utils.UserInfoInit;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** The way to the personal tab when nobody is logged in: the tab opens the login screen first. */
public final class LoggedIn {
    private LoggedIn() {
    }

    /** Starts the server stand-in; nobody is logged in (as on a first start). */
    public static void reset() {
        // UserInfoInit's fields are static, so they keep their values between tests run in one
        // process; each one is cleared here so no login carries over.
        Host.startServer();
        UserInfoInit.avatar = null;
        UserInfoInit.nickName = null;
        UserInfoInit.token = null;
        UserInfoInit.pushId = null;
        UserInfoInit.isNew = null;
    }

    /** Opens the main screen, logs in through the login screen the personal tab opens, shows the tab. */
    public static MainActivity personalTab(String phone, String password) {
        MainActivity main = Host.launch(MainActivity.class, null);
        // The launch can show an advert dialog after a short delay; closing it keeps it from
        // covering the main screen during the clicks below.
        Host.idle(300);
        Dialog advert = ShadowDialog.getLatestDialog();
        if (advert != null && advert.isShowing()) {
            advert.findViewById(R.id.iv_cancel_advert).performClick();
        }
        main.findViewById(R.id.rel_personal).performClick();
        // The cast fails if the tap started anything other than the login screen.
        LoginActivity login = (LoginActivity) Host.next();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // The login screen finishing is the sign of a successful login; a refused login leaves it
        // open, and this assert fails.
        assertTrue(Host.waitFor(login::isFinishing));
        // This second tap comes with a login in place, so it shows the personal tab itself.
        main.findViewById(R.id.rel_personal).performClick();
        Host.idle(300);
        return main;
    }
}
