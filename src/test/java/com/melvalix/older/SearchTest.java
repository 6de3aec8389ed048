/*
 * Each test starts the stub server and signs in, then reaches SearchActivity from the community
 * tab's search entry. Each openSearch call launches a fresh MainActivity, so what one screen
 * searched can be checked on the next as stored history. rows waits for a page's
 * list_search_history to reach an exact count, and search types a key and fires the keyboard's
 * search action.
 */
package com.melvalix.older;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melvalix.Host;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.SearchActivity;
import com.melvalix.activity.SearchTopicOrTagActivity;
import com.melvalix.activity.TopicActivity;
import com.melvalix.fragment.CommunityFragment;
import com.melvalix.fragment.news.SearchTagFragment;
import com.melvalix.fragment.news.SearchUserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The community tab's search: hot topics (topic/GetHotTopic) with the tags searched before
 * (the older db), tag search (picture/tag/list) and user search (user/sear) with its history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        Host.startServer();
        OlderUser.signIn();
    }

    private static SearchActivity openSearch() {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.home_layout).performClick();
        Host.idle(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                // Opens the search through the community fragment's lay_back.
                fragment.getView().findViewById(R.id.lay_back).performClick();
            }
        }
        return (SearchActivity) Host.next();
    }

    private static ListView rows(SearchActivity search, Class<? extends Fragment> type, int count) {
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                ListView list = (ListView) fragment.getView().findViewById(R.id.list_search_history);
                // The failure message names the page and the count awaited.
                assertTrue(type.getSimpleName() + " " + count, Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
                return list;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void search(SearchActivity search, String key) {
        EditText box = (EditText) search.findViewById(R.id.edt_search);
        box.setText(key);
        // Fires the same action the keyboard's search key sends.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotTopicsAndTheirHistory() throws Exception {
        SearchActivity search = openSearch();
        // Ten hot topics, with no history yet.
        ListView hot = rows(search, SearchTagFragment.class, 10);
        Host.idle(300);
        Host.screenshot(search, "o11_hot");
        // Third hot topic, 爱心美食; a hot topic opens with type "0".
        hot.performItemClick(null, 2, 2);
        Intent topic = Host.nextIntent(TopicActivity.class);
        assertEquals("爱心美食", topic.getStringExtra("topic"));
        assertEquals("0", topic.getStringExtra("type"));

        SearchActivity again = openSearch();
        // The topic just opened is stored, so the list grows to 11 and a clear row shows.
        ListView withHistory = rows(again, SearchTagFragment.class, 11);
        assertTrue(Host.texts(again).contains("清除搜索记录"));
        // Position 10 is the history entry, which opens the same topic.
        withHistory.performItemClick(null, 10, 10);
        assertEquals("爱心美食", Host.nextIntent(TopicActivity.class).getStringExtra("topic"));
        again.findViewById(R.id.txt_clear_history).performClick();
        // Clearing drops the list back to the ten hot topics.
        rows(again, SearchTagFragment.class, 10);
    }

    @Test
    public void tagAndUserSearch() throws Exception {
        SearchActivity search = openSearch();
        rows(search, SearchTagFragment.class, 10);
        search(search, "没有的");
        // A key with no match only shows a toast.
        assertTrue(Host.waitFor(() -> "没有找到搜索结果".equals(ShadowToast.getTextOfLatestToast())));
        search(search, "猫");
        ListView tags = rows(search, SearchTagFragment.class, 1);
        // The single tag row shows its picture count.
        assertTrue(Host.waitFor(() -> Host.texts(search).contains("数量:4")));
        tags.performItemClick(null, 0, 0);
        Intent tag = Host.nextIntent(SearchTopicOrTagActivity.class);
        assertEquals("猫咪", tag.getStringExtra("name"));
        assertEquals("http://api.sample-host.example/picture/tag", tag.getStringExtra("url"));

        search.findViewById(R.id.txtuser).performClick();
        // The user page starts with no history.
        rows(search, SearchUserFragment.class, 0);
        // The page left stays shown, so a swipe back to it reveals it.
        assertTrue(search.getSupportFragmentManager().getFragments().stream().noneMatch(Fragment::isHidden));
        search(search, "莉");
        ListView users = rows(search, SearchUserFragment.class, 1);
        Host.idle(1000);
        Host.screenshot(search, "o11_users");
        users.performItemClick(null, 0, 0);
        assertEquals("1003", Host.nextIntent(FriendsActivity.class).getStringExtra("accountId"));

        // The user opened is kept as history for the next search screen.
        SearchActivity again = openSearch();
        again.findViewById(R.id.txtuser).performClick();
        rows(again, SearchUserFragment.class, 1);
        assertTrue(Host.texts(again).contains("莉莉"));
    }
}
