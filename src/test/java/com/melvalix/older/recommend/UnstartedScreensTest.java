/*
 * Robolectric tests that start screens straight from their intents and put fragments into a bare
 * FragmentActivity through host(), then check what they show, using data from the stub server.
 * Before each test, the stub server starts and the older MainActivity is launched so the session
 * is read. The queue of started activities is then cleared, so Host.nextIntent only sees intents
 * raised by the test itself. Some tests change the stub's community JSON in place before a refresh
 * or a tap, so the next request returns the changed data.
 */
package com.melvalix.older.recommend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.AdviceActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.MyBoActivity;
import com.melvalix.activity.NickNameActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.TopicActivity;
import com.melvalix.activity.VideoDetailsActivity;
import com.melvalix.activity.activity.HomepageSearchResultActivity;
import com.melvalix.bean.Data;
import com.melvalix.fragment.PhotoFragment;
import com.melvalix.fragment.collection.CollectionVideoFragment;
import com.melvalix.fragment.find.AccountFragment;
import com.melvalix.fragment.find.TopicFragment;
import com.melvalix.older.OlderUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens nothing starts, each from its manifest entry (after the older MainActivity has
 * read the session), and the fragments no screen hosts, each in a plain host: they show their data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedIn.class)
public class UnstartedScreensTest {
    @Before
    public void signedIn() {
        Host.startServer();
        Host.launch(MainActivity.class, new Intent());
        // Without this, activities started by MainActivity would be returned ahead of the ones a
        // test expects.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The grid's rows of pictures, without the pull list's header and footer. */
    private static int rows(ListView grid) {
        // The pull list counts its header and footer as items. For example, a count of 4 with one
        // header and one footer gives 2 rows.
        return grid.getCount() - grid.getHeaderViewsCount() - grid.getFooterViewsCount();
    }

    @Test
    public void myBoShowsTheLikedPicturesAsGridAndList() throws Exception {
        MyBoActivity bo = Host.launch(MyBoActivity.class, new Intent().putExtra("id", "1001"));
        // Two rows of three cells hold the four community pictures 1001 liked.
        ListView grid = (ListView) bo.findViewById(R.id.gv_bo);
        assertTrue(Host.waitFor(() -> rows(grid) == 2));
        Host.idle(300);
        Host.screenshot(bo, "o14_mybo_grid");
        // button_vt switches to the list view, which holds one item per liked picture: four here.
        bo.findViewById(R.id.button_vt).performClick();
        ListView list = (ListView) bo.findViewById(R.id.list_vertical);
        assertTrue(Host.waitFor(() -> list.getCount() == 4 && Host.texts(bo).contains("阿杰")));
        Host.idle(300);
        Host.screenshot(bo, "o14_mybo_list");
    }

    @Test
    public void myBoPullsToRefreshOnlyPastTheHeader() throws Exception {
        MyBoActivity bo = Host.launch(MyBoActivity.class, new Intent().putExtra("id", "1001"));
        ListView grid = (ListView) bo.findViewById(R.id.gv_bo);
        assertTrue(Host.waitFor(() -> rows(grid) == 2));
        Host.idle(300);
        // 1001 likes three newer pictures: a refresh shows them in a third row.
        JsonArray pictures = OlderUser.community().getAsJsonArray("pictures");
        for (int i = 1; i <= 3; i++) {
            JsonObject like = new JsonObject();
            like.addProperty("AccountId", "1001");
            like.addProperty("CreateDate", "2026-12-18 08:00");
            pictures.get(pictures.size() - i).getAsJsonObject().getAsJsonArray("Likes").add(like);
        }
        // A 30-pixel drag stays within the header, so even after 1.5 s no refresh has happened.
        // The 300-pixel drag goes past it and loads the third row.
        OlderUser.drag(grid, 30);
        Host.idle(1500);
        assertEquals(2, rows(grid));
        OlderUser.drag(grid, 300);
        assertTrue(Host.waitFor(() -> rows(grid) == 3));
    }

    @Test
    public void myBoListLikesKeepTheirCountAndRow() throws Exception {
        MyBoActivity bo = Host.launch(MyBoActivity.class, new Intent().putExtra("id", "1001"));
        bo.findViewById(R.id.button_vt).performClick();
        ListView list = (ListView) bo.findViewById(R.id.list_vertical);
        assertTrue(Host.waitFor(() -> list.getCount() == 4));
        Host.idle(300);
        // Unliked and liked again, a picture keeps its two likes, though no count is shown for them.
        Data first = (Data) list.getItemAtPosition(0);
        View row = list.getChildAt(0);
        row.findViewById(R.id.bo).performClick();
        Host.idle(1000);
        row.findViewById(R.id.bo).performClick();
        Host.idle(1000);
        assertTrue(first.IsLike);
        assertEquals(2, first.getLikeCount());
        // Two taps before the first reply ask for one unlike.
        JsonArray likes = StubServer.find(OlderUser.community().getAsJsonArray("pictures"), "PictureId", "" + first.getPictureId()).getAsJsonArray("Likes");
        // Two taps in a row without waiting: the server ends with a single like, from 2, and the
        // item is left unliked.
        row.findViewById(R.id.bo).performClick();
        row.findViewById(R.id.bo).performClick();
        Host.idle(1000);
        assertEquals(1, likes.size());
        assertTrue(!first.IsLike);
        // A row scrolled away before its reply leaves the row that reuses its view as it was.
        row.findViewById(R.id.bo).performClick();
        // Scrolling two list heights recycles the tapped row's view. The avatar count taken right
        // away must be unchanged once the late reply raises the server's likes to 2.
        list.scrollListBy(list.getHeight() * 2);
        ViewGroup avatars = (ViewGroup) row.findViewById(R.id.tt);
        int shown = avatars.getChildCount();
        Host.idle(1000);
        assertEquals(2, likes.size());
        assertEquals(shown, avatars.getChildCount());
    }

    @Test
    public void topicsPastTenAndAReplyAfterLeaving() throws Exception {
        JsonArray topics = OlderUser.community().getAsJsonArray("topics");
        // A copy of the first topic is appended, and the tag layout still ends with ten children.
        topics.add(topics.get(0).deepCopy());
        FragmentActivity host = host(new TopicFragment());
        ViewGroup tags = (ViewGroup) host.findViewById(R.id.flowlayout);
        assertTrue(Host.waitFor(() -> tags.getChildCount() == 10));
        // A fragment gone before its reply shows nothing and does not fail.
        TopicFragment gone = new TopicFragment();
        FragmentActivity left = host(gone);
        // The fragment is removed before its request returns. The idle lets the reply arrive, and
        // the test passes as long as nothing throws.
        left.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
        Host.idle(1000);
        assertTrue(!gone.isAdded());
    }

    @Test
    public void nickNameAdviceAndTheSearchResult() throws Exception {
        // The name field starts from the "nick" extra. Saving finishes with RESULT_OK and returns
        // the edited name under "nickName".
        NickNameActivity nick = Host.launch(NickNameActivity.class, new Intent().putExtra("nick", "小美"));
        EditText name = (EditText) nick.findViewById(R.id.et_input);
        assertEquals("小美", name.getText().toString());
        name.setText("小美美");
        nick.findViewById(R.id.txt_save).performClick();
        assertTrue(nick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        assertEquals("小美美", shadowOf(nick).getResultIntent().getStringExtra("nickName"));

        AdviceActivity advice = Host.launch(AdviceActivity.class, new Intent());
        // Feedback text is checked before the contact number, each with its own toast.
        advice.findViewById(R.id.txt_save).performClick();
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_input)).setText("希望多些杭州的店");
        advice.findViewById(R.id.txt_save).performClick();
        assertEquals("请输入QQ或电话", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_number)).setText("13800000001");
        Host.screenshot(advice, "o14_advice");
        advice.findViewById(R.id.txt_save).performClick();
        // With both fields filled, saving starts a chooser that wraps a mailto intent. Its body
        // joins the number and the text with a CRLF.
        Intent chooser = Host.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("QQ或电话：13800000001\r\n正文：希望多些杭州的店", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The search result screen is only checked to inflate its content.
        assertNotNull(Host.launch(HomepageSearchResultActivity.class, new Intent()).findViewById(android.R.id.content));
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and builds its views before host() returns, so callers
        // can look up views at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void accountsTopicsAndCollectedVideos() throws Exception {
        FragmentActivity accounts = host(new AccountFragment());
        AdapterView<?> people = (AdapterView<?>) accounts.findViewById(R.id.list_account);
        assertTrue(Host.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() >= 2));
        Host.idle(300);
        assertTrue(Host.texts(accounts).toString(), Host.texts(accounts).containsAll(Arrays.asList("阿杰", "小美")));
        Host.screenshot(accounts, "o14_accounts");

