package com.melvalix.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melvalix.Host;
import com.melvalix.activity.R;
import com.melvalix.appliction.MyApplication;
import com.melvalix.photo.activity.CameraActivity;
import com.melvalix.photo.activity.PhotoEditActivity;
import com.melvalix.photo.activity.PhotoGalleryActivity;
import com.melvalix.photo.activity.StickerLibaryActivity;
import com.melvalix.photo.view.HListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editor's wiring (jobs P1-P3), from the community tab's camera icon on photos put on
 * the shadowed device.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void putPhotos() throws Exception {
        DevicePhotos.install();
        DevicePhotos.put(RuntimeEnvironment.getApplication(), "Camera", "wide.jpg", 400, 300);
        DevicePhotos.put(RuntimeEnvironment.getApplication(), "Screenshots", "anim.gif", 200, 200);
        DevicePhotos.put(RuntimeEnvironment.getApplication(), "Camera", "square.jpg", 300, 300);
    }

    /** The screens of a test stay alive after it: they must not hear the next test's events. */
    @After
    public void unregister() {
        List<Object> subscribers = new ArrayList<>(started);
        for (Activity activity : started) {
            if (activity instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
        }
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    private <T extends Activity> T next(Class<T> type) {
        Activity activity = Host.next();
        assertTrue("expected " + type.getSimpleName() + ", got " + activity, type.isInstance(activity));
        started.add(activity);
        return type.cast(activity);
    }

    /** Camera icon -> gallery with the device's buckets, newest first, and that bucket's photos. */
    private PhotoGalleryActivity openGallery() {
        // as the community tab's camera icon does before it starts the camera
        ((MyApplication) RuntimeEnvironment.getApplication()).flag = "1";
        started.add(Host.launch(CameraActivity.class, new Intent()));
        final PhotoGalleryActivity gallery = next(PhotoGalleryActivity.class);
        final RecyclerView grid = (RecyclerView) gallery.findViewById(android.R.id.list);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2));
        return gallery;
    }

    private static void tap(RecyclerView grid, int position) {
        View child = grid.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void galleryShowsBucketsAndAWidePhotoGoesToTheClip() {
        PhotoGalleryActivity gallery = openGallery();
        assertTrue(Host.texts(gallery).contains("Camera"));
        ListView buckets = (ListView) gallery.findViewById(R.id.dropdown_wrapper);
        assertEquals(2, buckets.getAdapter().getCount());

        tap((RecyclerView) gallery.findViewById(android.R.id.list), 1); // wide.jpg
        assertTrue(Host.waitFor(gallery::isFinishing));
        PhotoEditActivity editor = next(PhotoEditActivity.class);
        assertFalse(editor.getIntent().getBooleanExtra(PhotoEditActivity.BUNDLE_KEY_SKIPCLIP, true));

        // the clip: once the photo is in, "next" crops it and the editor opens with the filters
        final View next = editor.findViewById(R.id.titlebar_next_btn);
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.btnRotate).isEnabled()));
        assertTrue(Host.texts(editor).contains("裁剪图片"));
        next.performClick();
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        assertTrue(Host.texts(editor).contains("编辑图片"));
        editor.findViewById(R.id.btn_filter).performClick();
        HListView filters = (HListView) editor.findViewById(R.id.list_view);
        assertEquals(14, filters.getAdapter().getCount());

        // "next" composes the picture and opens publishing with it
        editor.findViewById(R.id.titlebar_next_btn).performClick();
        Host.idle(100); // the editor saves after a 50 ms delay
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.editText) != null));
        assertTrue(Host.texts(editor).contains("发布"));
    }

    @Test
    public void aGifIsRefused() {
        PhotoGalleryActivity gallery = openGallery();
        ListView buckets = (ListView) gallery.findViewById(R.id.dropdown_wrapper);
        buckets.performItemClick(buckets.getChildAt(1), 1, 1); // Screenshots
        final RecyclerView grid = (RecyclerView) gallery.findViewById(android.R.id.list);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1));
        assertTrue(Host.texts(gallery).contains("Screenshots"));

        tap(grid, 0);
        Host.idle(200);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSquarePhotoSkipsTheClip() {
        PhotoGalleryActivity gallery = openGallery();
        tap((RecyclerView) gallery.findViewById(android.R.id.list), 0); // square.jpg
        assertTrue(Host.waitFor(gallery::isFinishing));
        PhotoEditActivity editor = next(PhotoEditActivity.class);
        assertTrue(editor.getIntent().getBooleanExtra(PhotoEditActivity.BUNDLE_KEY_SKIPCLIP, false));
        assertTrue(Host.waitFor(() -> editor.findViewById(R.id.list_view) != null));
        assertNull(editor.findViewById(R.id.btnRotate));
    }

    @Test
    public void stickerLibraryShowsItsThreeTabs() {
        StickerLibaryActivity library = Host.launch(StickerLibaryActivity.class, new Intent());
        started.add(library);
        List<String> texts = Host.texts(library);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("贴纸库", "装饰", "特效", "贴纸包")));
    }
}
