/*
 * Drives the photo editor from the gallery to a published picture on a fake device photo store.
 * Before each test three pictures go into two buckets, with square.jpg newest, so it sits at
 * position 0 of Camera and wide.jpg at position 1. The helpers chain the flow: openGallery or
 * gallery waits for the grid, pick taps a photo and takes the editor, clipShown waits for the
 * clip, and publishing composes the picture and returns PublishPhotoFragment. Every started
 * activity and probe is recorded so the after-step can unregister it from EventBus. Pixel checks
 * go through near.
 */
package com.melvalix.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.Screen;
import com.melvalix.appliction.MyApplication;
import com.melvalix.fragment.CommunityFragment;
import com.melvalix.older.OlderUser;
import com.melvalix.util.LoginInfo;
import com.melvalix.photo.activity.CameraActivity;
import com.melvalix.photo.activity.PhotoEditActivity;
import com.melvalix.photo.activity.PhotoGalleryActivity;
import com.melvalix.photo.activity.StickerLibaryActivity;
import com.melvalix.photo.bean.Filter;
import com.melvalix.photo.bean.PhotoGalleryItem;
import com.melvalix.photo.event.PublishPhotoSuccEvent;
import com.melvalix.photo.fragment.PhotoGalleryFragment;
import com.melvalix.photo.fragment.PublishPhotoFragment;
import com.melvalix.photo.view.HListView;
import com.melvalix.photo.view.PagerSlidingTabStrip;
import com.melvalix.photo.view.StickerPackageItemView;
import com.melvalix.photo.view.TagView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editor, from the community tab's camera icon on photos put on the
 * shadowed device: the gallery, the clip, the editor's filters, tags and stickers, the sticker
 * library, and publishing to the community feed through Qiniu and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    /**
     * Activities taken during a test, kept so that they and their fragments can be unregistered
     * afterwards.
     */
    private final List<Activity> started = new ArrayList<>();
    /**
     * Event subscribers the test registered itself.
     */
    private final List<Object> probes = new ArrayList<>();

    @Before
    public void putPhotos() throws Exception {
        Host.startServer();
        LoginInfo.token = null; // a new process: no one signed in yet
        // Installs the provider before any put so the rows land in it.
        DevicePhotos.install();
        DevicePhotos.put(RuntimeEnvironment.getApplication(), "Camera", "wide.jpg", 400, 300);
        // The gif goes alone into a second bucket, so the gallery lists two buckets.
        DevicePhotos.put(RuntimeEnvironment.getApplication(), "Screenshots", "anim.gif", 200, 200);
        // Put last, so it is the newest in Camera and listed first.
        DevicePhotos.put(RuntimeEnvironment.getApplication(), "Camera", "square.jpg", 300, 300);
    }

    /** The screens of a test stay alive after it: they must not hear the next test's events. */
    @After
    public void unregister() {
        // Fragments are gathered from each FragmentActivity as well, since they may register on
        // their own.
        List<Object> subscribers = new ArrayList<>(started);
        subscribers.addAll(probes);
        for (Activity activity : started) {
            if (activity instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
        }
        for (Object subscriber : subscribers) {
            // isRegistered is checked first, so objects that never registered are skipped.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // Sticky events left behind would be delivered to the next test's subscribers as they
        // register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private <T extends Activity> T next(Class<T> type) {
        Activity activity = Host.next();
        // When the type is wrong, the message names the activity that actually started.
        assertTrue("expected " + type.getSimpleName() + ", got " + activity, type.isInstance(activity));
        started.add(activity);
        return type.cast(activity);
    }

    /** Camera icon -> gallery with the device's buckets, newest first, and that bucket's photos. */
    private PhotoGalleryActivity openGallery(int photos) {
        // as the community tab's camera icon does before it starts the camera
        ((MyApplication) RuntimeEnvironment.getApplication()).flag = "1";
        started.add(Host.launch(CameraActivity.class, new Intent()));
        return gallery(photos);
    }

    private PhotoGalleryActivity gallery(int photos) {
        // The gallery must be the next activity started after the camera screen.
        final PhotoGalleryActivity gallery = next(PhotoGalleryActivity.class);
        final RecyclerView grid = (RecyclerView) gallery.findViewById(android.R.id.list);
        // The tap needs a laid-out child, so the wait is for both the adapter's count and at least
        // one child view.
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == photos && grid.getChildCount() > 0));
        return gallery;
    }

    /** Taps the photo; the gallery closes and the editor opens with it. */
    private PhotoEditActivity pick(PhotoGalleryActivity gallery, int position) {
        RecyclerView grid = (RecyclerView) gallery.findViewById(android.R.id.list);
        // findViewByPosition gives the laid-out view for the position, which tap aims at.
        tap(grid, grid.getLayoutManager().findViewByPosition(position));
        // The gallery closes after the tap, so its finishing is waited for before the editor is
        // taken.
        assertTrue(Host.waitFor(gallery::isFinishing));
        return next(PhotoEditActivity.class);
    }

    /** Waits until the clip shows the photo and takes its buttons. */
    private static ImageView clipShown(PhotoEditActivity editor) {
        ImageView board = (ImageView) editor.findViewById(R.id.board);
        // Both the picture and an enabled rotate button are required before callers rotate or go
        // on.
        assertTrue(Host.waitFor(() -> board.getDrawable() != null && editor.findViewById(R.id.btnRotate).isEnabled()));
        return board;
    }

    /** The editor's "next": composes the picture and opens publishing with it. */
    private static PublishPhotoFragment publishing(PhotoEditActivity editor) {
        editor.findViewById(R.id.titlebar_next_btn).performClick();
        // the editor saves after a 50 ms delay; a layout it asks for holds the main thread's
        // posts until a frame, which a paused Choreographer draws only as the clock moves
        assertTrue(Screen.until(() -> editor.findViewById(R.id.editText) != null));
        // The publishing fragment takes the place of the editing one in the same container.
        return (PublishPhotoFragment) editor.getSupportFragmentManager().findFragmentById(R.id.photo_edit_container);
    }

    private static void tap(ViewGroup parent, View child) {
        // Child bounds are in the parent's coordinates, so the centre of a 100 px wide child at
        // left 200 is x 250.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap, not a drag or a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean near(int color, int expected) {
        // Each channel may differ by less than 30, e.g. red 190 against ORANGE's 200 passes; JPEG
        // at quality 90 shifts colours a little.
        return Math.abs(Color.red(color) - Color.red(expected)) < 30 && Math.abs(Color.green(color) - Color.green(expected)) < 30
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 30;
    }

    /** The picture publishing was given. */
    private static Bitmap decode(PublishPhotoFragment publish) throws IOException {
        // The picture comes from a file URI in the fragment's arguments, and its path opens the
        // file directly.
        Uri uri = publish.getArguments().getParcelable(PublishPhotoFragment.BUNDLE_URI);
        try (FileInputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void galleryShowsBucketsAndAWidePhotoGoesToTheClip() throws Exception {
        PhotoGalleryActivity gallery = openGallery(2);
        assertTrue(Host.texts(gallery).contains("Camera"));
        ListView buckets = (ListView) gallery.findViewById(R.id.dropdown_wrapper);
        // The two buckets, Camera and Screenshots.
        assertEquals(2, buckets.getAdapter().getCount());
        Host.screenshot(gallery, "photo_gallery");

        PhotoEditActivity editor = pick(gallery, 1); // wide.jpg
        // The default true makes the assert fail if the extra is missing; a wide picture must get
        // false.
        assertFalse(editor.getIntent().getBooleanExtra(PhotoEditActivity.BUNDLE_KEY_SKIPCLIP, true));
        clipShown(editor);
        assertTrue(Host.texts(editor).contains("裁剪图片"));
        Host.screenshot(editor, "photo_clip");
    }

    @Test
    public void aBucketOfMoreThanAPageLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            DevicePhotos.put(RuntimeEnvironment.getApplication(), "Travel", "trip" + i + ".jpg", 40, 30);
        }
        PhotoGalleryActivity gallery = openGallery(25); // pages of 20: the grid asks for the rest
        assertTrue(Host.texts(gallery).contains("Travel"));
        Host.idle(200);
        List<PhotoGalleryItem> items = ((PhotoGalleryFragment.PhotoGalleryAdapter)
                ((RecyclerView) gallery.findViewById(android.R.id.list)).getAdapter()).getItems();
        // All 25 load, 20 on the first page and 5 on the second.
        assertEquals(25, items.size());
        // Newest first: trip25 has the highest added stamp.
        assertEquals("trip25.jpg", items.get(0).name);
        assertEquals("trip1.jpg", items.get(24).name);
    }

    @Test
    public void aGifIsRefused() {
        PhotoGalleryActivity gallery = openGallery(2);
        ListView buckets = (ListView) gallery.findViewById(R.id.dropdown_wrapper);
        buckets.performItemClick(buckets.getChildAt(1), 1, 1); // Screenshots
        final RecyclerView grid = (RecyclerView) gallery.findViewById(android.R.id.list);
        // The Screenshots bucket holds only the gif.
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1));
        assertTrue(Host.texts(gallery).contains("Screenshots"));

        tap(grid, grid.getChildAt(0));
        Host.idle(200);
        // The gif is refused with a toast, the gallery stays open and nothing starts.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSquarePhotoSkipsTheClip() {
        PhotoEditActivity editor = pick(openGallery(2), 0); // square.jpg
        // The default false makes the assert fail if the extra is missing; a 300 x 300 picture is
        // square, so it skips the clip.
        assertTrue(editor.getIntent().getBooleanExtra(PhotoEditActivity.BUNDLE_KEY_SKIPCLIP, false));
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        // No rotate button, so the clip was never shown.
        assertNull(editor.findViewById(R.id.btnRotate));
    }

    /** A photo taken with the camera turned (EXIF 270: a quarter turn anticlockwise) stands upright. */
    @Test
    public void aTurnedPhotoStandsUprightInTheClip() throws Exception {
        DevicePhotos.put(RuntimeEnvironment.getApplication(), "Camera", "turned.jpg", 400, 300,
                ExifInterface.ORIENTATION_ROTATE_270);
        // turned.jpg is newest, so it is at position 0 in a Camera bucket of three.
        ImageView board = clipShown(pick(openGallery(3), 0));
        Bitmap shown = ((BitmapDrawable) board.getDrawable()).getBitmap();
        // A quarter turn makes 400 x 300 into 300 x 400.
        assertEquals(300, shown.getWidth());
        assertEquals(400, shown.getHeight());
        assertTrue(near(shown.getPixel(5, 200), DevicePhotos.BLUE)); // the photo's top went left
        // The 30 px band now lies along the left edge, so x 5 is inside it and x 295 is far
        // outside.
        assertTrue(near(shown.getPixel(295, 200), DevicePhotos.ORANGE));
    }

    /** The clip turns and crops the photo square; the editor filters and tags it; publishing gets it. */
    @Test
    public void theClipTurnsAndCropsAndTheEditorFiltersAndTags() throws Exception {
        PhotoEditActivity editor = pick(openGallery(2), 1); // wide.jpg, 400 x 300
        clipShown(editor);
        editor.findViewById(R.id.btnRotate).performClick();
        // The button is enabled again once the turn is done.
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.btnRotate).isEnabled()));
        Host.screenshot(editor, "photo_clip_turned");
        editor.findViewById(R.id.titlebar_next_btn).performClick();
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        assertTrue(Host.texts(editor).contains("编辑图片"));

        // turned clockwise, fitted to the width and cut square: orange to the top, the band on the right
        Bitmap clipped = editor.getHeapCache(PhotoEditActivity.BitmapType.ORIGINAL);
        // Turned, 400 x 300 becomes 300 x 400; fitting 300 to 360 scales by 1.2 to 360 x 480,
        // which is cut to 360 x 360.
        assertEquals(360, clipped.getWidth());
        assertEquals(360, clipped.getHeight());
        assertTrue(near(clipped.getPixel(180, 3), DevicePhotos.ORANGE));
        // The 30 px band on the right scales to 36 px, x 324 to 359, so x 356 is inside it.
        assertTrue(near(clipped.getPixel(356, 180), DevicePhotos.BLUE));

        editor.findViewById(R.id.btn_filter).performClick();
        HListView filters = (HListView) editor.findViewById(R.id.list_view);
        // Fourteen filters; the third is tapped.
        assertEquals(14, filters.getAdapter().getCount());
        Host.idle(100);
        tap(filters, filters.getChildAt(2));
        assertFalse(editor.findViewById(R.id.titlebar_action_btn).isEnabled()); // rendering
        Thread.sleep(1000); // the filter renders once no other was chosen for a second of wall clock
        Host.idle(1000);
        // The action button is enabled again once the render has finished.
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.titlebar_action_btn).isEnabled()));
        assertTrue(((Filter) filters.getAdapter().getItem(2)).selected);

        // a tag: tap the picture in tag mode, type a name in the tag search, take it
        ShadowChoreographer.setPaused(true); // a tag pulses for ever
        editor.findViewById(R.id.btn_tag).performClick();
        ViewGroup board = (ViewGroup) editor.findViewById(R.id.board);
        long now = SystemClock.uptimeMillis();
        // Only a down is sent, and it is enough to open the tag search.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 120, 0));
        Host.idle(100); // the search slides in
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.txt_search) != null));
        ((EditText) editor.findViewById(R.id.txt_search)).setText("西湖");
        Host.idle(100);
        ListView results = (ListView) editor.findViewById(R.id.result_list_view);
        assertTrue(Host.texts(editor).contains("西湖"));
        results.performItemClick(results.getChildAt(0), 0, 0);
        Host.idle(500);
        // Taking the result hides the search frame and places one TagView on the board.
        assertEquals(View.GONE, editor.findViewById(R.id.fragment_frame).getVisibility());
        assertEquals(1, board.getChildCount());
        assertTrue(board.getChildAt(0) instanceof TagView);
        Host.screenshot(editor, "photo_edit_tagged");

        PublishPhotoFragment publish = publishing(editor);
        assertEquals(1, publish.getTags().size());
        assertEquals("西湖", publish.getTags().get(0).brand.name);
        // The saved edit state keeps the tapped filter's index, 2.
        assertEquals(2, editor.getEditPhotoFragmentState().getInt("filterIndex"));
        Bitmap composed = decode(publish);
        assertEquals(360, composed.getWidth());
        // The band is still at x 356, so the composed picture kept the turned clip.
        assertTrue(near(composed.getPixel(356, 180), DevicePhotos.BLUE));

        // Back (the device's, then the title bar's) returns to the editor with the picture and
        // its tag, from which publishing works again.
        editor.onBackPressed();
        // The device's back returns from publishing to editing.
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        // The tag must still be visible, not only present.
        assertEquals(View.VISIBLE, ((ViewGroup) editor.findViewById(R.id.board)).getChildAt(0).getVisibility());
        // The fragment's own return button also goes back, and the next publishing call composes
        // again.
        publishing(editor).getView().findViewById(R.id.titlebar_return).performClick();
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        publish = publishing(editor);
        // The tag and the turned picture survive both round trips.
        assertEquals("西湖", publish.getTags().get(0).brand.name);
        assertTrue(near(decode(publish).getPixel(356, 180), DevicePhotos.BLUE));
    }

    /** The sticker row's library entry opens the library; a package's sticker goes onto the photo. */
    @Test
    public void aStickerFromTheLibraryGoesOntoThePhoto() throws Exception {
        PhotoEditActivity editor = pick(openGallery(2), 0); // square.jpg
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        HListView stickers = (HListView) editor.findViewById(R.id.list_view);
        assertTrue(Host.waitFor(() -> stickers.getAdapter().getCount() == 7)); // the library + the server's six
        assertTrue(Host.texts(editor).containsAll(Arrays.asList("贴纸库", "爱心", "星星")));
        Host.screenshot(editor, "photo_edit_stickers");

        // The first sticker cell is the library entry.
        tap(stickers, stickers.getChildAt(0));
        StickerLibaryActivity library = next(StickerLibaryActivity.class);
        // The library's tabs and the first tab's stickers.
        assertTrue(Host.waitFor(() -> Host.texts(library).containsAll(Arrays.asList("装饰", "特效", "贴纸包", "爱心", "星星"))));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) library.findViewById(R.id.view_pager_indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick(); // 贴纸包
        // The package names shown on the third tab.
        assertTrue(Host.waitFor(() -> Host.texts(library).containsAll(Arrays.asList("萌宠包", "节日包"))));
        Host.idle(500);
        Host.screenshot(library, "photo_sticker_library"); // the first drawing ends the page scroll
        Host.screenshot(library, "photo_sticker_library");

        View cat = null;
        // Every package row in the window is scanned for the one named 萌宠包, and its first sticker
        // is taken.
        for (StickerPackageItemView row : views(library.getWindow().getDecorView(), StickerPackageItemView.class)) {
            if (((TextView) row.findViewById(R.id.txt_name)).getText().toString().equals("萌宠包")) {
                cat = ((ViewGroup) row.findViewById(R.id.sticker_container)).getChildAt(0);
            }
        }
        assertNotNull(cat);
        // Choosing a sticker closes the library and adds the sticker to the editor's sticker
        // layer.
        cat.performClick();
        assertTrue(library.isFinishing());
        ViewGroup onPhoto = (ViewGroup) editor.findViewById(R.id.sticker_container);
        assertTrue(Host.waitFor(() -> onPhoto.getChildCount() == 1));
        Host.idle(200);
        Host.screenshot(editor, "photo_edit_sticker");

        PublishPhotoFragment publish = publishing(editor);
        assertEquals(1, publish.getStickers().size());
        assertEquals(11, publish.getStickers().get(0).getStickerId()); // 猫咪
        Bitmap composed = decode(publish);
        assertTrue(near(composed.getPixel(180, 180), Color.rgb(0x99, 0x66, 0xFF))); // the cat, in the middle
    }

    /**
     * Depth first with the root included, so a matching root comes first in the list.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Publishing needs the upload token, which only a signed-in user gets. */
    @Test
    public void withoutATokenPublishingIsRefused() {
        PhotoEditActivity editor = pick(openGallery(2), 0); // square.jpg
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        // Nobody signs in here, so the token stays null from the before-step.
        PublishPhotoFragment publish = publishing(editor);
        Host.idle(500);
        publish.getView().findViewById(R.id.titlebar_action_btn).performClick();
        // Publishing is refused with a toast, the editor stays and nothing starts.
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Counts publish success events; EventBus calls onEvent on registered objects for the matching
     * event type.
     */
    public static class Probe {
        int published;

        public void onEvent(PublishPhotoSuccEvent event) {
            published++;
        }
    }

    private static CommunityFragment community(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                return (CommunityFragment) fragment;
            }
        }
        // Null when no CommunityFragment is attached.
        return null;
    }

    /**
     * From the community tab's camera icon a picked photo goes through clip, edit and publish;
     * the older MainActivity opens on the community tab, which uploads it to Qiniu and publishes it
     * into the community feed, and hears that it is published.
     */
    @Test
    public void aPhotoFromTheCommunityTabIsPublishedToTheFeed() throws Exception {
        StubServer server = Host.server();
        // The community pictures the server holds, kept to check the new entry.
        JsonArray feed = server.area("community").getAsJsonArray("pictures");
        // Taken before publishing so the check below can expect one more.
        int feedSize = feed.size();
        // Signs in before MainActivity starts, so the session and the upload token exist.
        OlderUser.signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        started.add(main);
        // Opens the community tab, whose camera icon starts the flow.
        main.findViewById(R.id.home_layout).performClick();
        Host.idle(200);
        community(main).getView().findViewById(R.id.img_share).performClick();
        next(CameraActivity.class);

        // gallery rather than openGallery, as the icon already started the camera screen.
        PhotoEditActivity editor = pick(gallery(2), 1); // wide.jpg
        clipShown(editor);
        editor.findViewById(R.id.titlebar_next_btn).performClick();
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        PublishPhotoFragment publish = publishing(editor);
        Host.idle(500); // the upload token
        ((EditText) publish.getView().findViewById(R.id.editText)).setText("早安 #早安#");
        Host.screenshot(editor, "photo_publish");
        Probe probe = new Probe();
        probes.add(probe);
        // Added to probes before registering, so the after-step unregisters it.
        EventBus.getDefault().register(probe);
        publish.getView().findViewById(R.id.titlebar_action_btn).performClick();
        // Publishing closes both the editor and the MainActivity it came from.
        assertTrue(editor.isFinishing());
        assertTrue(main.isFinishing());

        // The server refuses the first try: the feed tab's pending photo offers its retry.
        JsonObject user = StubServer.find(server.data.getAsJsonArray("users"), "Token", "token-1001");
        // The server no longer matches the user's token until it is restored before the retry.
        user.addProperty("Token", "token-elsewhere");
        MainActivity feedTab = next(MainActivity.class);
        // The new MainActivity is told to open on the photo-taking tab.
        assertEquals("takePhoto", feedTab.getIntent().getStringExtra("select"));
        // The community fragment must be listening for the upload's events.
        assertTrue(EventBus.getDefault().isRegistered(community(feedTab)));
        ViewGroup pending = (ViewGroup) feedTab.findViewById(R.id.lay_pushphoto);
        // A pending row with its retry button shown.
        assertTrue(Host.waitFor(() -> pending.getChildCount() == 1 && pending.findViewById(R.id.img_retry).isShown()));
        user.addProperty("Token", "token-1001");
        // The token was restored just before this, so the retry succeeds.
        pending.findViewById(R.id.img_retry).performClick();
        assertTrue(Host.waitFor(() -> probe.published == 1));
        // The pending row is removed once the picture is published.
        assertEquals(0, pending.getChildCount());
        // The feed is read under its own monitor, so its size and last entry are read together.
        synchronized (feed) {
            assertEquals(feedSize + 1, feed.size());
            JsonObject picture = feed.get(feed.size() - 1).getAsJsonObject();
            assertEquals("1001", picture.get("AccountId").getAsString());
            assertEquals("早安 #早安#", picture.get("Content").getAsString());
            assertEquals(1, picture.get("Type").getAsInt());
            // The picture's Image name is the key for the uploaded bytes on the server.
            byte[] uploaded = server.uploads.get(picture.get("Image").getAsString());
            Bitmap published = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
            // The published picture is the 360 x 360 clip of wide.jpg.
            assertEquals(360, published.getWidth());
            assertEquals(360, published.getHeight());
        }
        // The promo window is closed only when shown, and the idle lets its closing run.
        if (feedTab.findViewById(R.id.img_home_wimdowcancle).isShown()) {
            feedTab.findViewById(R.id.img_home_wimdowcancle).performClick(); // the promo
            Host.idle(1100);
        }
        // A fresh MainActivity loads the feed anew, and the feed must now show the published text.
        MainActivity again = Host.launch(MainActivity.class, new Intent());
        started.add(again);
        again.findViewById(R.id.home_layout).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(again).contains("早安 #早安#")));
        Host.screenshot(again, "photo_published_feed");
    }
}
