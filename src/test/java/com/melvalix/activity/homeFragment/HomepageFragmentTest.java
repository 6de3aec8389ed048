/*
 * Tests the home tab of MainActivity against the stub server's home area. setUp launches the
 * screen and waits for a seeded topic title. The first test then checks the banner and sections,
 * prepends a new topic to the served list, refreshes, opens that topic and scrolls until the
 * list's end text appears. The second test taps each of the four banner items and checks the
 * intent each one starts, then checks the server-side banner count.
 */
package com.melvalix.activity.homeFragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.Screen;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.LoggedIn;
import com.melvalix.activity.activity.MainActivity;
import com.melvalix.activity.activity.SingleDetailsActivity;
import com.melvalix.activity.activity.TopicDetailActivity;
import com.melvalix.activity.activity.WebViewTopicActivity;
import com.melvalix.activity.activity.YouZanWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the main screen: banner, latest products, paged topics, refresh, banner routes. */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    /**
     * Set anew in setUp for every test; clickBanner relies on it.
     */
    private Activity main;

    @Before
    public void setUp() {
        LoggedIn.reset();
        main = Host.launch(MainActivity.class, null);
        // This title comes from the served topics, so seeing it means the home request has
        // finished.
        assertTrue(Screen.shows(main, "周末烤一只戚风"));
    }

    @Test
    public void showsBannerProductsAndTopicsThenRefreshesAndPages() throws Exception {
        assertTrue(Host.texts(main).containsAll(java.util.Arrays.asList("最新单品", "六寸活底蛋糕模", "精选专题", "从打发蛋白到倒扣脱模")));
        // The banner's first child is its ViewPager; a count of 4 matches the four items tapped in
        // bannerRoutesBySkipType.
        assertEquals(4, ((ViewPager) ((ViewGroup) main.findViewById(R.id.homepage_banner)).getChildAt(0)).getAdapter().getCount());
        // A topic published meanwhile comes first after a refresh, and a tap on it opens it.
        JsonObject home = Host.server().area("home");
        JsonArray seeded = home.getAsJsonArray("topics");
        // deepCopy keeps the seeded topic at index 8 unchanged while the copy gets a new ID and
        // title.
        JsonObject published = seeded.get(8).getAsJsonObject().deepCopy();
        published.addProperty("ID", 13);
        published.addProperty("Title", "新品预告");
        JsonArray topics = new JsonArray();
        topics.add(published);
        topics.addAll(seeded);
        // Replacing the topics array in the home area is what the stub server serves on the next
        // request, with ID 13 first.
        home.add("topics", topics);
        assertTrue(Screen.refresh(main.findViewById(R.id.ssrl_homepage)));
        RecyclerView list = main.findViewById(R.id.wrv_selected_topics);
        // Header and footer each take one adapter slot, so 12 items means 10 topic rows after the
        // refresh.
        assertEquals("header, 10 topics, footer", 12, list.getAdapter().getItemCount());
        assertTrue(Screen.shows(main, "新品预告"));
        Screen.picture(main, "N4-home");
        // Position 1 is the first topic after the header, which is the prepended one, so the
        // started intent carries topicId 13.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rel_topic_item).performClick();
        assertEquals(13, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("topicId", 0));
        // Scrolls 60 px at a time, at most 200 times, until the end-of-list text shows; this pulls
        // in page 2 and then an empty page 3.
        for (int i = 0; i < 200 && !Host.texts(main).contains("都被你看光了~~"); i++) {
            list.scrollBy(0, 60);
            Host.idle(100);
        }
        assertTrue("page 2 then an empty page 3", Host.texts(main).containsAll(java.util.Arrays.asList("烘焙工具收纳", "都被你看光了~~")));
        Screen.picture(main, "N4-home-page2");
    }

    @Test
    public void bannerRoutesBySkipType() throws Exception {
        // The stub server's census object records banner clicks; it is read at the end of the
        // test.
        JsonObject census = Host.server().area("current").getAsJsonObject("census");
        Intent topic = clickBanner(0);
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("topicId", 0));
        Intent product = clickBanner(1);
        assertEquals(SingleDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3, product.getIntExtra("productId", 0));
        Intent youzan = clickBanner(2);
        assertEquals(YouZanWebViewActivity.class.getName(), youzan.getComponent().getClassName());
        assertEquals("https://wap.shop-media.example/youzan/goods/christmas.html", youzan.getStringExtra("youzanurl"));
        Intent page = clickBanner(3);
        assertEquals(WebViewTopicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(10, page.getIntExtra("id", 0));
        assertEquals("https://wap.shop-media.example/topic/10.html", page.getStringExtra("url"));
        // After four taps the banner count must reach 4. Polling allows the click reports to
        // arrive late.
        assertTrue(Screen.until(() -> census.has("banner") && census.get("banner").getAsInt() == 4));
    }

    /** Taps the banner's item: the screen it asked for. */
    private Intent clickBanner(int position) {
        Screen.tapBanner(main, position);
        // Takes the next started intent without launching it, so the main screen stays in front
        // for the next tap.
        return Host.nextIntent();
    }
}
