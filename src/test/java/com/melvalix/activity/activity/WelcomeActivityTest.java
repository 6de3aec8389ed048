/*
 * Checks the splash screen's two routes. Before launch, a user row is written to the local
 * database; after the splash delay, the test asserts that the UserInfoInit statics hold that row's
 * values. It then checks which screen starts next: the first splash advert's screen when that
 * advert is open, or MainActivity when its IsOpen is 0.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.content.Intent;

import com.melvalix.Host;
import com.melvalix.activity.db.dao.UserInfoDao;
import com.melvalix.activity.db.table.UserInfoTable;
import com.melvalix.activity.utils.UserInfoInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash restores the stored user, then routes by the splash adverts. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void setUp() {
        // Resets the static user fields, so a token seen afterwards can only come from the row the
        // splash read.
        LoggedIn.reset();
    }

    @Test
    public void restoresStoredUserAndOpensTheSplashAdvert() {
        // The row is stored before launch because the splash reads the database when it starts.
        new UserInfoDao(RuntimeEnvironment.getApplication()).addUser(
                new UserInfoTable("avatar_1001.png", "小美", "token-1001", "1001", false));
        Host.launch(WelcomeActivity.class, null);
        // Two seconds covers the splash's delay before it restores the user and starts the next
        // screen.
        Host.idle(2000);
        assertEquals("token-1001", UserInfoInit.token);
        assertEquals(Boolean.FALSE, UserInfoInit.isNew);
        Intent next = Host.nextIntent(YouKuActivity.class);
        // The advert's image name passes through as the floatImage extra, so YouKuActivity
        // receives the image from the server data.
        assertEquals("advert_splash.png", next.getStringExtra("floatImage"));
    }

    @Test
    public void noSplashAdvertGoesToMain() {
        // Closing the first advert on the stub server is enough to skip YouKuActivity, and the
        // splash then finishes itself.
        Host.server().area("current").getAsJsonArray("adverts").get(0).getAsJsonObject().addProperty("IsOpen", 0);
        Activity welcome = Host.launch(WelcomeActivity.class, null);
        Host.idle(2000);
        Host.nextIntent(MainActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
