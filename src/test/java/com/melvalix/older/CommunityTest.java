/*
 * Each test starts a fresh stub server, signs in unless it checks the signed-out state, opens the
 * community tab and reads the RecyclerView kept in the feed field. Expected values come from
 * OlderUser.community(), the server's live data, so likes the app sends show up there. The
 * pictures array is oldest first while the feed is newest first, so feed position p is
 * pictures[total - 1 - p]. Helpers wait on the adapter (rows), scroll a position into view before
 * reading its holder (row, position) and peek at the next started intent (started).
 */
package com.melvalix.older;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.SearchActivity;
import com.melvalix.activity.SearchTopicOrTagActivity;
import com.melvalix.activity.TopicActivity;
import com.melvalix.bean.Data;
import com.melvalix.fragment.CommunityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older MainActivity's community tab shows the two-column picture feed from
 * picture/homewish, pages on a push up, starts over on a pull down, likes a picture, and its
 * avatar, picture, #tag# links and search open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Set by openCommunity; every helper that reads rows needs it set first.
     */
    private RecyclerView feed;

    @Before
    public void setUp() {
        Host.startServer();
    }

    private MainActivity openCommunity() {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // Switches to the community tab; the short idle lets the fragment lay out before rec_comm
        // is looked up.
        main.findViewById(R.id.home_layout).performClick();
        Host.idle(100);
        feed = (RecyclerView) main.findViewById(R.id.rec_comm);
        return main;
    }

    /**
     * Returns null when the tab's fragment isn't attached.
     */
    private static View community(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * True once the adapter holds exactly count items and at least one row is laid out; false if
     * the wait runs out.
     */
    private boolean rows(int count) {
        return Host.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == count
                && feed.getChildCount() > 0);
    }

    private View row(int position) {
        // A holder exists only for a laid-out position, so the row is scrolled to first.
        feed.scrollToPosition(position);
        Host.idle(100);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject picture(int id) {
        // Reads the server's current copy, so likes the app posts are counted.
        return StubServer.find(OlderUser.community().getAsJsonArray("pictures"), "PictureId", "" + id);
    }

    /** The first feed position whose row's text view `id` holds the text. */
    static int position(RecyclerView feed, int id, String text) {
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            // Scrolling binds each row in turn so its text can be read.
            feed.scrollToPosition(position);
            Host.idle(50);
            if (((TextView) feed.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString().contains(text)) {
                return position;
            }
        }
        // No row holding the text fails with that text.
        throw new AssertionError(text);
    }

    @Test
    public void feedPagesRefreshesAndLikes() throws Exception {
        OlderUser.signIn();
        MainActivity main = openCommunity();
        int total = OlderUser.community().getAsJsonArray("pictures").size();
        // The first page holds 20 pictures.
        assertTrue(rows(20));
        Host.idle(500);
        Host.screenshot(main, "o2_community");
        // Newest first: 豆豆妈's picture 24, liked by two others, or one added since.
        JsonObject newest = OlderUser.community().getAsJsonArray("pictures").get(total - 1).getAsJsonObject();
        int id = OlderUser.id(newest);
        View first = row(0);
        JsonObject author = StubServer.find(OlderUser.community().getAsJsonArray("accounts"), "AccountId", newest.get("AccountId").getAsString());
        assertEquals(author.get("Nickname").getAsString(), ((TextView) first.findViewById(R.id.txt_comm_name)).getText().toString());
        // The expected count comes from the server before any tap.
        int likes = picture(id).getAsJsonArray("Likes").size();
        assertEquals("" + likes, ((TextView) first.findViewById(R.id.txt_comm_bonum)).getText().toString());

        // A tap likes and a second tap undoes it; the text and the server count must move together
        // each time.
        first.findViewById(R.id.rel_comm_bo).performClick();
        TextView count = (TextView) first.findViewById(R.id.txt_comm_bonum);
        assertTrue(Host.waitFor(() -> count.getText().toString().equals("" + (likes + 1))));
        assertEquals(likes + 1, picture(id).getAsJsonArray("Likes").size());
        first.findViewById(R.id.rel_comm_bo).performClick();
        assertTrue(Host.waitFor(() -> count.getText().toString().equals("" + likes)));
        assertEquals(likes, picture(id).getAsJsonArray("Likes").size());

        View swipe = main.findViewById(R.id.swipe_refresh);
        // The push loads more only once the feed can't scroll further down (pictures load late).
        assertTrue(Host.waitFor(() -> {
            feed.scrollBy(0, 10000);
            return !feed.canScrollVertically(1);
        }));
        OlderUser.drag(swipe, -400);
        // Page 2 adds up to 20 more: with 26 pictures the feed reaches 26, with 60 it stops at 40.
        assertTrue("page 2 appended", rows(Math.min(total, 40)));
        // A pull down only refreshes once the feed sits at its top, so it is scrolled back up
        // first.
        assertTrue(Host.waitFor(() -> {
            feed.scrollBy(0, -10000);
            return !feed.canScrollVertically(-1);
        }));
        OlderUser.drag(swipe, 400);
        assertTrue("refresh starts over at page 1", rows(20));
    }

    private Intent started() {
        // Peeking leaves the intent queued, so Host.next can still launch it afterwards.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Clicks the #tag# link of the row's text, as LinkMovementMethod does on a tap. */
    private void clickTag(int position) {
        TextView content = (TextView) row(position).findViewById(R.id.txt_comm_content);
        // Links are ClickableSpans on the row's text; the first span is the row's leading #tag#.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        spans[0].onClick(content);
    }

    @Test
    public void rowsOpenFriendsCommentTopicTagAndSearch() throws Exception {
        OlderUser.signIn();
        MainActivity main = openCommunity();
        assertTrue(rows(20));
        JsonObject newest = OlderUser.community().getAsJsonArray("pictures").get(OlderUser.community().getAsJsonArray("pictures").size() - 1).getAsJsonObject();

        row(0).findViewById(R.id.img_comm_avatar).performClick();
        assertEquals(newest.get("AccountId").getAsString(), Host.nextIntent(FriendsActivity.class).getStringExtra("accountId"));
        row(0).findViewById(R.id.img_comm_picture).performClick();
        Intent comment = Host.nextIntent(CommentActivity.class);
        assertEquals(OlderUser.id(newest), ((Data) comment.getSerializableExtra("data")).getPictureId());
        // A picture tap opens the comments with EditText "0".
        assertEquals("0", comment.getStringExtra("EditText"));
        // The search entry sits on the community fragment's own view, not in the feed.
        community(main).findViewById(R.id.lay_back).performClick();
        Host.nextIntent(SearchActivity.class);

        // "#早安# 咖啡和面包": 早安 is a topic of recommend/find, so it opens the topic.
        clickTag(position(feed, R.id.txt_comm_content, "#早安# 咖啡"));
        Intent topic = started();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("早安", topic.getStringExtra("topic"));
        assertEquals("2", topic.getStringExtra("type"));
        Activity topicScreen = Host.next();
        ListView topicList = (ListView) topicScreen.findViewById(R.id.list_topic);
        assertTrue(Host.waitFor(() -> topicList.getChildCount() > 0));
        assertTrue(Host.texts(topicScreen).toString().contains("#早安#"));
        Host.idle(3000);
        Host.screenshot(topicScreen, "o2_topic");

        // "#猫咪# 午后的阳光": no topic has that tag, so it lists the pictures of the tag.
        clickTag(position(feed, R.id.txt_comm_content, "#猫咪# 午后"));
        Intent tag = started();
        assertEquals(SearchTopicOrTagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("猫咪", tag.getStringExtra("name"));
        assertEquals("http://api.host.example/picture/tag", tag.getStringExtra("url"));
        Activity tagScreen = Host.next();
        ListView tagList = (ListView) tagScreen.findViewById(R.id.list_tag_picture);
        // The tag 猫咪 has at least two pictures in the stub data.
        assertTrue(Host.waitFor(() -> tagList.getAdapter().getCount() >= 2));
        Host.idle(300);
        Host.screenshot(tagScreen, "o2_tag");
    }

    @Test
    public void likesKeepToTheirRowAndCount() throws Exception {
        OlderUser.signIn();
        JsonArray pictures = OlderUser.community().getAsJsonArray("pictures");
        int total = pictures.size();
        // The newest picture has a hundred likes, mine among them.
        JsonArray hundred = pictures.get(total - 1).getAsJsonObject().getAsJsonArray("Likes");
        // Pads with copies of the first like up to 99, so the picture needs at least one like
        // already; adding mine makes 100.
        while (hundred.size() < 99) {
            hundred.add(hundred.get(0).deepCopy());
        }
        JsonObject mine = hundred.get(0).deepCopy().getAsJsonObject();
        mine.addProperty("AccountId", OlderUser.ID);
        hundred.add(mine);
        openCommunity();
        assertTrue(rows(20));
        TextView capped = (TextView) row(0).findViewById(R.id.txt_comm_bonum);
        // More than 99 likes are shown capped.
        assertEquals("99+", capped.getText().toString());
        row(0).findViewById(R.id.rel_comm_bo).performClick();
        // Unliking removes mine, leaving 99, which is shown plainly.
        assertTrue(Host.waitFor(() -> capped.getText().toString().equals("99")));

        // Two taps before the first reply ask for one like.
        JsonArray likes = picture(OlderUser.id(pictures.get(total - 2))).getAsJsonArray("Likes");
        int before = likes.size();
        View second = row(1);
        // The second tap comes before the first reply, so only one like reaches the server.
        second.findViewById(R.id.rel_comm_bo).performClick();
        second.findViewById(R.id.rel_comm_bo).performClick();
        Host.idle(1000);
        assertEquals(before + 1, likes.size());
        // After the reply, the shown count matches the server's.
        assertEquals("" + likes.size(), ((TextView) second.findViewById(R.id.txt_comm_bonum)).getText().toString());

        // A row scrolled away before its reply leaves the row that reuses its view as it was.
        JsonArray third = picture(OlderUser.id(pictures.get(total - 3))).getAsJsonArray("Likes");
        row(2);
        RecyclerView.ViewHolder held = feed.findViewHolderForAdapterPosition(2);
        // Likes the third row, then scrolls away before the reply can arrive.
        held.itemView.findViewById(R.id.rel_comm_bo).performClick();
        // Up to 100 steps of 100 pixels, until the held view is detached or rebound to a later
        // position.
        for (int i = 0; i < 100 && (held.itemView.getParent() == null || held.getAdapterPosition() <= 2); i++) {
            feed.scrollBy(0, 100);
        }
        Host.idle(1000);
        // The picture the held view now shows: newest first, so position 7 of 30 pictures is
        // pictures[22].
        JsonObject shown = pictures.get(total - 1 - held.getAdapterPosition()).getAsJsonObject();
        assertEquals("" + shown.getAsJsonArray("Likes").size(), ((TextView) held.itemView.findViewById(R.id.txt_comm_bonum)).getText().toString());
        // The third row, scrolled back, shows the server's count for its own picture.
        assertEquals("" + third.size(), ((TextView) row(2).findViewById(R.id.txt_comm_bonum)).getText().toString());
    }

    @Test
    public void withoutSignInTheFeedStaysEmpty() {
        MainActivity main = openCommunity();
        Host.idle(1000);
        // Without a user the feed never gets an adapter.
        assertTrue(feed.getAdapter() == null);
        // The loading view stays up.
        assertEquals(View.VISIBLE, community(main).findViewById(R.id.lin_loade).getVisibility());
    }
}
