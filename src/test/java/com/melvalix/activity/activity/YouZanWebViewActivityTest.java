/*
 * Tests the pages opened in YouZanWebViewActivity and MyOrderActivity. Each test sets the static
 * UserInfoInit fields, or leaves them reset, and then opens a page. It waits on the shadow web
 * view's last loaded URL, because the page loads only after a registration step. With no user set,
 * that step fails with a toast and nothing is loaded.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.melvalix.Host;
import com.melvalix.activity.R;
import com.melvalix.activity.Screen;
import com.melvalix.activity.utils.UserInfoInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Youzan pages (the banner's group buy, the personal tab's orders), shown once the user is registered with Youzan. */
@RunWith(RobolectricTestRunner.class)
public class YouZanWebViewActivityTest {
    /**
     * The same URL that HomepageFragmentTest expects in the youzanurl extra of banner item 2.
     */
    private static final String GROUP_BUY = "https://wap.shop-media.example/youzan/goods/christmas.html";

    @Before
    public void setUp() {
        // Empties the static user fields, which is what makes the second test run with no user.
        LoggedIn.reset();
    }

    @Test
    public void bannerOpensTheYouzanPageForTheRegisteredUser() throws Exception {
        // These four statics are the only user the activity has here; no login screen is driven.
        UserInfoInit.token = "token-1001";
        UserInfoInit.pushId = "1001";
        UserInfoInit.nickName = "小美";
        UserInfoInit.avatar = "avatar_1001.png";
        Activity page = openGroupBuy();
        // Polls rather than asserts at once, since the URL is loaded only after registration
        // finishes off the main flow.
        assertTrue(Screen.until(() -> GROUP_BUY.equals(shadowOf((WebView) page.findViewById(R.id.wb_youzan)).getLastLoadedUrl())));
        assertTrue(Host.texts(page).contains("团购详情"));
        Screen.picture(page, "N10-youzan");
    }

    @Test
    public void withNoUserTheRegistrationFailsAndNothingLoads() {
        Activity page = openGroupBuy();
        assertTrue(Screen.until(() -> ShadowToast.getTextOfLatestToast() != null));
        // A null last URL means the web view was never asked to load anything.
        assertNull(shadowOf((WebView) page.findViewById(R.id.wb_youzan)).getLastLoadedUrl());
    }

    @Test
    public void personalTabOpensTheOrders() throws Exception {
        UserInfoInit.token = "token-1001";
        UserInfoInit.pushId = "1001";
        // Only the token and pushId are set here, and the orders page still loads.
        Activity main = Host.launch(MainActivity.class, null);
        main.findViewById(R.id.rel_personal).performClick();
        // Gives the personal fragment time to attach before its rl_order row is looked up.
        Host.idle(500);
        main.findViewById(R.id.rl_order).performClick();
        Activity orders = Host.next();
        assertTrue(orders instanceof MyOrderActivity);
        // Waits for any URL first, so the exact-match assertion that follows does not fail just
        // because the page has not loaded yet.
        assertTrue(Screen.until(() -> shadowOf((WebView) orders.findViewById(R.id.wb_youzan)).getLastLoadedUrl() != null));
        assertEquals("https://h5.koudaitong.com/v2/orders/all?kdt_id=YOUR_KDT_ID",
                shadowOf((WebView) orders.findViewById(R.id.wb_youzan)).getLastLoadedUrl());
        assertTrue(Host.texts(orders).contains("订单详情"));
        Screen.picture(orders, "N10-my-order");
    }

    /**
     * Shared by both banner tests. It waits for the home text before tapping banner position 2 and
     * fails unless the next activity is YouZanWebViewActivity.
     */
    private static Activity openGroupBuy() {
        Activity main = Host.launch(MainActivity.class, null);
        assertTrue(Screen.shows(main, "周末烤一只戚风"));
        Screen.tapBanner(main, 2);
        Activity page = Host.next();
        assertTrue(page instanceof YouZanWebViewActivity);
        return page;
    }
}
