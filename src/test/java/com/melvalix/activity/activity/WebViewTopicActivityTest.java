/*
 * Drives the H5 topic screen end to end: the home screen loads, a tap on the fourth banner item
 * opens WebViewTopicActivity, and the test checks the title, the page URL loaded into the web view
 * and the share dialog. Before launch, the stub server's topic 10 is edited so its ShareUrl is
 * empty.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.melvalix.Host;
import com.melvalix.activity.R;
import com.melvalix.activity.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 topic (banner SkipType 4): its title and page from the topic's detail, and its share. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTopicActivityTest {
    @Test
    public void loadsTheTopicPageByIdAndShares() throws Exception {
        // Clears the signed-in state left by earlier tests so the home screen starts from the same
        // data each time.
        LoggedIn.reset();
        // A topic without its own share link still shows its page.
        StubServer.find(Host.server().area("home").getAsJsonArray("topics"), "ID", "10").addProperty("ShareUrl", "");
        // The home text must be on screen before the banner tap, or the banner may still have no
        // items to route from.
        Activity main = Host.launch(MainActivity.class, null);
        assertTrue(Screen.shows(main, "周末烤一只戚风"));
        // Position 3 is the banner item whose route HomepageFragmentTest checks as
        // WebViewTopicActivity for id 10.
        Screen.tapBanner(main, 3);
        Activity page = Host.next();
        assertTrue(page instanceof WebViewTopicActivity);
        assertTrue(Screen.shows(page, "新年烘焙礼物"));
        WebView web = page.findViewById(R.id.wb_topic);
        // The URL is the topic's page, not its share link, so the empty ShareUrl has no effect on
        // what loads.
        assertEquals("https://wap.shop-media.example/topic/10.html", shadowOf(web).getLastLoadedUrl());
        Screen.picture(page, "N9-webview-topic");
        page.findViewById(R.id.img_blacklist).performClick();
        // The share dialog shows after a short delay, so the looper is run before ShadowDialog is
        // asked for it.
        Host.idle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(Host.texts(share.getWindow()).contains("朋友圈"));
    }
}
