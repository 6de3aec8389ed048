/*
 * Drives registration from end to end against the server. The code button refuses an empty phone.
 * With a phone, it starts a countdown, and the server records a code under personal.codes. A wrong
 * code is refused and leaves the screen open, while the issued code registers the user, whose
 * record the server then holds. The main looper is then advanced past the countdown so the button
 * becomes clickable again. A second test checks that the agreement link loads its page in a
 * WebView.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register from the login screen: the code with its 60 s countdown, then register with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The same phone is used for the code request, the codes lookup and the final user lookup, so
     * all three refer to one account.
     */
    private static final String PHONE = "13900000015";

    @Before
    public void setUp() {
        LoggedIn.reset();
    }

    @Test
    public void registersWithTheIssuedCode() throws Exception {
        LoginActivity login = Host.launch(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = (RegisterActivity) Host.next();
        TextView getCode = (TextView) register.findViewById(R.id.tv_code);
        getCode.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // The refused request must not start the countdown, so the button stays clickable.
        assertTrue(getCode.isClickable());

        field(register, R.id.et_phone, PHONE);
        getCode.performClick();
        // Running the queued main-thread work lets the countdown's first tick set the label before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        JsonObject codes = Host.server().area("personal").getAsJsonObject("codes");
        // The code is issued by a server reply that arrives later, so the test polls for it.
        assertTrue(Host.waitFor(() -> codes.has(PHONE)));
        String code = codes.get(PHONE).getAsString();

        field(register, R.id.et_password, "pass15");
        // This picks a code that always differs from the issued one: if the issued code is 000000,
        // 111111 is typed, otherwise 000000.
        field(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.bt_ok).performClick();
        // The refusal comes back from the server, so the test waits for the toast instead of
        // reading it at once.
        assertTrue(Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());

        field(register, R.id.et_code, code);
        Host.screenshot(register, "N15-RegisterActivity");
        register.findViewById(R.id.bt_ok).performClick();
        assertTrue(Host.waitFor(register::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = StubServer.find(Host.server().data.getAsJsonArray("users"), "Phone", PHONE);
        assertNotNull(user);
        assertEquals("pass15", user.get("Password").getAsString());

        // This advances the main looper's clock by 61 s, one second past the 60 s countdown, so
        // the countdown finishes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void agreementOpensItsScreen() throws Exception {
        RegisterActivity register = Host.launch(RegisterActivity.class, null);
        register.findViewById(R.id.tv_agreement).performClick();
        Activity agreement = Host.next();
        assertTrue(agreement instanceof AgreementActivity);
        WebView page = (WebView) agreement.findViewById(R.id.wv_agreement);
        assertEquals("http://wap.example/agreement/", shadowOf(page).getLastLoadedUrl());
        Host.screenshot(agreement, "N15-AgreementActivity");
    }

    /**
     * This helper sets the text of the EditText with the given id; the cast fails if that view is
     * not an EditText.
     */
    private static void field(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
