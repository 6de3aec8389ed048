/*
 * Runs the edit flow in one container: a clip fragment, or a direct decode when the intent says to
 * skip clipping, then the editor, then publishing. Steps report back through EventBus: a clip-done
 * event stores the picture and opens the editor; an editor submit stores the filtered holder,
 * writes the composed picture to a JPEG on a worker thread and opens publishing with that file.
 * Each original is kept both as a Bitmap and in a native holder; the editor reads these, the saved
 * filter index and the last page through the getters. Registration lasts from onCreate to
 * onDestroy.
 */
package com.melvalix.photo.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.jni.bitmap_operations32.JniBitmapHolder;
import com.melvalix.activity.R;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.bean.Tag;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.event.ClipPhotoDoneEvent;
import com.melvalix.photo.event.EditPhotoFragmentSubmitEvent;
import com.melvalix.photo.event.PhotoEditorBitmapReadyEvent;
import com.melvalix.photo.fragment.ClipPhotoFragment;
import com.melvalix.photo.fragment.EditPhotoFragment;
import com.melvalix.photo.fragment.PublishPhotoFragment;
import com.melvalix.photo.utils.ImageUtils;
import com.melvalix.photo.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * The photo editor: hosts ClipPhotoFragment (square crop; skipped for a square photo), then
 * EditPhotoFragment (filters, stickers, tags), then PublishPhotoFragment, one over the other so
 * Back returns a step. It keeps the pictures the steps hand on (the clipped original, the
 * filtered one) and carries the steps' events: a clip done opens the editor, an editor submit
 * saves the composed picture and opens publishing.
 */
public class PhotoEditActivity extends FragmentActivity {
    /**
     * Intent extra holding the photo's Uri, handed on to the clip and editor steps.
     */
    public static final String BUNDLE_KEY_URI = "bundle_key_uri";
    public static final String BUNDLE_KEY_SKIPCLIP = "bundle_key_skipclip";

    /** Which picture a cache holds: the clipped original or the filtered one. */
    public enum BitmapType {
        ORIGINAL,
        FILTERED
    }

    /** The page the editor was last entered from. */
    public enum PageType {
        CLIP,
        PUBLISH
    }

    /** What the clip is for. */
    public enum ActionType {
        PUBLISH
    }

    /** The video being made into a gif (set by EditPhotoFragment once it is converted). */
    public Uri mp4Uri;

