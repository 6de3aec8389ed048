/*
 * Checks the favourites screen against the server's own data instead of fixed strings. favourites
 * reads the logged-in user's ID list and maps each ID to a record's name or title, and id maps a
 * name back to its record ID. The test logs in and opens the screen, then compares the product tab
 * to the product list and taps the first product. It then switches to the topic tab and does the
 * same for topics.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal tab's favourites: products (getCollects 2) and topics (getCollects 1) of the
 * user's ProductCollects / TopicCollects, read from the products and home areas.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsActivityTest {
    @Before
    public void setUp() {
        LoggedIn.reset();
    }

    @Test
    public void listsTheFavouriteProductsAndTopicsAndOpensTheirDetails() throws Exception {
        MainActivity main = LoggedIn.personalTab("13800000001", "secret1");
        main.findViewById(R.id.rl_collection).performClick();
        MyCollectionsActivity collections = (MyCollectionsActivity) Host.next();
        // The expected lists are read from the same data the server answers with, so the checks
        // follow any change to that data.
        List<String> products = favourites("products", "ProductCollects", "Name");
        List<String> topics = favourites("home", "TopicCollects", "Title");
        assertFalse(products.isEmpty());
        assertFalse(topics.isEmpty());

        RecyclerView goods = (RecyclerView) collections.findViewById(R.id.recyclerview_goods);
        // The child count matches the list size only when every favourite product is laid out, so
        // this check needs the whole list to fit on screen.
        assertTrue(Host.waitFor(() -> goods.getChildCount() == products.size()));
        Host.idle(1000);
        assertTrue(Host.texts(collections).containsAll(products));
        Host.screenshot(collections, "N16-MyCollectionsActivity-products");
        goods.getChildAt(0).findViewById(R.id.iv_single_picture).performClick();
        Intent detail = shadowOf(collections).getNextStartedActivity();
        assertEquals(SingleDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // id looks up the record by the first name, and favourites built that name from the first
        // entry of ProductCollects.
        assertEquals(id("products", "Name", products.get(0)), detail.getIntExtra("productId", 0));

        ((TabLayout) collections.findViewById(R.id.tl_mycollection_kindof)).getTabAt(1).select();
        RecyclerView list = (RecyclerView) collections.findViewById(R.id.rv_collection_topics);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
        Host.idle(1000);
        assertTrue(Host.texts(collections).containsAll(topics));
        Host.screenshot(collections, "N16-MyCollectionsActivity-topics");
        list.getChildAt(0).findViewById(R.id.rel_topic_item).performClick();
        detail = shadowOf(collections).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id("home", "Title", topics.get(0)), detail.getIntExtra("topicId", 0));
    }

    /** The `field` of each record whose ID is in the logged-in user's list, in list order. */
    private static List<String> favourites(String area, String list, String field) {
        // token-1001 is the account that personalTab logged into. For example, a ProductCollects
        // of [3, 1] yields the Name of product 3 and then that of product 1.
        JsonObject user = StubServer.find(Host.server().data.getAsJsonArray("users"), "Token", "token-1001");
        List<String> values = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray(list)) {
            // Each ID is read as a string and looked up in the area's records, so the order of the
            // values follows the user's list.
            values.add(StubServer.find(records(area), "ID", id.getAsString()).get(field).getAsString());
        }
        return values;
    }

    /**
     * This is the reverse of favourites: it finds the record whose field equals the value and
     * returns its numeric ID.
     */
    private static int id(String area, String field, String value) {
        return StubServer.find(records(area), field, value).get("ID").getAsInt();
    }

    private static JsonArray records(String area) {
        // The home area keeps its records under topics, and any other area under products, so area
        // "products" reads the products array of the products area.
        return Host.server().area(area).getAsJsonArray(area.equals("home") ? "topics" : "products");
    }
}