        FragmentActivity topics = host(new TopicFragment());
        ViewGroup tags = (ViewGroup) topics.findViewById(R.id.flowlayout);
        assertTrue(Host.waitFor(() -> tags.getChildCount() == 10));
        Host.idle(300);
        Host.screenshot(topics, "o14_topics");
        // Tapping the first tag opens TopicActivity, with the tag's text as the "topic" extra.
        tags.getChildAt(0).performClick();
        Intent topic = Host.nextIntent();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("早安", topic.getStringExtra("topic"));

        FragmentActivity collected = host(new CollectionVideoFragment());
        ListView videos = (ListView) collected.findViewById(R.id.lv_shopping);
        assertTrue(Host.waitFor(() -> videos.getCount() == 2));
        Host.idle(300);
        assertTrue(Host.texts(collected).toString(), Host.texts(collected).containsAll(Arrays.asList("做一碗葱油面", "街头小吃地图")));
        Host.screenshot(collected, "o14_collected_videos");
        // The second video row opens VideoDetailsActivity with the video's id "3" under "ID".
        SignedIn.tap(videos, 1);
        Intent video = Host.nextIntent();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("3", video.getStringExtra("ID"));

        PhotoFragment photo = new PhotoFragment();
        // PhotoFragment is only checked to attach without failing.
        host(photo);
        assertTrue(photo.isAdded());
    }
}
