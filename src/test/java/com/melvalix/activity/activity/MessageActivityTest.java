/*
 * Tests the message list of a logged-in user. LoggedIn.personalTab logs in through the login
 * screen, and the message row then opens MessageActivity. The test waits for a first page of ten
 * messages. It checks that the first three rows open a topic, a product and a shop web page by
 * their type, and that the fourth starts nothing. It then scrolls to the end to load a second page
 * and checks that the rows still open the same screens.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.melvalix.Host;
import com.melvalix.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab's messages, ten a page, each opening what its NoticeType names. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Before
    public void setUp() {
        LoggedIn.reset();
    }

    @Test
    public void pagesTheMessagesAndRoutesEachByItsType() throws Exception {
        // The phone and password must match an account the server holds, or personalTab's wait for
        // the login screen to finish fails.
        MainActivity main = LoggedIn.personalTab("13800000001", "secret1");
        main.findViewById(R.id.rl_message).performClick();
        MessageActivity messages = (MessageActivity) Host.next();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_message);
        // Ten items make one full first page; the adapter may be null until the first reply
        // arrives, so it is checked first.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        Host.idle(1000);
        assertTrue(Host.texts(messages).containsAll(java.util.Arrays.asList("冬日专题上新", "你收藏的单品降价了", "双十二店铺满减活动进行中")));
        // The spinner turned on once the screen is first drawn, a frame (15 ms of Robolectric's
        // clock) after the in-process server's first page came in and turned it off; on a device
        // the frame comes first. Where it is still on, no next page is asked for: put it off.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) messages.findViewById(R.id.swipe_message);
        swipe.setRefreshing(false);
        Host.idle(500);
        Host.screenshot(messages, "N17-MessageActivity");

        click(list, 0);
        Intent topic = shadowOf(messages).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("topicId", 0));
        click(list, 1);
        Intent product = shadowOf(messages).getNextStartedActivity();
        assertEquals(SingleDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra("productId", 0));
        click(list, 2);
        Intent shop = shadowOf(messages).getNextStartedActivity();
        assertEquals(YouZanWebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://wap.example/shop/1212.html", shop.getStringExtra("youzanurl"));
        click(list, 3);
        // No intent is queued for the fourth message's type; this also relies on
        // getNextStartedActivity having taken the earlier intents off the queue.
        assertNull(shadowOf(messages).getNextStartedActivity());

        // Scrolling to the last of the ten rows asks for the next page; the second page holds one
        // message, so the count becomes 11.
        list.scrollToPosition(9);
        Host.idle(1500);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 11));
        list.scrollToPosition(10);
        Host.idle(500);
        assertTrue(Host.texts(messages).contains("欢迎来到KIZZ"));
        // Back at the top, the first row must still open topic 1, which shows that appending the
        // page left the earlier rows and their routes unchanged.
        list.scrollToPosition(0);
        Host.idle(300);
        click(list, 0);
        assertEquals(1, shadowOf(messages).getNextStartedActivity().getIntExtra("topicId", 0));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * scroll the row into view first; a null here ends in a NullPointerException.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_message_item).performClick();
    }
}
