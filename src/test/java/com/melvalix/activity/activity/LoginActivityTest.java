/*
 * Robolectric tests of the login screen against the server that LoggedIn.reset starts, each
 * beginning with no user. A phone login counts as successful when the screen finishes, when
 * UserInfoInit's static fields hold the account's token, push ID and nickname, and when
 * UserInfoDao stores exactly one user. A refusal counts when the screen stays open with nothing
 * stored. The type helper fills both input fields before each login click.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvalix.Host;
import com.melvalix.activity.R;
import com.melvalix.activity.db.dao.UserInfoDao;
import com.melvalix.activity.db.table.UserInfoTable;
import com.melvalix.activity.utils.UserInfoInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen the personal tab opens: phone login, third-party login, refusals, links. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * This runs before every test because UserInfoInit's static fields would otherwise carry a
     * login from the previous test into this one.
     */
    @Before
    public void setUp() {
        LoggedIn.reset();
    }

    @Test
    public void personalTabAsksForLoginAndPhoneLoginStoresTheUser() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, null);
        main.findViewById(R.id.rel_personal).performClick();
        // peekNextStartedActivity reads the started intent but leaves it queued, so Host.next()
        // can still take that same launch.
        Intent started = shadowOf(main).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = (LoginActivity) Host.next();
        Host.screenshot(login, "N14-LoginActivity");
        assertTrue(Host.texts(login).contains("登录"));
        type(login, "13800000001", "secret1");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(Host.waitFor(login::isFinishing));
        // The expected values are those of the account the server holds for this phone and
        // password.
        assertEquals("token-1001", UserInfoInit.token);
        assertEquals("1001", UserInfoInit.pushId);
        assertEquals("小美", UserInfoInit.nickName);
        // A count of exactly one shows that the login saved the user once and added no duplicate.
        List<UserInfoTable> stored = new UserInfoDao(login).getUsers();
        assertEquals(1, stored.size());
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyFieldsAreNotSent() {
        LoginActivity login = Host.launch(LoginActivity.class, null);
        // The first click has both fields empty, and the phone toast shows, so the phone is
        // checked before the password; the second click has a phone but an empty password.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "wrong");
        login.findViewById(R.id.bt_login).performClick();
        // The wrong password does reach the server, so 1500 ms gives the reply time to arrive;
        // after that the screen must still be open and nothing stored.
        Host.idle(1500);
        assertFalse(login.isFinishing());
        assertNull(UserInfoInit.token);
        assertTrue(new UserInfoDao(login).getUsers().isEmpty());
    }

    @Test
    public void thirdPartyLoginRegistersTheSignedInAccountOnce() {
        LoginActivity login = Host.launch(LoginActivity.class, null);
        // The third-party login needs no typed fields.
        login.findViewById(R.id.lay_qq).performClick();
        assertTrue(Host.waitFor(login::isFinishing));
        String token = UserInfoInit.token;
        // isNew is a Boolean, and assertTrue unboxes it, so a null value fails with a
        // NullPointerException instead of an assertion message.
        assertTrue(UserInfoInit.isNew);
        assertTrue(UserInfoInit.nickName.startsWith("用户"));
        assertEquals(token, new UserInfoDao(login).getUsers().get(0).getToken());
        // A second third-party login must reuse the account made the first time; an unchanged
        // token shows that no new account was registered.
        LoginActivity again = Host.launch(LoginActivity.class, null);
        again.findViewById(R.id.lay_qq).performClick();
        assertTrue(Host.waitFor(again::isFinishing));
        assertEquals(token, UserInfoInit.token);
    }

    @Test
    public void linksOpenRegisterAndForget() throws Exception {
        LoginActivity login = Host.launch(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        // getNextStartedActivity takes the register intent off the queue before the forget link is
        // clicked.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forget).performClick();
        Activity forget = Host.next();
        assertTrue(forget instanceof ForgetActivity);
        assertTrue(Host.texts(forget).contains("忘记密码"));
        Host.screenshot(forget, "N19-ForgetActivity");
    }

    /**
     * Both fields are always set, so an empty string clears whatever an earlier call typed.
     */
    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }
}
