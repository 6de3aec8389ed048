/*
 * Exercises MainActivity's recommend tab as a signed-in older user: the article and merchant
 * lists, paging with a push up, opening an article and a merchant, and changing the city. Both
 * lists are taken from their fragments' views once and kept for the whole test. Counts read after
 * a city pick therefore show that the reload happens in place. pickCity walks through
 * StoreCityActivity and hands its result back to MainActivity by hand, as Robolectric does not
 * deliver activity results on its own.
 */
package com.melvalix.older.recommend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.Host;
import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.StoreCityActivity;
import com.melvalix.fragment.recommend.DissertationFragment;
import com.melvalix.fragment.recommend.StoreFragment;
import com.melvalix.view.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older MainActivity opens on the recommend tab: articles of 上海市 (ten a page, the next
 * page on a push up) -> ArticleActivity, merchants -> DetailsActivity; the city row ->
 * StoreCityActivity, whose pick (result 101, cityname) reloads both lists for that city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedIn.class)
public class RecommendTabTest {
    /**
     * Launched afresh before each test; list and pickCity read from it.
     */
    private MainActivity main;

    @Before
    public void start() {
        Host.startServer();
        main = Host.launch(MainActivity.class, new Intent());
    }

    private ListView list(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Both fragments' layouts use list_store as their list id, so the fragment type
                // alone decides which list comes back.
                return (ListView) fragment.getView().findViewById(R.id.list_store);
            }
        }
        // Fails the test when no attached fragment has the type, rather than returning null.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The city row -> StoreCityActivity's four cities; the one at position goes back as result 101. */
    private void pickCity(int position) throws Exception {
        main.findViewById(R.id.lay_recity).performClick();
        StoreCityActivity city = (StoreCityActivity) Host.next();
        ListView cities = (ListView) city.findViewById(R.id.list_store_city);
        assertTrue(Host.waitFor(() -> cities.getCount() == 4));
        Host.idle(300);
        Host.screenshot(city, "o3_store_city");
        SignedIn.tap(cities, position);
        assertTrue(city.isFinishing());
        assertEquals(101, shadowOf(city).getResultCode());
        // Robolectric keeps the result on the finished activity; this passes it to main's
        // onActivityResult with the intent the picker was started with.
        shadowOf(main).receiveResult(city.getIntent(), 101, shadowOf(city).getResultIntent());
    }

    @Test
    public void articlesAndMerchantsByCity() throws Exception {
        ListView articles = list(DissertationFragment.class);
        ListView merchants = list(StoreFragment.class);
        // The first page holds ten articles for the default city and three merchants.
        assertTrue(Host.waitFor(() -> articles.getCount() == 10 && merchants.getCount() == 3));
        Host.idle(300);
        Host.screenshot(main, "o3_recommend_articles");

        SignedIn.pushUp((PullToRefreshView) articles.getParent(), articles);
        Host.idle(2100);
        // Ten plus a second page of two gives twelve.
        assertTrue(Host.waitFor(() -> articles.getCount() == 12));

        SignedIn.tap(articles, 0);
        Activity article = Host.next();
        assertEquals(ArticleActivity.class, article.getClass());
        assertTrue(Host.waitFor(() -> Host.texts(article).contains("1条评论")));
        assertTrue(Host.texts(article).contains("弄堂里的生煎"));
        Host.idle(300);
        Host.screenshot(article, "o13_article");

        // Switches the tab to merchants so their list is on screen for the push up and the
        // screenshot.
        main.findViewById(R.id.txtrestore).performClick();
        Host.idle(300);
        Host.screenshot(main, "o3_recommend_merchants");
        // Past the last merchant a push up finds no more; the lists stay paged when the city changes.
        SignedIn.pushUp((PullToRefreshView) merchants.getParent(), merchants);
        Host.idle(2100);
        assertEquals(3, merchants.getCount());
        SignedIn.tap(merchants, 0);
        Activity details = Host.next();
        assertEquals(DetailsActivity.class, details.getClass());
        ListView comments = (ListView) details.findViewById(R.id.list_details);
        assertTrue(Host.waitFor(() -> comments.getCount() > 0 && Host.texts(details).contains("阿娘面馆")));
        // The header's comment count must match the rows, e.g. three rows must show 3条评论.
        assertTrue(Host.texts(details).toString(), Host.texts(details).contains(comments.getCount() + "条评论"));
        Host.idle(300);
        Host.screenshot(details, "o13_details");

        pickCity(1);

        assertEquals("杭州市", ((TextView) main.findViewById(R.id.txt_relocation)).getText().toString());
        // The second city has two articles and two merchants, so both lists were replaced, not
        // appended to.
        assertTrue(Host.waitFor(() -> articles.getCount() == 2 && merchants.getCount() == 2));
        assertTrue(Host.texts(main).toString(), Host.texts(main).contains("湖畔茶点"));
        Host.idle(300);
        Host.screenshot(main, "o3_recommend_hangzhou");

        // Back to 上海市: the city compared with is the one shown now, so this pick reloads.
        pickCity(0);
        // The counts are back to ten and three, not twelve, so the reload starts again from the
        // first page.
        assertTrue(Host.waitFor(() -> articles.getCount() == 10 && merchants.getCount() == 3));
    }
}