    /**
     * Set once in onCreate from the intent; the editor gets this same Uri.
     */
    private Uri uri;
    /**
     * Set to CLIP each time the editor opens from a clip or the skip path; Back from publishing
     * sets PUBLISH.
     */
    private PageType lastPage = PageType.CLIP;
    /**
     * Lives only as long as this activity; holds the chosen filter index for the editor.
     */
    private final Bundle editPhotoFragmentState = new Bundle();
    /**
     * One Bitmap per type, replaced when set again.
     */
    private final Map<BitmapType, Bitmap> heapCache = new EnumMap<BitmapType, Bitmap>(BitmapType.class);
    /**
     * Native holders per type; FILTERED exists only here, never in the heap cache.
     */
    private final Map<BitmapType, JniBitmapHolder> nativeCache = new EnumMap<BitmapType, JniBitmapHolder>(BitmapType.class);
    private EditPhotoFragment editPhotoFragment;
    /** The editor's view, which it keeps while publishing has the container. */
    private View editPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        // Registered first so events from the steps reach onEvent and onEventMainThread.
        EventBus.getDefault().register(this);
        uri = getIntent().getParcelableExtra(BUNDLE_KEY_URI);
        if (getIntent().getBooleanExtra(BUNDLE_KEY_SKIPCLIP, false)) {
            loadSquarePhoto();
        } else {
            Bundle args = new Bundle();
            args.putString(ClipPhotoFragment.BUNDLE_KEY_TITLE, getString(R.string.photo_clip_title));
            args.putString(ClipPhotoFragment.BUNDLE_KEY_ACTION, getString(R.string.photo_next));
            args.putParcelable(ClipPhotoFragment.BUNDLE_KEY_URI, uri);
            args.putSerializable(ClipPhotoFragment.BUNDLE_KEY_TYPE, ActionType.PUBLISH);
            ClipPhotoFragment fragment = new ClipPhotoFragment();
            fragment.setArguments(args);
            // Not on the back stack: Back from the clip screen leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.photo_edit_container, fragment).commit();
        }
    }

    /** A square photo needs no clip: it is read at screen width and goes straight to the editor. */
    private void loadSquarePhoto() {
        final int width = ScreenUtils.getScreenWidthPx(this);
        Worker.postWorker(new Runnable() {
            @Override
            public void run() {
                // Decoded near screen width, then scaled to an exact square: on a 1080px-wide
                // screen the result is 1080 by 1080.
                Bitmap decoded = ImageUtils.getBitmapFromPath(ImageUtils.getPathFromUrl(PhotoEditActivity.this, uri), width, width);
                final Bitmap bitmap = decoded == null ? null : Bitmap.createScaledBitmap(decoded, width, width, true);
                Worker.postMain(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode closes the editor; an activity already finishing also
                        // closes without showing the fragment.
                        if (bitmap == null || isFinishing()) {
                            finish();
                            return;
                        }
                        setOriginal(bitmap);
                        // No back stack entry: as the first screen, Back from the editor leaves
                        // the activity.
                        showEditPhotoFragment(false);
                    }
                });
            }
        });
    }

    private void setOriginal(Bitmap bitmap) {
        // Both caches get the picture under ORIGINAL, replacing any earlier one.
        heapCache.put(BitmapType.ORIGINAL, bitmap);
        nativeCache.put(BitmapType.ORIGINAL, new JniBitmapHolder(bitmap));
    }

    private void showEditPhotoFragment(boolean addToBackStack) {
        lastPage = PageType.CLIP;
        // Sticky, so the editor created next can still receive it though it registers after this
        // post.
        EventBus.getDefault().postSticky(new PhotoEditorBitmapReadyEvent());
        editPhotoFragment = new EditPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable(EditPhotoFragment.BUNDLE_KEY_URI, uri);
        args.putParcelable(EditPhotoFragment.BUNDLE_KEY_MP4_URI, mp4Uri);
        editPhotoFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(R.id.photo_edit_container, editPhotoFragment);
        // True after a clip, so Back returns to the clip screen; false on the skip path.
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        // Allows state loss because it can run from a posted callback after state is saved.
        ft.commitAllowingStateLoss();
    }

    public void onEvent(ClipPhotoDoneEvent event) {
        // A clip without a picture is ignored and the clip screen stays.
        if (event.bitmap == null) {
            return;
        }
        setOriginal(event.bitmap);
        showEditPhotoFragment(true);
    }

    /** Posted from the editor's worker thread; handled on the main thread. */
    public void onEventMainThread(final EditPhotoFragmentSubmitEvent event) {
        nativeCache.put(BitmapType.FILTERED, event.bitmapHolderFiltered);
        // Maps the filter key to its position in the filter key array; an unknown key gives -1,
        // stored as 0, the first filter.
        int filterIndex = Arrays.asList(getResources().getStringArray(R.array.camera_filter_keys)).indexOf(event.filterKey);
        editPhotoFragmentState.putInt("filterIndex", Math.max(0, filterIndex));
        Worker.postWorker(new Runnable() {
            @Override
            public void run() {
                // Compressed at quality 100 off the main thread; the composed bitmap is recycled
                // right after, so nothing may use it once this runs.
                final File file = ImageUtils.createCompressFile(event.bitmapComposed, 100, Bitmap.CompressFormat.JPEG);
                event.bitmapComposed.recycle();
                Worker.postMain(new Runnable() {
                    @Override
                    public void run() {
                        // A failed write or a closing activity leaves the user on the editor.
                        if (file != null && !isFinishing()) {
                            goToPublishPhotoFragment(Uri.fromFile(file), event.tags, event.stickers);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens publishing for the picture. The editor keeps the tags and stickers in its arguments, so
     * it draws them again when Back returns to it.
     */
    public void goToPublishPhotoFragment(Uri uri, ArrayList<Tag> tags, ArrayList<Sticker> stickers) {
        // Skipped when no editor exists or it has no arguments; publishing still opens.
        if (editPhotoFragment != null && editPhotoFragment.getArguments() != null) {
            editPhotoFragment.getArguments().putParcelableArrayList(EditPhotoFragment.BUNDLE_TAGGS, tags);
            editPhotoFragment.getArguments().putParcelableArrayList(EditPhotoFragment.BUNDLE_STICKERS, stickers);
        }
        // Taken before the replace, which takes this view out of the container.
        editPhotoView = editPhotoFragment == null ? null : editPhotoFragment.getView();
        Bundle args = new Bundle();
        args.putParcelable(PublishPhotoFragment.BUNDLE_URI, uri);
        args.putParcelableArrayList(PublishPhotoFragment.BUNDLE_TAGGS, tags);
        args.putParcelableArrayList(PublishPhotoFragment.BUNDLE_STICKERS, stickers);
        PublishPhotoFragment fragment = new PublishPhotoFragment();
        fragment.setArguments(args);
        // On the back stack, so Back from publishing pops to the editor.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.photo_edit_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.photo_edit_container);
        if (current instanceof PublishPhotoFragment) {
            // back to the editor, which shows the filtered picture again
            lastPage = PageType.PUBLISH;
            EventBus.getDefault().postSticky(new PhotoEditorBitmapReadyEvent());
            // The editor takes its kept view out of its parent before handing it back: the
            // replace left it none, so a holder is its parent until then.
            if (editPhotoView != null && editPhotoView.getParent() == null) {
                // The FrameLayout only serves as a parent and is never attached to the window.
                new FrameLayout(this).addView(editPhotoView);
            }
        }
        super.onBackPressed();
    }

    /**
     * The same Bundle on every call, so the editor's writes persist across its recreations within
     * this activity.
     */
    public Bundle getEditPhotoFragmentState() {
        return editPhotoFragmentState;
    }

    /** The cached picture itself. */
    public Bitmap getHeapCache(BitmapType type) {
        // The stored Bitmap itself, not a copy; always null for FILTERED, which is never put here.
        return heapCache.get(type);
    }

    /** A new copy of the cached picture; null when there is none. */
    public Bitmap getNativeCache(BitmapType type) {
        JniBitmapHolder holder = nativeCache.get(type);
        return holder == null ? null : holder.getBitmap();
    }

    public PageType getLastPage() {
        return lastPage;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the sticky event too, so a later editor does not start from this activity's old
        // event.
        EventBus.getDefault().removeStickyEvent(PhotoEditorBitmapReadyEvent.class);
    }
}
