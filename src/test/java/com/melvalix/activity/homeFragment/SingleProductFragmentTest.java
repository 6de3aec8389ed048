/*
 * Tests the product tab of MainActivity. The first test waits for the product list to fill, then
 * opens the first category in SingleMoldActivity and checks that only that category's products
 * appear. It then scrolls the main list to its end and checks that the next page arrives. The
 * second test empties the served products and checks that the category row still fills.
 */
package com.melvalix.activity.homeFragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.melvalix.Host;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.LoggedIn;
import com.melvalix.activity.activity.MainActivity;
import com.melvalix.activity.activity.SingleMoldActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's second tab lists categories and products; a category opens its own list. */
@RunWith(RobolectricTestRunner.class)
public class SingleProductFragmentTest {
    @Before
    public void setUp() {
        LoggedIn.reset();
    }

    @Test
    public void productTabPagesAndOpensACategory() throws Exception {
        Activity main = Host.launch(MainActivity.class, null);
        // Switches to the product tab; its lists exist only once the fragment is attached.
        main.findViewById(R.id.rel_singleproduct).performClick();
        Host.idle(100);
        final RecyclerView products = main.findViewById(R.id.recyclerview_product);
        // Polling for 11 adapter items waits for the first page; a check made right away could run
        // before the request returns.
        assertTrue(Host.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 11));
        // The extra second lets rows bind and images settle before texts are read and the screen
        // is captured.
        Host.idle(1000);
        assertTrue(Host.texts(main).containsAll(Arrays.asList("单品", "猜你喜欢", "六寸活底蛋糕模", "￥39.00")));
        Host.screenshot(main, "N11-single-product-tab");

        RecyclerView categories = main.findViewById(R.id.rv_head_top);
        categories.getChildAt(0).findViewById(R.id.iv_top).performClick();
        Activity mold = Host.next();
        assertEquals(SingleMoldActivity.class, mold.getClass());
        // The first category passes its Id as the string "1", not as an int extra.
        assertEquals("1", mold.getIntent().getStringExtra("Id"));
        final RecyclerView moldProducts = mold.findViewById(R.id.rv_single_mold);
        // Four laid-out children are what this category's screen shows for the served data.
        assertTrue(Host.waitFor(() -> moldProducts.getAdapter() != null && moldProducts.getChildCount() == 4));
        Host.idle(1000);
        assertTrue(Host.texts(mold).containsAll(Arrays.asList("蛋糕模具", "八寸戚风蛋糕模", "磅蛋糕长条模")));
        // A product from another category is absent, so the list is filtered by the category.
        assertFalse(Host.texts(mold).contains("卡通饼干切模八件套"));
        Host.screenshot(mold, "N11-single-mold");

        // Scrolling to position 10 reaches the end of the 11 items; that asks for the next page
        // and the count grows to 13.
        products.smoothScrollToPosition(10);
        assertTrue(Host.waitFor(() -> products.getAdapter().getItemCount() == 13));
    }

    @Test
    public void withNoProductsTheTabStillShowsItsCategories() {
        JsonArray products = Host.server().area("products").getAsJsonArray("products");
        // Removing elements empties the same array the stub server holds, so the next products
        // request returns an empty list.
        while (products.size() > 0) {
            products.remove(0);
        }
        Activity main = Host.launch(MainActivity.class, null);
        main.findViewById(R.id.rel_singleproduct).performClick();
        // Checks for null first, since the category list exists only after the tab's view is
        // built.
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.rv_head_top) != null
                && ((RecyclerView) main.findViewById(R.id.rv_head_top)).getAdapter().getItemCount() > 0));
    }
}
