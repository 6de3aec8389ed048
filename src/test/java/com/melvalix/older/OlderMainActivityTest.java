/*
 * Robolectric tests drive the older MainActivity through Host, which launches activities, idles
 * the looper, polls conditions and exposes the stub server's JSON areas. The tab tests click the
 * bottom layouts and find the shown fragment through shown(). The promo tests edit the server's
 * older area and call OlderUser.signIn before the launch, because the activity requests the float
 * promo while it starts. Each promo test then taps a view and reads the intent the tap started
 * from the application's shadow.
 */
package com.melvalix.older;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.melvalix.Host;
import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.VideoDissertationActivity;
import com.melvalix.fragment.CommunityFragment;
import com.melvalix.fragment.PersonalFragment;
import com.melvalix.fragment.RecommendFragment;
import com.melvalix.fragment.VideoFragment;
import com.melvalix.photo.bean.PublishPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older MainActivity starts from its manifest entry on its recommend tab and shows its four
 * tabs; the photo publish's select=takePhoto opens the community tab with the photo; the float
 * promo comes from GetAfterFloat for the signed-in user and opens the screen its ActivtyType names.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMainActivityTest {
    /**
     * Returns the first fragment that sits in the mycontext container and is visible, or null when
     * there is none; on null, a caller's getClass() throws a NullPointerException instead of
     * failing an assertion.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mycontext && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE and GONE read as hidden.
     */
    private static boolean promoShown(MainActivity main) {
        return main.findViewById(R.id.lin_home_windows).getVisibility() == View.VISIBLE;
    }

    /** Starts signed in with the seed's promo set to the given type, and taps the view. */
    private Intent openPromo(String type, int tapped) {
        // The seed's first AFloat entry is edited in place before the launch, so the four promo
        // tests differ only in the type; its id stays the seed's, which is why they all expect
        // "5".
        Host.server().area("older").getAsJsonArray("AFloat").get(0).getAsJsonObject().addProperty("ActivtyType", type);
        OlderUser.signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The promo appears only after the server replies, so the test polls; a click made before
        // this would hit a hidden view.
        assertTrue(Host.waitFor(() -> promoShown(main)));
        main.findViewById(tapped).performClick();
        // Either tappable view must hide the promo before the next screen is read.
        assertFalse(promoShown(main));
        // Takes the oldest started intent not yet taken, or null when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startsOnRecommendAndEachTabShowsItsFragment() {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The idle lets the fragment transaction commit before the texts and the shown fragment
        // are read.
        Host.idle(200);
        List<String> texts = Host.texts(main);
        // The texts go in as the message, so a failure prints what was actually on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("社区", "推荐", "视频", "我的")));
        assertEquals(RecommendFragment.class, shown(main).getClass());

        // home_layout switches to the community tab; each click is followed by an idle so that its
        // transaction commits before shown() looks.
        main.findViewById(R.id.home_layout).performClick();
        Host.idle(200);
        assertEquals(CommunityFragment.class, shown(main).getClass());
        main.findViewById(R.id.video_layout).performClick();
        Host.idle(200);
        assertEquals(VideoFragment.class, shown(main).getClass());
        main.findViewById(R.id.personal_layout).performClick();
        Host.idle(200);
        assertEquals(PersonalFragment.class, shown(main).getClass());
    }

    @Test
    public void takePhotoOpensTheCommunityTabWithThePhoto() throws Exception {
        PublishPhoto photo = new PublishPhoto();
        photo.setUri(Uri.parse("file:///sdcard/photo.jpg"));
        photo.setContent("早安 #早安#");
        // The select extra set to takePhoto, together with the photo parcelable, makes the
        // activity open the community tab instead of recommend.
        MainActivity main = Host.launch(MainActivity.class, new Intent()
                .putExtra("select", "takePhoto").putExtra(MainActivity.BUNDLE_PUBLISH_PHOTO, photo));
        Host.idle(200);
        Fragment community = shown(main);
        assertEquals(CommunityFragment.class, community.getClass());
        // The activity passes the photo on as the fragment's arguments under the same key; its
        // content must survive the parcel round trip.
        PublishPhoto given = community.getArguments().getParcelable(MainActivity.BUNDLE_PUBLISH_PHOTO);
        assertEquals("早安 #早安#", given.getContent());
        Host.screenshot(main, "older_main_takephoto");
    }

    @Test
    public void promoType1OpensTheTheme() {
        // Types 1 and 4 both open ArticleActivity with type "3" and a themeType equal to the promo
        // type, and only type 4 carries an ActivityUrl.
        Intent intent = openPromo("1", R.id.img_home_window);
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("1", intent.getStringExtra("themeType"));
        assertEquals("5", intent.getStringExtra("id"));
        assertNull(intent.getStringExtra("ActivityUrl"));
    }

    @Test
    public void promoType2OpensTheVideoDissertation() {
        // This test taps txt_float_gotolook instead of the image, so both tappable views are shown
        // to route by type.
        Intent intent = openPromo("2", R.id.txt_float_gotolook);
        assertEquals(VideoDissertationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("id"));
    }

    @Test
    public void promoType3OpensTheMerchant() {
        Intent intent = openPromo("3", R.id.img_home_window);
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("id"));
    }

    @Test
    public void promoType4OpensTheThemeAtItsUrl() {
        Intent intent = openPromo("4", R.id.img_home_window);
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("4", intent.getStringExtra("themeType"));
        assertEquals("5", intent.getStringExtra("id"));
        assertEquals("http://wap.example/activity/5.html", intent.getStringExtra("ActivityUrl"));
    }

    @Test
    public void thePromoShowsTheServersImageAndTitleAndCloses() throws Exception {
        OlderUser.signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        ImageView image = main.findViewById(R.id.img_home_window);
        // Visibility and the drawable are polled together, because the image loads separately from
        // the view becoming visible.
        assertTrue(Host.waitFor(() -> promoShown(main) && image.getDrawable() != null));
        Host.idle(1000);
        assertTrue(Host.texts(main).contains("早安打卡活动"));
        Host.screenshot(main, "older_main_promo");

        // The cancel view hides the promo and starts nothing, so no intent is left to take.
        main.findViewById(R.id.img_home_wimdowcancle).performClick();
        assertFalse(promoShown(main));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutASignedInUserThePromoIsRefused() {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // When the promo is refused nothing happens that the test could poll for, so it idles a
        // fixed 1500 ms before checking that the promo is hidden.
        Host.idle(1500);
        assertFalse(promoShown(main));
    }

    @Test
    public void anEmptyPromoListShowsNoPromo() {
        // Replaces AFloat with an empty array, so the reply succeeds but holds no entries.
        Host.server().area("older").add("AFloat", new JsonArray());
        OlderUser.signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The test waits for a log line under the tag "data" that mentions AFloat, as proof that
        // the reply was handled; checking right after the launch would pass before any reply came.
        assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("data").stream().anyMatch(log -> log.msg.contains("AFloat"))));
        assertFalse(promoShown(main));
    }
}
