/*
 * Signs in, opens MainActivity's personal tab and taps into CollectionActivity, then checks its
 * two list pages against the stub server's data. The list helper finds a page's fragment by class
 * and waits for its two rows. The merchant page is read first, paged and clicked, then the tab
 * switch loads the article page.
 */
package com.melvalix.older;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.Host;
import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.CollectionActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.fragment.collection.CollectionDissertationFragment;
import com.melvalix.fragment.collection.ShoppingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The personal tab's collections: my collected merchants (Merchants/MyCollectMerchList) open
 * DetailsActivity, and my collected articles (Merchants/MyCollectArticleList) open ArticleActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private static ListView list(CollectionActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                ListView list = (ListView) fragment.getView().findViewById(R.id.lv_shopping);
                // Both pages hold two rows in the stub data; a false wait fails the test.
                assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2));
                return list;
            }
        }
        // No attached fragment of the asked type fails with its class name.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void collectedMerchantsAndArticlesOpenTheirPages() throws Exception {
        Host.startServer();
        OlderUser.signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        View tab = PersonalTest.personal(main);
        // Waits for the profile name, so the tab has loaded before its collection row is tapped.
        assertTrue(Host.waitFor(() -> ((TextView) tab.findViewById(R.id.txt_personal_name)).length() > 0));
        tab.findViewById(R.id.rl_shopping).performClick();
        CollectionActivity screen = (CollectionActivity) Host.next();

        ListView merchants = list(screen, ShoppingFragment.class);
        Host.idle(1000);
        Host.screenshot(screen, "o9_merchants");
        assertTrue(Host.texts(screen).containsAll(java.util.Arrays.asList("我的收藏", "一碗好面", "阿娘面馆", "午后甜点")));
        // A push up asks for page 2, which is empty: the two rows stay and still open.
        OlderUser.drag(screen.findViewById(R.id.main_pull_refresh), -400);
        Host.idle(3000);
        assertEquals(2, merchants.getAdapter().getCount());
        // Second row, which the stub data gives merchant id 3.
        merchants.performItemClick(merchants.getChildAt(1), 1, 1);
        assertEquals("3", Host.nextIntent(DetailsActivity.class).getStringExtra("id"));

        // Switches to the article page, which fills its own list.
        screen.findViewById(R.id.txtdissertation).performClick();
        Host.idle(300);
        // The page left stays shown, so a swipe back to it reveals it.
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().noneMatch(Fragment::isHidden));
        ListView articles = list(screen, CollectionDissertationFragment.class);
        Host.idle(1000);
        Host.screenshot(screen, "o9_articles");
        articles.performItemClick(articles.getChildAt(0), 0, 0);
        Intent article = Host.nextIntent(ArticleActivity.class);
        assertEquals("1", article.getStringExtra("id"));
        // A collected article opens ArticleActivity with type "3".
        assertEquals("3", article.getStringExtra("type"));
    }
}
