/*
 * Logs in on the personal tab, opens the advice screen from it and checks three cases in order: no
 * text, text without a contact, and a full send. Each refusal must show its toast, leave the
 * server's advice list at its old size and keep the screen open. The send must close the screen,
 * show the thanks toast and append an entry with the account, the contact and the text.
 */
package com.melvalix.activity.activity;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Advice from the personal tab is sent and stored; an empty field is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {
    @Before
    public void setUp() {
        LoggedIn.reset();
    }

    @Test
    public void sendsAndStoresTheAdviceAndRefusesEmptyFields() throws Exception {
        // Read before anything is sent; the later size checks rely on this array reflecting what
        // the server stores.
        JsonArray stored = Host.server().area("personal").getAsJsonArray("advice");
        int before = stored.size();
        MainActivity main = LoggedIn.personalTab("13800000001", "secret1");
        main.findViewById(R.id.rl_advice).performClick();
        AdviceActivity advice = (AdviceActivity) Host.next();
        assertTrue(Host.texts(advice).containsAll(java.util.Arrays.asList("意见反馈", "发送")));

        advice.findViewById(R.id.tool_save).performClick();
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_input)).setText("希望增加夜间模式");
        advice.findViewById(R.id.tool_save).performClick();
        assertEquals("请输入QQ或电话", ShadowToast.getTextOfLatestToast());
        // Gives any request time to reach the server, so the unchanged size shows that nothing was
        // sent.
        Host.idle(500);
        assertEquals(before, stored.size());
        assertFalse(advice.isFinishing());

        ((EditText) advice.findViewById(R.id.et_number)).setText("13800000001");
        // Taken with both fields filled, before the send closes the screen.
        Host.screenshot(advice, "N18-AdviceActivity");
        advice.findViewById(R.id.tool_save).performClick();
        // Finishing is the sign that the send completed; waitFor runs the looper until then, or
        // for up to ten seconds.
        assertTrue(Host.waitFor(advice::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject sent = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("1001", sent.get("AccountId").getAsString());
        assertEquals("13800000001", sent.get("Contact").getAsString());
        assertEquals("希望增加夜间模式", sent.get("Content").getAsString());
    }
}
