/*
 * Each test starts the stub server and drives YouKuActivity with the splash image extra, then
 * checks what the five second countdown and a tap on the picture start next.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.content.Intent;

import com.melvalix.Host;
import com.melvalix.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash advert counts down five seconds; a tap opens the advert page. */
@RunWith(RobolectricTestRunner.class)
public class YouKuActivityTest {
    private Activity advert() throws Exception {
        Host.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouKuActivity.class)
                .putExtra("floatImage", "advert_splash.png")
                .putExtra("floatResponse", "https://wap.example/advert/spring.html");
        Activity youKu = Host.launch(YouKuActivity.class, intent);
        // One second in, the skip button has counted down once.
        Host.idle(1000);
        Host.screenshot(youKu, "YouKuActivity");
        return youKu;
    }

    @Test
    public void countdownEndOpensMain() throws Exception {
        Activity youKu = advert();
        assertEquals("跳过 4s", Host.texts(youKu).get(0));
        // 4.5 more seconds runs past the end, so MainActivity must be the next activity started.
        Host.idle(4500);
        Host.nextIntent(MainActivity.class);
    }

    @Test
    public void backDuringTheCountdownOpensNothing() throws Exception {
        Host.startServer();
        ActivityController<YouKuActivity> youKu = Robolectric.buildActivity(YouKuActivity.class,
                new Intent().putExtra("floatImage", "advert_splash.png")).setup();
        // Back, a full teardown and six idle seconds: a countdown still running would start
        // MainActivity.
        youKu.get().onBackPressed();
        youKu.pause().stop().destroy();
        Host.idle(6000);
        assertNull(Host.next());
    }

    @Test
    public void tapOpensTheAdvertThenMain() throws Exception {
        Activity youKu = advert();
        youKu.findViewById(R.id.iv_picture).performClick();
        Intent advert = Host.nextIntent(AdvertActivity.class);
        assertEquals("https://wap.example/advert/spring.html", advert.getStringExtra("advert"));
        // While the advert page is open, the countdown starts nothing.
        Host.idle(5000);
        assertNull(Host.next());
        // Only the advert page's result, code 2 here, leads on to MainActivity.
        shadowOf(youKu).receiveResult(advert, 2, new Intent());
        Host.nextIntent(MainActivity.class);
    }
}
