/*
 * One Robolectric test of the main screen with nobody logged in. It waits for the advert dialog
 * that the launch shows and checks the three tab labels. Tapping the advert picture must start
 * topic 1's detail, and after the advert closes the personal tab must start the login screen.
 * Started intents are read from the application's shadow, which records starts made from the
 * dialog as well as from the activity.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.melvalix.Host;
import com.melvalix.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's three tabs and the float advert from youKu(1). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsTabsAndTheFloatAdvertThatOpensItsTopic() throws Exception {
        LoggedIn.reset();
        Activity main = Host.launch(MainActivity.class, null);
        // The advert appears some time after launch, so the test polls for it instead of checking
        // once.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The extra second lets the advert and tab labels settle before the texts are read and the
        // screenshots taken.
        Host.idle(1000);
        assertTrue(Host.texts(main).containsAll(java.util.Arrays.asList("首页", "单品", "我的")));
        Host.screenshot(main, "MainActivity");
        Dialog advert = ShadowDialog.getLatestDialog();
        Host.screenshot(advert.getWindow(), "MainActivity-advert");
        advert.findViewById(R.id.iv_advert_picture).performClick();
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // 0 is the default given to getIntExtra, so a missing topicId extra also fails this check.
        assertEquals(1, topic.getIntExtra("topicId", 0));
        // The advert is closed first so that the tab click reaches the main screen.
        advert.findViewById(R.id.iv_cancel_advert).performClick();
        main.findViewById(R.id.rel_personal).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
