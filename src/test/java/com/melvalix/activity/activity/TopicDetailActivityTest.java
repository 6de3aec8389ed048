/*
 * Tests the topic detail screen opened from the home tab's topic list through openFirstTopic. With
 * no login, the favourite and product-list buttons lead to the login screen. With token-1001 set,
 * favouriting toggles topic 1 in the user's collects array held by the server, and the product
 * list opens with its buy buttons. The other tests cover the share panel, the head video, a
 * related topic, and a topic whose ImageList is emptied before launch, which must hide the video
 * button.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.melvalix.Host;
import com.melvalix.activity.Screen;
import com.melvalix.activity.R;
import com.melvalix.activity.utils.UserInfoInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's detail, opened from the home topic list. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    @Before
    public void setUp() {
        LoggedIn.reset();
    }

    @Test
    public void showsTheTopicAndAsksForLoginToCollectOrListProducts() throws Exception {
        Activity topic = openFirstTopic();
        assertTrue(Host.texts(topic).containsAll(Arrays.asList("周末烤一只戚风", "选一只好模具",
                "戚风要靠模壁往上爬，所以模具不能不粘。", "八寸戚风蛋糕模", "¥45.00", "专题商品")));
        // The banner and the video button are both expected to show while topic 1 has its
        // pictures; the last test checks the opposite case.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.sib_td_banner).getVisibility());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.iv_head_video).getVisibility());
        Screen.picture(topic, "N8-topic-detail");
        RecyclerView modules = topic.findViewById(R.id.rv_td_model);
        // Scrolling to the last module brings the related topics into the list so their titles can
        // be found.
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        assertTrue(Screen.shows(topic, "相关专题", "新手的第一只蛋糕", "磅蛋糕的黄金比例"));
        Screen.picture(topic, "N8-topic-detail-related");
        topic.findViewById(R.id.lin_td_collection).performClick();
        // Both buttons need a login, and reset left none, so each tap starts LoginActivity.
        Host.nextIntent(LoginActivity.class);
        topic.findViewById(R.id.lin_td_topic_product).performClick();
        Host.nextIntent(LoginActivity.class);
    }

    @Test
    public void loggedInUserCollectsTheTopicAndListsItsProducts() throws Exception {
        UserInfoInit.token = "token-1001";
        UserInfoInit.pushId = "1001";
        // The test relies on collects being the same array the server edits, so the server's
        // changes show through it.
        JsonArray collects = server.HomeApi.collects(StubServer.find(
                Host.server().data.getAsJsonArray("users"), "AccountId", "1001"));
        JsonPrimitive first = new JsonPrimitive(1);
        // Removing 1 first makes the favourite click add the topic instead of removing it. Gson's
        // JsonPrimitive compares by value, so new JsonPrimitive(1) matches a stored 1.
        collects.remove(first);
        Activity topic = openFirstTopic();
        topic.findViewById(R.id.lin_td_collection).performClick();
        assertTrue(Screen.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(collects.contains(first));
        // A new launch reads the state again, so the on icon shows that the server kept the
        // favourite.
        Activity again = Host.launch(TopicDetailActivity.class, new Intent().putExtra("topicId", 1));
        assertTrue(Screen.shows(again, "周末烤一只戚风"));
        assertEquals(R.mipmap.collection_on, shadowOf(again.findViewById(R.id.iv_td_collection).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.lin_td_collection).performClick();
        assertTrue(Screen.until(() -> "收藏取消".equals(ShadowToast.getTextOfLatestToast())));
        // The second click must remove the same entry, which leaves the array as it was before the
        // test.
        assertFalse(collects.contains(first));
        again.findViewById(R.id.lin_td_topic_product).performClick();
        Activity products = Host.next();
        assertTrue(products instanceof ProductListActivity);
        assertTrue(Screen.shows(products, "八寸戚风蛋糕模", "¥45.00", "六寸活底蛋糕模", "¥39.00"));
        Screen.picture(products, "N8-topic-products");
        // Buy now opens the product's shop page, on a one-picture row as on a banner row.
        RecyclerView rows = products.findViewById(R.id.rv_product_list);
        // The row at adapter position 1 is the one checked here; its button must open product 1's
        // shop page.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_gl_buynow_goods).performClick();
        Intent shop = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://wap.shop-media.example/item/1.html", shop.getDataString());
    }

    @Test
    public void sharesPlaysTheVideoAndOpensARelatedTopic() throws Exception {
        Activity topic = openFirstTopic();
        topic.findViewById(R.id.lin_td_share).performClick();
        Host.idle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        // The panel must be showing before its texts are read; getLatestDialog also returns
        // dialogs that were already dismissed.
        assertTrue(share.isShowing());
        assertTrue(Host.texts(share.getWindow()).containsAll(Arrays.asList("朋友圈", "微信好友", "QQ好友", "QQ空间", "新浪微博")));
        // The panel asks for y = the display's height; a device's window manager pulls it up to
        // the bottom edge, Robolectric leaves it below the display, so it is drawn from y = 0.
        WindowManager.LayoutParams place = share.getWindow().getAttributes();
        place.y = 0;
        share.getWindow().setAttributes(place);
        Host.idle(300);
        Host.screenshot(share.getWindow(), "N8-topic-share");
        share.findViewById(R.id.lin_wechat).performClick();
        // The toast is read at once, with no wait, after the share button.
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        share.dismiss();
        topic.findViewById(R.id.iv_head_video).performClick();
        Activity video = Host.next();
        assertTrue(video instanceof VideoActivity);
        assertEquals("http://images.example/topic_1.mp4", video.getIntent().getStringExtra("videoUrl"));
        // The list of all texts is passed as the failure message, so a failed check prints what
        // the video screen showed; the first text must start with the topic title.
        assertTrue(Host.texts(video).toString(), Host.texts(video).get(0).startsWith("周末烤一只戚风"));
        Screen.picture(video, "N8-topic-video");
        RecyclerView modules = topic.findViewById(R.id.rv_td_model);
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        Host.idle(300);
        RecyclerView related = topic.findViewById(R.id.rv_related);
        // Position 0 of the related row opens another topic, whose title and body are then
        // awaited.
        related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_rt_picture).performClick();
        Activity other = Host.next();
        assertTrue(Screen.shows(other, "为什么是活底", "底盘一推，蛋糕完整脱出。"));
    }

    @Test
    public void aTopicWithoutPicturesOpensWithoutThem() {
        // Topic 1's ImageList is replaced with an empty array before launch, so the detail opens a
        // topic with no pictures.
        StubServer.find(Host.server().area("home").getAsJsonArray("topics"), "ID", "1").add("ImageList", new JsonArray());
        Activity topic = openFirstTopic();
        assertEquals(View.GONE, topic.findViewById(R.id.iv_head_video).getVisibility());
    }

    /** The home tab's first topic, tapped: the detail screen it opens, loaded. */
    private static Activity openFirstTopic() {
        Activity main = Host.launch(MainActivity.class, null);
        assertTrue(Screen.shows(main, "周末烤一只戚风"));
        RecyclerView topics = main.findViewById(R.id.wrv_selected_topics);
        // Adapter position 1 holds the first topic row, the one whose title was awaited above; it
        // opens topic 1.
        topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rel_topic_item).performClick();
        Activity topic = Host.next();
        assertTrue(topic instanceof TopicDetailActivity);
        // Waiting for a module text and not just the title makes sure the body has loaded before
        // callers check it.
        assertTrue(Screen.shows(topic, "选一只好模具"));
        return topic;
    }
}
