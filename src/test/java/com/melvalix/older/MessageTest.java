/*
 * Each test starts the stub server, signs in a stored user and opens MessageActivity, either
 * through the personal tab or directly with a type extra. The fragment helper finds an attached
 * page by class, list waits for that page's list_news adapter, and open clicks a row by position
 * and returns the intent Host.nextIntent gives for the expected activity class.
 */
package com.melvalix.older;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.melvalix.Host;
import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.MessageActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.VideoDissertationActivity;
import com.melvalix.activity.WebViewActivity;
import com.melvalix.bean.Data;
import com.melvalix.fragment.NewsFragment;
import com.melvalix.fragment.news.BoFragment;
import com.melvalix.fragment.news.NoticeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The personal tab's messages: NewsFragment's notices (notice/list type 2) each open the
 * screen of their kind, its bo page lists the likes of my pictures (type 1); type 2 shows the bo
 * page alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Before
    public void setUp() {
        Host.startServer();
    }

    private static ListView list(Fragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.list_news);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null));
        return list;
    }

    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment fragment : ((MessageActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // No attached fragment of the asked type fails with its class name.
        throw new AssertionError(type.getSimpleName());
    }

    private static Intent open(ListView list, int position, Class<? extends Activity> type) {
        // No row view is passed; the click goes by position alone.
        list.performItemClick(null, position, position);
        return Host.nextIntent(type);
    }

    @Test
    public void noticesOpenTheScreenOfTheirKind() throws Exception {
        OlderUser.signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        View tab = PersonalTest.personal(main);
        assertTrue(Host.waitFor(() -> ((android.widget.TextView) tab.findViewById(R.id.txt_personal_name)).length() > 0));
        tab.findViewById(R.id.rl_message).performClick();
        MessageActivity messages = (MessageActivity) Host.next();
        // The notices page shows first when opened from the personal tab.
        assertTrue(fragment(messages, NewsFragment.class).isVisible());
        ListView notices = list(fragment(messages, NoticeFragment.class));
        // Eight notices in the stub data, one of each kind checked below, in this order.
        assertEquals(8, notices.getAdapter().getCount());
        Host.idle(1000);
        Host.screenshot(messages, "o10_notices");

        // Rows 0 to 7 are web page, picture comments, friend, two CommDeta kinds told apart by
        // title, article, merchant and video topic, each with its own extra.
        assertEquals("http://wap.example/notice.html", open(notices, 0, WebViewActivity.class).getStringExtra("url"));
        assertEquals(1, ((Data) open(notices, 1, CommentActivity.class).getSerializableExtra("data")).getPictureId());
        assertEquals("1005", open(notices, 2, FriendsActivity.class).getStringExtra("accountId"));
        assertEquals("articleId", open(notices, 3, CommDetaActivity.class).getStringExtra("title"));
        assertEquals("1", open(notices, 4, ArticleActivity.class).getStringExtra("id"));
        assertEquals("merchId", open(notices, 5, CommDetaActivity.class).getStringExtra("title"));
        assertEquals("3", open(notices, 6, DetailsActivity.class).getStringExtra("id"));
        Intent video = open(notices, 7, VideoDissertationActivity.class);
        assertEquals("1", video.getStringExtra("id"));
        // The notice's message names what it opens.
        String message = StubServer.find(OlderUser.community().getAsJsonArray("notices"), "NoticeId", "8").get("Message").getAsString();
        // Launching the video screen from the notice's intent must show the notice's message.
        Activity theme = Host.launch(VideoDissertationActivity.class, video);
        assertTrue(Host.waitFor(() -> Host.texts(theme).contains(message)));

        // Switches to the bo page, which loads the likes list.
        messages.findViewById(R.id.txtbo).performClick();
        Host.idle(300);
        // The page left stays shown, so a swipe back to it reveals it.
        assertTrue(!fragment(messages, NoticeFragment.class).isHidden());
        ListView likes = list(fragment(messages, BoFragment.class));
        assertTrue(Host.waitFor(() -> likes.getChildCount() > 0));
        Host.idle(1000);
        Host.screenshot(messages, "o10_bo");
        // The newest like of my newest liked picture heads the list.
        int newest = 0;
        for (com.google.gson.JsonElement picture : OlderUser.picturesOf(OlderUser.ID)) {
            if (newest == 0 && picture.getAsJsonObject().getAsJsonArray("Likes").size() > 0) {
                newest = OlderUser.id(picture);
            }
        }
        // Row 0 of the likes must open that picture's comments.
        Data liked = (Data) open(likes, 0, CommentActivity.class).getSerializableExtra("data");
        assertEquals(newest, liked.getPictureId());
    }

    @Test
    public void typeTwoShowsTheBoPageAlone() {
        OlderUser.signIn();
        // Type "2" opens the bo page alone.
        MessageActivity bo = Host.launch(MessageActivity.class, new Intent().putExtra("type", "2"));
        assertTrue(Host.texts(bo).contains("啵"));
        assertTrue(Host.waitFor(() -> list(fragment(bo, BoFragment.class)).getChildCount() > 0));
        // Neither the news nor the notice fragment is attached.
        for (Fragment fragment : bo.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment.getClass().getName(), !(fragment instanceof NewsFragment || fragment instanceof NoticeFragment));
        }
    }

    @Test
    public void noNoticesShowTheEmptyPicture() {
        // User 1002 has no notices in the stub data.
        OlderUser.signIn(RuntimeEnvironment.getApplication(), "1002", "阿杰");
        MessageActivity messages = Host.launch(MessageActivity.class, new Intent().putExtra("type", "1"));
        NoticeFragment notices = fragment(messages, NoticeFragment.class);
        // Waits for the list to be filled, empty as it is.
        list(notices);
        // An empty list shows the img_news picture.
        assertEquals(View.VISIBLE, notices.getView().findViewById(R.id.img_news).getVisibility());
    }
}
