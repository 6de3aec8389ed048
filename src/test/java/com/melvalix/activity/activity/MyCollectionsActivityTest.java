package com.melvalix.activity.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvalix.Host;
import com.melvalix.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N16: the personal tab's favourites: products (getCollects 2) and topics (getCollects 1) of the
 * user's ProductCollects / TopicCollects, read from the products and home areas. Where an area is
 * not in the seed yet, two records of the shape the lists read stand in for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCollectionsActivityTest {
    @Before
    public void setUp() throws IOException {
        LoggedIn.reset();
        StubServer server = StubServer.ensureStarted();
        if (server.data.get("products") == null) {
            server.data.add("products", JsonParser.parseString("{\"products\": ["
                    + "{\"ProductId\": 2, \"Name\": \"羊绒围巾\", \"SubName\": \"柔软保暖\", \"Price\": \"299\", \"CoverImage\": \"notice_product.png\", \"ReadCount\": 12},"
                    + "{\"ProductId\": 5, \"Name\": \"香薰蜡烛\", \"SubName\": \"冬夜好眠\", \"Price\": \"89\", \"CoverImage\": \"notice_shop.png\", \"ReadCount\": 30}]}"));
        }
        if (server.data.get("home") == null) {
            server.data.add("home", JsonParser.parseString("{\"topics\": ["
                    + "{\"ID\": 1, \"Title\": \"冬日暖居\", \"SubTitle\": \"把家变暖\", \"CoverImage\": \"notice_topic.png\"},"
                    + "{\"ID\": 2, \"Title\": \"编辑精选\", \"SubTitle\": \"本周好物\", \"CoverImage\": \"notice_system.png\"}]}"));
        }
    }

    @Test
    public void listsTheFavouriteProductsAndTopicsAndOpensTheirDetails() throws Exception {
        MainActivity main = LoggedIn.personalTab("13800000001", "secret1");
        main.findViewById(R.id.rl_collection).performClick();
        MyCollectionsActivity collections = (MyCollectionsActivity) Host.next();
        List<String> products = favourites("products", "ProductCollects", "ProductId", "Name");
        List<String> topics = favourites("home", "TopicCollects", "ID", "Title");
        assertFalse(products.isEmpty());
        assertFalse(topics.isEmpty());

        RecyclerView goods = (RecyclerView) collections.findViewById(R.id.recyclerview_goods);
        assertTrue(Host.waitFor(() -> goods.getChildCount() == products.size()));
        Host.idle(1000);
        assertTrue(Host.texts(collections).containsAll(products));
        Host.screenshot(collections, "N16-MyCollectionsActivity-products");
        goods.getChildAt(0).findViewById(R.id.iv_single_picture).performClick();
        Intent detail = shadowOf(collections).getNextStartedActivity();
        assertEquals(SingleDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id("products", "ProductId", "Name", products.get(0)), detail.getIntExtra("productId", 0));

        ((TabLayout) collections.findViewById(R.id.tl_mycollection_kindof)).getTabAt(1).select();
        RecyclerView list = (RecyclerView) collections.findViewById(R.id.rv_collection_topics);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
        Host.idle(1000);
        assertTrue(Host.texts(collections).containsAll(topics));
        Host.screenshot(collections, "N16-MyCollectionsActivity-topics");
        list.getChildAt(0).findViewById(R.id.rel_topic_item).performClick();
        detail = shadowOf(collections).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id("home", "ID", "Title", topics.get(0)), detail.getIntExtra("topicId", 0));
    }

    /** The `field` of each record whose `key` is in the logged-in user's list, in list order. */
    private static List<String> favourites(String area, String list, String key, String field) throws IOException {
        JsonObject user = StubServer.find(StubServer.ensureStarted().data.getAsJsonArray("users"), "Token", "token-1001");
        List<String> values = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray(list)) {
            JsonObject record = StubServer.find(records(area), key, id.getAsString());
            if (record == null && key.equals("ID")) {
                record = StubServer.find(records(area), "SpecialId", id.getAsString());
            }
            if (record != null) {
                values.add(record.get(field).getAsString());
            }
        }
        return values;
    }

    private static int id(String area, String key, String field, String value) throws IOException {
        JsonObject record = StubServer.find(records(area), field, value);
        return record.has(key) ? record.get(key).getAsInt() : record.get("SpecialId").getAsInt();
    }

    private static JsonArray records(String area) throws IOException {
        JsonElement data = StubServer.ensureStarted().data.get(area);
        return data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray(area.equals("home") ? "topics" : "products");
    }
}
