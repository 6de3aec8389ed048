/*
 * Opens the all-products screen from the main screen's latest-products header and checks paging
 * and opening a product. While the list loads, it waits for the share count in the server's census
 * object to reach 1. It checks that the first page holds ten items, scrolls to the tenth to append
 * a second page, and taps the first product, expecting product 1's detail.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.Screen;
import com.melvalix.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All products, paged, reached from the home header's latest products. */
@RunWith(RobolectricTestRunner.class)
public class NewSingleActivityTest {
    @Test
    public void listsProductsPageByPageAndOpensOne() throws Exception {
        LoggedIn.reset();
        // The census object is held by reference, so later reads see what the server records in it
        // during the test.
        JsonObject census = Host.server().area("current").getAsJsonObject("census");
        Activity main = Host.launch(MainActivity.class, null);
        assertTrue(Screen.shows(main, "最新单品"));
        main.findViewById(R.id.lin_latest_single_product).performClick();
        Activity products = Host.next();
        assertTrue(products instanceof NewSingleActivity);
        assertTrue(Screen.shows(products, "六寸活底蛋糕模"));
        // has is checked first because Gson's get returns null for a missing key, and getAsInt
        // would throw on that null.
        assertTrue(Screen.until(() -> census.has("share") && census.get("share").getAsInt() == 1));
        Screen.picture(products, "N5-new-single");
        RecyclerView list = products.findViewById(R.id.rv_new_single);
        assertEquals(10, list.getAdapter().getItemCount());
        // Reaching the tenth item asks for the next page; Screen.until polls until the count
        // passes ten.
        list.smoothScrollToPosition(9);
        assertTrue("page 2 appended", Screen.until(() -> list.getAdapter().getItemCount() > 10));
        // The list goes back to the top so that row 0 is laid out and its view holder is not null.
        list.scrollToPosition(0);
        Host.idle(200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_single_picture).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("productId", 0));
    }
}
