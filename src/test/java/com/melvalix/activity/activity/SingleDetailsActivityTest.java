/*
 * Tests the product detail screen reached from the product tab, against the server's user
 * token-1001. setUp empties that user's ProductCollects so favouriting starts from nothing. The
 * main test checks the modules and the related row, toggles the favourite on and off across two
 * launches, and opens the share panel, the buy link and the video. It ends by following a related
 * product. loaded waits for the bottom bar and scrolls the modules to the top, settle draws once
 * before a screenshot, and onScreen moves the share panel into view; the second test checks that
 * favourite and buy go to login when no token is set.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvalix.Host;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's detail from the product tab: modules, related, favourite, share, buy, video. */
@RunWith(RobolectricTestRunner.class)
public class SingleDetailsActivityTest {
    /**
     * This is the server's record of the user, kept by reference so the test reads the server's
     * own changes to ProductCollects.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        LoggedIn.reset();
        user = StubServer.find(Host.server().data.getAsJsonArray("users"), "Token", "token-1001");
        // The list is replaced with an empty array, so the first favourite click adds product 1
        // and the array then reads [1].
        user.add("ProductCollects", new JsonArray());
    }

    @Test
    public void detailFromTheProductTab() throws Exception {
        // The statics are set directly instead of logging in through the screens; they name the
        // same account as the user record read in setUp.
        UserInfoInit.token = "token-1001";
        UserInfoInit.pushId = "1001";
        Activity main = Host.launch(MainActivity.class, null);
        main.findViewById(R.id.rel_singleproduct).performClick();
        Host.idle(100);
        final RecyclerView products = main.findViewById(R.id.recyclerview_product);
        // Child 1, not child 0, is tapped; the detail it opens is product 1's, as the relaunch
        // with productId 1 below confirms.
        assertTrue(Host.waitFor(() -> products.getChildCount() > 1));
        products.getChildAt(1).findViewById(R.id.iv_single_picture).performClick();
        Activity detail = loaded(Host.next());
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("六寸活底蛋糕模", "¥39.00", "阳极氧化铝，脱模不粘。",
                "产品亮点", "使用说明", "相关单品", "八寸戚风蛋糕模", "收藏", "分享", "立即购买")));
        Host.screenshot(detail, "N12-single-details");

        detail.findViewById(R.id.lin_td_collection).performClick();
        assertTrue(Host.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // toString gives the array's JSON text, so "[1]" means exactly one entry, product 1.
        assertEquals("[1]", user.get("ProductCollects").toString());
        // A fresh launch of product 1 reads the favourite state again, so the on icon shows that
        // the change was kept.
        Activity again = loaded(Host.launch(SingleDetailsActivity.class, new Intent().putExtra("productId", 1)));
        // Robolectric's drawable shadow reports which resource the background came from, and that
        // tells the on icon apart from the off icon.
        assertEquals(R.mipmap.collection_on, shadowOf(again.findViewById(R.id.iv_td_collection).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.lin_td_collection).performClick();
        assertTrue(Host.waitFor(() -> "收藏取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("[]", user.get("ProductCollects").toString());

        detail.findViewById(R.id.lin_td_share).performClick();
        Host.idle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        // Without this move the panel stays below the display, and the texts and screenshot would
        // capture an empty area.
        onScreen(share.getWindow());
        assertTrue(Host.texts(share.getWindow()).containsAll(Arrays.asList("分享到", "朋友圈", "新浪微博")));
        Host.screenshot(share.getWindow(), "N12-single-details-share");
        share.findViewById(R.id.lin_wechat).performClick();
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        share.dismiss();

        detail.findViewById(R.id.lin_td_topic_product).performClick();
        // Buy opens a VIEW intent on the product's shop page instead of an in-app screen.
        Intent buy = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("https://wap.shop-media.example/item/1.html", buy.getDataString());

        detail.findViewById(R.id.img_td_head).performClick();
        Activity video = Host.next();
        assertEquals(VideoActivity.class, video.getClass());
        assertEquals("http://image.shop.example/product_1.mp4", video.getIntent().getStringExtra("videoUrl"));
        Host.idle(1000);
        // The expected title is the product name, two spaces, then a quality label.
        assertTrue(Host.texts(video).contains("六寸活底蛋糕模  标清"));
        settle(video);
        Host.screenshot(video, "N12-video");

        // -1 asks scrollTo for the last module, where the related row sits; the detail activity is
        // still live after the video screen opened.
        scrollTo(detail, -1);
        RecyclerView related = detail.findViewById(R.id.rv_related);
        related.getChildAt(0).findViewById(R.id.cv_single_product).performClick();
        Activity next = loaded(Host.next());
        // The related product tapped is product 2, whose page lists product 1 in turn.
        assertEquals(2, next.getIntent().getIntExtra("productId", 0));
        assertTrue(Host.texts(next).containsAll(Arrays.asList("八寸戚风蛋糕模", "¥45.00", "六寸活底蛋糕模")));
        settle(next);
        Host.screenshot(next, "N12-single-details-related");
    }

    @Test
    public void notLoggedInFavouriteAndBuyGoToLogin() {
        // Nobody is logged in here: reset cleared the token and this test sets none.
        Activity detail = loaded(Host.launch(SingleDetailsActivity.class, new Intent().putExtra("productId", 1)));
        detail.findViewById(R.id.lin_td_collection).performClick();
        // Each click must start LoginActivity instead of changing the favourite or opening the
        // shop.
        Host.nextIntent(LoginActivity.class);
        detail.findViewById(R.id.lin_td_topic_product).performClick();
        Host.nextIntent(LoginActivity.class);
    }

    /** Waits for the detail, then scrolls to the top (the load moves focus to the related row). */
    private static Activity loaded(Activity detail) {
        assertEquals(SingleDetailsActivity.class, detail.getClass());
        // The bottom bar turning visible marks the end of the load; the extra second lets the
        // images and the related row settle.
        assertTrue(Host.waitFor(() -> detail.findViewById(R.id.lin_td_bottombar).getVisibility() == View.VISIBLE));
        Host.idle(1000);
        scrollTo(detail, 0);
        return detail;
    }

    private static RecyclerView scrollTo(Activity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.rv_td_model);
        // A negative position means the last item; with 5 items, -1 scrolls to index 4.
        list.scrollToPosition(position < 0 ? list.getAdapter().getItemCount() - 1 : position);
        Host.idle(500);
        return list;
    }

    /** Draws the screen once so Glide's cross-fades (which start at their first draw) can finish. */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Drawing the decor view into a bitmap of its own size counts as its first draw; before
        // layout, a width or height of 0 would make createBitmap throw.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        Host.idle(600);
    }

    /**
     * The share panel asks for y = the display's height; a device's window manager keeps a
     * floating window on screen (at the bottom edge), Robolectric does not: place it there.
     */
    private static void onScreen(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // y is reset from the display's height to 0, and bottom gravity places the window against
        // the lower edge.
        attributes.y = 0;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // The short idle lets the new attributes take effect before the panel's texts or picture
        // are read.
        Host.idle(100);
    }
}
