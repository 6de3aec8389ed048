/*
 * Drives one editing step for a picked photo or video: the image sits in a GPU filter view with a
 * square board above it, where the user switches filters, places stickers and drops brand tags by
 * touch. The bitmap and saved tab, filter and list state come from the hosting PhotoEditActivity:
 * the bitmap through a sticky PhotoEditorBitmapReadyEvent, the state through refresh on resume. A
 * video uri instead starts an FFmpeg GIF conversion and hides filtering. Filter switches are
 * debounced and then render a filtered native copy on a worker thread, with the working flag
 * blocking the next button meanwhile. On next, the fragment hides the sticker controls and tags,
 * then either hands the video uri, tags and stickers to the activity or merges the filtered bitmap
 * with a board snapshot and posts EditPhotoFragmentSubmitEvent.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.jni.bitmap_operations32.JniBitmapHolder;
import com.melvalix.activity.R;
import com.melvalix.appliction.MyApplication;
import com.melvalix.photo.L;
import com.melvalix.photo.activity.PhotoEditActivity;
import com.melvalix.photo.activity.StickerLibaryActivity;
import com.melvalix.photo.bean.Brand;
import com.melvalix.photo.bean.Filter;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.bean.StickerPackage;
import com.melvalix.photo.bean.Tag;
import com.melvalix.photo.bean.VideoInfos;
import com.melvalix.photo.bean.response.StickerListResponse;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.event.AddTagEvent;
import com.melvalix.photo.event.DeleteStickerEvent;
import com.melvalix.photo.event.EditPhotoFragmentSubmitEvent;
import com.melvalix.photo.event.NotificationCenter;
import com.melvalix.photo.event.PhotoEditorBitmapReadyEvent;
import com.melvalix.photo.event.UseStickerEvent;
import com.melvalix.photo.gpuimagefilter.FilterEntity;
import com.melvalix.photo.gpuimagefilter.filter.NiceImageFilter;
import com.melvalix.photo.net.RestApi;
import com.melvalix.photo.net.RetrofitProvider;
import com.melvalix.photo.sticker.StickerType;
import com.melvalix.photo.utils.GifUtils;
import com.melvalix.photo.utils.GlideHelper;
import com.melvalix.photo.utils.ImageUtils;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.photo.utils.SysUtils;
import com.melvalix.photo.view.AbsHListView;
import com.melvalix.photo.view.AdapterView;
import com.melvalix.photo.view.HListView;
import com.melvalix.photo.view.StickerView;
import com.melvalix.photo.view.TagView;
import com.melvalix.photo.view.TagViewLeft;
import com.melvalix.photo.view.TagViewRight;
import com.melvalix.photo.view.normal.FilterItemView;
import com.melvalix.photo.view.normal.StickerItemView;
import com.melvalix.photo.view.normal.SubStickerView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Relies on inherited helpers for layout inflation, title, next-button text and enabling, progress
 * dialog and the onNextBtnClick hook; every onEvent method only receives events while registered,
 * between onResume and onPause.
 */
public class EditPhotoFragment extends TitledFragment {
    private static final String TAG = "EditPhotoFragment";

    /**
     * Read in initDefaultTagsAndStickers together with BUNDLE_TAGGS to rebuild stickers and tags
     * on the board.
     */
    public static final String BUNDLE_STICKERS = "bundle_stickers";

    public static final String BUNDLE_TAGGS = "bundle_taggs";

    public static final String BUNDLE_STICKER = "bundle_sticker";

    /**
     * Holds the same string as BUNDLE_KEY_URI, so both names address one argument.
     */
    public static final String BUNDLE_URI = "bundle_uri";

    protected Uri uri;
    public String uris = "";
    public static String BUNDLE_KEY_URI = "bundle_uri";
    /**
     * A non-null value under this key turns on the video path: GIF conversion, the dynamic-only
     * sticker list, no filter button, and a hand-off of the uri instead of a composed bitmap on
     * submit.
     */
    public static String BUNDLE_KEY_MP4_URI = "bundle_mp4_uri";
    /**
     * Static and set in onCreate; SCREEN_WIDTH serves as both width and height of the square
     * board, since initViews makes the board wrapper as tall as the screen is wide.
     */
    private static float SCREEN_WIDTH = 0;
    private static float OFFSET = 0;
    private static float HEIGHT = 0;
    /**
     * Parallel to CAMERA_FILTER_NAME: entry i of each describes the same filter, and filterIndex
     * indexes both, so the two resource arrays must have equal length.
     */
    private String[] CAMERA_FILTER_LIST;

    private String[] CAMERA_FILTER_NAME;

    private GPUImageView imageView;
    private RelativeLayout boardContainer;
    private RelativeLayout boardWrapper;
    private HListView listView;
    private HListView subStickerView;
    private RelativeLayout stickerContainer;
    private Button btnPublicSticker;
    private Button btnFilter;
    private View mainView;
    private FilterAdapter filterAdapter;
    private StickerAdapter publicStickerAdapter;
    private StickerAdapter myStickerAdapter;
    private WeakReference<Activity> contextWeakReference;
    private SubStickerAdapter subStickerAdapter;
    private ImageView subStickerTip;
    private Bitmap bitmap;
    private List<StickerView> stickerViews;

    /**
     * The quoted parts are literal text around the timestamp; the name resolves only to the
     * second, so two conversions within one second produce the same file name.
     */
    private final DateFormat fileFormat = new SimpleDateFormat("'Gif_'yyyy-MM-dd-HH-mm-ss'.gif'", Locale.US);
    private Bitmap stickerBitmap;
    /**
     * Position in the filter list and in both filter arrays; 0 selects the plain group filter
     * rather than a nice filter group.
     */
    private int filterIndex = 0;
    /**
     * Time of the latest switchFilterReal call; the delayed render task compares against it to
     * drop renders that a newer switch superseded.
     */
    private long lastFilterTimestamp = 0;
    /**
     * While true, savePicture does nothing and the action button is disabled; set during filter
     * rendering and submitting.
     */
    private boolean working = false;
    private TextView txt_sticker_item_name;
    /**
     * Tab restored from the activity's saved state: 0 is the sticker tab, 2 the filter tab; the
     * tab clicks leave it unchanged.
     */
    private int tabIndex = 0;
    /**
     * Null whenever filterIndex is 0; passed to getBitmapWithFilter when the filtered copy is
     * rendered.
     */
    private GPUImageFilterGroup niceFilterGroup;

    /**
     * Native-side copy of the current image with its filter applied; created when the bitmap
     * arrives, freed and rebuilt on each filter switch, and handed to the submit event.
     */
    private JniBitmapHolder bitmapHolderFiltered = null;

    /**
     * Shared by the three tab buttons: all are deselected first and then the clicked one selected,
     * so exactly one tab shows as selected.
     */
    private View.OnClickListener onBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnPublicSticker.setSelected(false);
            btnFilter.setSelected(false);
            btnTag.setSelected(false);
            v.setSelected(true);

            switch (v.getId()) {
                case R.id.btn_public_sticker:
                    listView.setVisibility(View.VISIBLE);
                    tagInfo.setVisibility(View.GONE);
                    ListAdapter adapter = publicStickerAdapter;
                    listView.setAdapter(adapter);
                    break;
                case R.id.btn_filter:
                    listView.setVisibility(View.VISIBLE);
                    tagInfo.setVisibility(View.GONE);
                    ListAdapter adapter2 = filterAdapter;
                    // The filter tab re-marks each item's selected flag from filterIndex before
                    // attaching the adapter, so the highlight matches the applied filter.
                    List<Filter> filters = filterAdapter.getData();
                    for (int i = 0; i < filters.size(); i++) {
                        filters.get(i).selected = ((filterIndex == i) ? true : false);
                    }
                    filterAdapter.setData(filters);
                    listView.setAdapter(adapter2);
                    break;
                case R.id.btn_tag:
                    listView.setVisibility(View.GONE);
                    tagInfo.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Runs for every tab, but only scrolls when the restored tabIndex is 2.
            updateFilterListScrollPosition();
        }
    };

    /**
     * Set on the sticker container: any touch hides every sticker's border and controls, and
     * returning true keeps the rest of the gesture on the container.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            for (StickerView stickerView : stickerViews) {
                stickerView.hideBorderAndControl();
            }
            return true;
        }
    };

    /**
     * Last ACTION_DOWN point on the board; new tags are placed there, and addTag(Brand) clamps it
     * in place.
     */
    private Point currentPoint = new Point();
    private boolean isShowingTagFragment = false;

    /**
     * A tap flips a tag to the other side; a long press removes it.
     */
    private TagView.OnTagClickListener onTagClickListener = new TagView.OnTagClickListener() {
        @Override
        public void onClickListener(View tagView) {
            reverseTag(tagView);
        }

        @Override
        public void onLongClickListener(View tagView) {
            popupDeleteDialog(tagView);
        }
    };
    /**
     * True while the displayed bitmap came from the activity's FILTERED native cache; the next
     * real filter switch replaces it with the original native bitmap before applying a filter.
     */
    private boolean isUsingFilteredBitmap = false;
    /**
     * Shared by the main list and the sub-sticker list, so it branches on the clicked view's type:
     * filter items switch the filter, package items open the sub list, and single stickers are
     * drawn on the board.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideSubStickerView();
            // Keeps references to the clicked item's name text and background layout in fields.
            txt_sticker_item_name = (TextView) view.findViewById(R.id.txt_sticker_item_name);
            lin_bg = (LinearLayout) view.findViewById(R.id.lin_bg);
            if (view instanceof FilterItemView) {
                switchFilter(position);
            } else {
                Sticker sticker = null;
                if (view instanceof SubStickerView) {
                    resetSubStickerStatus();
                    sticker = ((SubStickerView) view).getData();
                }
                if (view instanceof StickerItemView) {
                    StickerPackage stickerPackage = ((StickerItemView) view).getData();
                    if (stickerPackage == null) {
                        return;
                    }
                    // A package id of -1 opens StickerLibaryActivity instead of adding anything.
                    if (stickerPackage.getStickerId() == -1) {
                        Intent intent = new Intent(getActivity(), StickerLibaryActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // Multi-sticker packages fill the sub list and centre the tip arrow over the
                    // tapped item; for an item at x 200 that is 100 wide with a 20-wide tip,
                    // leftMargin becomes 200 + 50 - 10 = 240.
                    if (StickerType.isPackage(stickerPackage.getStickerType())) {
                        subStickerAdapter.setData(stickerPackage.getStickerList());
                        subStickerView.setVisibility(View.VISIBLE);
                        subStickerTip.setVisibility(View.VISIBLE);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subStickerTip.getLayoutParams();
                        lp.leftMargin = location[0] + view.getWidth() / 2 - subStickerTip.getWidth() / 2;
                        subStickerTip.setLayoutParams(lp);
                        return;
                    }
                    // A single sticker package is turned into a Sticker and drawn like a sub-list
                    // pick.
                    sticker = Sticker.valueOf(stickerPackage);
                }
                if (sticker != null) {
                    if (sticker.getStickerId() == -1) {
                        enterStickerLib();
                    } else {
                        drawSticker(sticker);
                    }
                }
            }
        }
    };
    /**
     * Set by the FFmpeg callbacks: true after a successful conversion, false after a failure.
     */
    boolean isFormatGifSuccess = false;
    private FrameLayout board;
    private Fragment currentFragment;
    private FrameLayout frameLayout;
    private Button btnTag;
    private TextView tagInfo;
    private List<TagView> tagViews;
    /**
     * Starts as the passed video uri and is replaced by the GIF file uri once conversion succeeds,
     * so a later submit hands over the GIF.
     */
    private Uri mp4uri;
    private ImageView img_pic;

    public Uri getDrawableUri(String id, Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/drawable/" + id);
    }

    /**
     * Keeps the activity only weakly; later callers use get() and cast it to PhotoEditActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            contextWeakReference = new WeakReference<Activity>(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the static geometry in pixels; on a density-3 screen, OFFSET is 45 and HEIGHT is 90.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCREEN_WIDTH = ScreenUtils.getScreenWidthPx(getActivity());
        OFFSET = ScreenUtils.dp2px(getActivity(), 15);
        HEIGHT = ScreenUtils.dp2px(getActivity(), 30);
        stickerViews = new ArrayList<>();
    }

    /**
     * Reuses the inflated view across view recreation; it is first detached from its old parent,
     * because Android throws when a view with a parent is added to another.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainView != null) {
            Log.d(TAG, "mainview not null");
            if (mainView.getParent() != null) {
                ((ViewGroup) mainView.getParent()).removeView(mainView);
            }
            return mainView;
        }
        mainView = inflate(R.layout.fragment_photo_edit, inflater, container, savedInstanceState);
        return mainView;
    }

    /**
     * Order matters here: the filter arrays must be loaded before loadFilters reads them on a
     * worker, the adapters before initViews attaches them, and mp4uri before loadStickers picks
     * its sticker type.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        setTitle("编辑图片");
        setBtnNextText("下一步");
        uri = getArguments().getParcelable(BUNDLE_KEY_URI);
        mp4uri = getArguments().getParcelable(BUNDLE_KEY_MP4_URI);
        CAMERA_FILTER_LIST = getResources().getStringArray(R.array.camera_filter_keys);
        CAMERA_FILTER_NAME = getResources().getStringArray(R.array.camera_filter_name);
        filterAdapter = new FilterAdapter(contextWeakReference.get());
        publicStickerAdapter = new StickerAdapter(contextWeakReference.get());
        myStickerAdapter = new StickerAdapter(contextWeakReference.get());
        subStickerAdapter = new SubStickerAdapter(contextWeakReference.get());
        loadFilters();
        initViews(view);
        loadStickers();
        // An empty mOutputString means no GIF exists yet, so conversion starts and the filter view
        // and button are hidden; otherwise the GIF produced earlier by this instance is shown
        // again.
        if (mp4uri != null && TextUtils.isEmpty(mOutputString)) {
            imageView.setVisibility(View.INVISIBLE);
            videoToGif(mp4uri);
            btnFilter.setVisibility(View.GONE);
        } else if (mp4uri != null && !TextUtils.isEmpty(mOutputString)) {
            GlideHelper.loadResource(mOutputString, img_pic);
        }
        initDefaultTagsAndStickers();
    }

    /**
     * Clears both containers and both view lists first, so running again on a reused view does not
     * duplicate the stickers and tags taken from the arguments.
     */
    private void initDefaultTagsAndStickers() {
        stickerContainer.removeAllViews();
        stickerViews.clear();
        board.removeAllViews();
        tagViews.clear();
        ArrayList<Sticker> stickers = getArguments().getParcelableArrayList(BUNDLE_STICKERS);
        ArrayList<Tag> tags = getArguments().getParcelableArrayList(BUNDLE_TAGGS);
        if (stickers != null) {
            for (Sticker sticker : stickers) {
                drawSticker(sticker);
            }
        }
        if (tags != null) {
            for (Tag tag : tags) {
                // Each restored tag keeps its saved direction instead of one chosen from the touch
                // point.
                addTag(tag, tag.direct);
            }
        }
    }

    /**
     * Writes into a Gifs folder under the public Movies directory; mkdir creates only that last
     * level.
     */
    private void videoToGif(Uri mp4uri) {
        File outputRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Gifs");
        if (!outputRoot.exists()) {
            outputRoot.mkdir();
        }
        String outputName = fileFormat.format(new Date());
        File outputFile = new File(outputRoot, outputName);

        String outputFile2 = outputFile.getAbsolutePath();
        int customGifScale = 9;
        int customGifFrame = 15;

        VideoInfos info = new VideoInfos(ImageUtils.getPathFromUrl(getActivity(), mp4uri));
        // With curPoint 0 and maxLength 3, length is 3, so the at-most-2 branch does not apply;
        // the command gets start 0, length 3, frame value 15 and 750 by 750 size arguments, and
        // customGifScale only appears in the log.
        int curPoint = 0;
        int maxLength = 3;

        int length = maxLength - curPoint;
        if (length <= 2) {
            length = 2;
            curPoint = 0;
        }
        Log.i("broncho", "Video length = " + maxLength + ", curLength = " + curPoint + ", length = " + length + ", frame = " + customGifFrame + ", scale = " + customGifScale);
        final String[] command1;
        command1 = GifUtils.getVideo2gifCommand(curPoint, length, customGifFrame, info.getPath(), outputFile2, 750, 750);

        final String[] command2 = command1;
        String[] command = command2;
        // An empty command array produces a toast instead of running FFmpeg.
        if (command.length != 0) {
            execFFmpegBinary(command, outputFile2);
        } else {
            Toast.makeText(getActivity(), "command == null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs asynchronously: onStart shows the progress dialog and onFinish hides it. If another
     * command is still running, FFmpegCommandAlreadyRunningException is only printed, and no GIF
     * results.
     */
    private void execFFmpegBinary(final String[] command, final String outputFile) {
        try {
            FFmpeg.getInstance(getActivity()).execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    isFormatGifSuccess = false;
                    L.d("onFailure:" + s);
                }

                // Writes the GIF uri into the activity and into mp4uri, so submit passes the GIF;
                // mOutputString lets a later onViewCreated reload the file instead of converting
                // again.
                @Override
                public void onSuccess(String s) {
                    ((PhotoEditActivity) getActivity()).mp4Uri = Uri.fromFile(new File(outputFile));
                    mp4uri = ((PhotoEditActivity) getActivity()).mp4Uri;
                    isFormatGifSuccess = true;
                    mOutputString = outputFile;
                    GlideHelper.loadResource(outputFile, img_pic);
                }

                @Override
                public void onProgress(String s) {
                    Log.d("EditPhotoFragment", "Started command : ffmpeg " + command);
                }

                @Override
                public void onStart() {
                    Log.d("EditPhotoFragment", "Started command : ffmpeg " + command);
                    showProgressDialog();
                }

                @Override
                public void onFinish() {
                    L.d("onFinish:");
                    hideProgressDialog();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            e.printStackTrace();
        }
    }

    private void initDefaultTags() {

    }

    /**
     * Builds the filter list on a worker and installs it on the main thread; each thumbnail uri
     * comes from the lowercased key, so a key Sepia maps to drawable filtertn_sepia.
     */
    private void loadFilters() {
        Worker.postWorker(new Runnable() {
            @Override
            public void run() {
                Map<String, Uri> filterThumbnails = new ArrayMap<>();
                for (String filterKey : CAMERA_FILTER_LIST) {
                    filterKey = filterKey.toString();
                    Uri filterThumbnail = getDrawableUri("filtertn_" + filterKey.toLowerCase(),
                            MyApplication.getApplication());
                    filterThumbnails.put(filterKey, filterThumbnail);
                }
                final List<Filter> filters = new ArrayList<>();
                // Iterates over the key array's length and reads the name array at the same index.
                for (int i = 0, size = CAMERA_FILTER_LIST.length; i < size; i++) {
                    String filterName = CAMERA_FILTER_NAME[i];
                    String filterKey = CAMERA_FILTER_LIST[i];
                    Filter filter = new Filter();
                    filter.name = filterName;
                    filter.key = filterKey;
                    filter.uri = filterThumbnails.get(filterKey);
                    filters.add(filter);
                }
                Worker.postMain(new Runnable() {
                    @Override
                    public void run() {
                        filterAdapter.setData(filters);
                        // Marks the saved filter as selected without applying it; the filter
                        // itself is applied on a later switch.
                        switchFilter(filterIndex, false, false);
                        // The list scroll state is restored only now that the filter items exist,
                        // and only for the filter tab.
                        if (tabIndex == 2) {
                            restoreListViewState();
                        }
                    }
                });
            }
        });
    }

    /**
     * Applies the list position saved by the activity; any exception, such as a failed cast or
     * missing state bundle, is printed and ignored.
     */
    private void restoreListViewState() {
        try {
            Parcelable state = ((PhotoEditActivity) contextWeakReference.get()).getEditPhotoFragmentState().getParcelable("listViewState");
            if (state != null) {
                listView.onRestoreInstanceState(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selection is decided by key equality, so filters sharing a key would all be highlighted; an
     * index outside the list throws. Only an official call renders the filter.
     */
    private void switchFilter(int position, boolean official, boolean ensureShow) {
        filterIndex = position;
        List<Filter> filters = filterAdapter.getData();
        Filter current = filters.get(position);
        for (Filter filter : filters) {
            filter.selected = filter.key.equals(current.key);
        }
        filterAdapter.setData(filters);
        if (ensureShow && tabIndex == 2) {
            updateFilterListScrollPosition();
        }
        if (official) {
            switchFilterReal();
        }
    }

    /**
     * Chooses between the activity's heap and native caches of the unfiltered image.
     */
    private Bitmap getOriginalBitmap(boolean heap) {
        PhotoEditActivity friendActivity = (PhotoEditActivity) contextWeakReference.get();
        Bitmap bitmap = heap ? friendActivity.getHeapCache(PhotoEditActivity.BitmapType.ORIGINAL) : friendActivity.getNativeCache
                (PhotoEditActivity.BitmapType.ORIGINAL);
        return bitmap;
    }

    private PhotoEditActivity.PageType getLastPage() {
        PhotoEditActivity activity = (PhotoEditActivity) contextWeakReference.get();
        return activity.getLastPage();
    }

    /**
     * Delivered on registerSticky in onResume; removing the sticky event means it is handled once.
     * A return from CLIP shows the original heap bitmap, a return from PUBLISH the filtered native
     * one, and any other page leaves the current image unchanged.
     */
    public void onEvent(PhotoEditorBitmapReadyEvent event) {
        Log.e(TAG, "onEvent PhotoEditorBitmapReadyEvent");
        EventBus.getDefault().removeStickyEvent(event);
        Bitmap bitmap = null;
        PhotoEditActivity.PageType lastPage = getLastPage();
        switch (lastPage) {
            case CLIP:
                bitmap = getOriginalBitmap(true);
                break;
            case PUBLISH:
                isUsingFilteredBitmap = true;
                bitmap = getFilteredNativeBitmap();
                break;
        }
        if (bitmap != null) {
            // Seeds the submit source with the unfiltered or already filtered image, so saving
            // works even if no filter is ever switched.
            bitmapHolderFiltered = new JniBitmapHolder(bitmap);
            this.bitmap = bitmap;
            imageView.setImage(this.bitmap);
        }
    }

    private Bitmap getFilteredNativeBitmap() {
        PhotoEditActivity friendActivity = (PhotoEditActivity) contextWeakReference.get();
        Bitmap bitmap = friendActivity.getNativeCache(PhotoEditActivity.BitmapType.FILTERED);
        return bitmap;
    }

    /**
     * Applies the filter to the preview at once, but renders the full filtered copy later. Each
     * call stamps lastFilterTimestamp, and the task posted for 1000 ms later returns if under 990
     * ms have passed since the newest stamp. With switches at 0 and 400 ms, the first task runs at
     * 1000 ms, sees 600 ms and quits; the second runs at 1400 ms and renders. The working flag
     * stays on until that render ends.
     */
    private void switchFilterReal() {
        setWorking(true);
        lastFilterTimestamp = System.currentTimeMillis();
        // After a return from publishing, the filtered image is swapped for the original native
        // bitmap and the old one recycled, so filters start from the unfiltered source.
        if (getLastPage() == PhotoEditActivity.PageType.PUBLISH && isUsingFilteredBitmap) {
            Bitmap bitmap;
            try {
                isUsingFilteredBitmap = false;
                bitmap = this.bitmap;
                this.bitmap = getOriginalBitmap(false);
                Log.e(TAG, "bitmapSticker is recycled " + this.bitmap.isRecycled());
                imageView.setImage(this.bitmap);
                bitmap.recycle();
                bitmap = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NiceImageFilter filter = NiceImageFilter.getInstance(imageView);
        // Index 0 uses the first group filter and clears niceFilterGroup, so the later render
        // receives null for the group.
        if (filterIndex > 0) {
            niceFilterGroup = (GPUImageFilterGroup) filter.getNiceFilter(filterIndex, contextWeakReference.get());
            filter.switchFilterTo(niceFilterGroup);
        } else {
            niceFilterGroup = null;
            filter.changeFilter((FilterEntity) filter.getGroupFilters().get(filterIndex));
        }
        // The old filtered copy is freed at once; savePicture cannot read the empty holder
        // meanwhile, because working is true until the new render finishes.
        if (bitmapHolderFiltered != null) {
            bitmapHolderFiltered.freeBitmap();
            bitmapHolderFiltered = null;
        }
        Worker.postMain(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "genbitmap check");
                // if the filter changed, ignore the task
                if (System.currentTimeMillis() - lastFilterTimestamp < 990) {
                    return;
                }
                Log.e(TAG, "genbitmap real");
                Worker.postWorker(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The Java bitmap is recycled right after the native holder is built
                            // from it, so the holder is the only remaining copy.
                            Bitmap bitmapFiltered = imageView.getBitmapWithFilter(bitmap, niceFilterGroup);
                            bitmapHolderFiltered = new JniBitmapHolder(bitmapFiltered);
                            bitmapFiltered.recycle();
                            System.gc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Worker.postMain(new Runnable() {
                            @Override
                            public void run() {
                                setWorking(false);
                            }
                        });
                    }
                });
            }
        }, 1000);
        // Tells listeners through the notification event that the filter changed.
        EventBus.getDefault().post(NotificationCenter.instance().setEventType("TYPE_FILTER_SWITCHED"));
    }

    /**
     * Keeps the action button's enabled state opposite to the working flag.
     */
    private void setWorking(boolean working) {
        this.working = working;
        setBtnActionEnabled(!working);
    }

    /**
     * Requests the sticker list with arguments 1 and 15 and a type that narrows to the dynamic
     * types for video. On success a library entry is put at position 0; a failure leaves the list
     * as it was.
     */
    private void loadStickers() {
        int type = StickerType.ALL;
        //加载全动态的
        if (mp4uri != null) {
            type = StickerType.FULL_DYNAMIC_DYNAMICPACKAGE;
        }
        RetrofitProvider.getInstance().getRetrofit().create(RestApi.class).getStickList(1, 15,type, new Callback<StickerListResponse>() {
            @Override
            public void success(StickerListResponse stickerListResponse, Response response) {
                stickerListResponse.getData().add(0, StickerPackage.genStickerLibaryPackage());
                publicStickerAdapter.setData(stickerListResponse.getData());
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private LinearLayout lin_bg;
    /**
     * Binds the views and listeners; it must run after the adapters are created, because the lists
     * receive the sticker adapters here.
     */
    private void initViews(View view) {
        imageView = (GPUImageView) view.findViewById(R.id.imageView);
        boardContainer = (RelativeLayout) view.findViewById(R.id.board_container);
        listView = (HListView) view.findViewById(R.id.list_view);
        subStickerView = (HListView) view.findViewById(R.id.sub_sticker_view);
        boardWrapper = (RelativeLayout) view.findViewById(R.id.board_wrapper);
        stickerContainer = (RelativeLayout) view.findViewById(R.id.sticker_container);
        btnPublicSticker = (Button) view.findViewById(R.id.btn_public_sticker);
        btnFilter = (Button) view.findViewById(R.id.btn_filter);
        subStickerTip = (ImageView) view.findViewById(R.id.sub_sticker_tip);
        board = (FrameLayout) view.findViewById(R.id.board);
        frameLayout = (FrameLayout) view.findViewById(R.id.fragment_frame);
        btnTag = (Button) view.findViewById(R.id.btn_tag);
        tagInfo = (TextView) view.findViewById(R.id.tag_info);
        img_pic = (ImageView) view.findViewById(R.id.img_pic);
        // Records every ACTION_DOWN as the next tag position, but consumes the touch only when the
        // tag tab is showing, where it opens the tag search; returning false otherwise leaves the
        // rest of the gesture to other handlers.
        board.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        currentPoint.set((int) event.getX(), (int) event.getY());
                        if (tagInfo.getVisibility() == View.VISIBLE) {
                            showTagBrandFragment();
                            flag = true;
                        }
                }
                return flag;
            }
        });
        listView.setAdapter(publicStickerAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnScrollListener(new AbsHListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                hideSubStickerView();
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        btnFilter.setOnClickListener(onBtnClickListener);
        btnPublicSticker.setOnClickListener(onBtnClickListener);
        btnTag.setOnClickListener(onBtnClickListener);
        // Makes the board area square at the screen width, matching the SCREEN_WIDTH used in the
        // tag position math.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) boardWrapper.getLayoutParams();
        lp.height = ScreenUtils.getScreenWidthPx(contextWeakReference.get());
        boardWrapper.setLayoutParams(lp);
        stickerContainer.setOnTouchListener(onTouchListener);
        // The tag list is created once and kept across repeated view setup.
        if (tagViews == null) {
            tagViews = new ArrayList<>();
        }
        subStickerView.setAdapter(subStickerAdapter);
        subStickerView.setOnItemClickListener(onItemClickListener);
    }

    private void showTagBrandFragment() {

        showFragment(SearchTagFragment.newInstance(null));
    }

    /**
     * Shows a child fragment in fragment_frame with slide animations; commitAllowingStateLoss
     * avoids the exception a commit after state saving would throw, but such a commit may be lost
     * on restore.
     */
    private void showFragment(Fragment fragment) {
        isShowingTagFragment = true;
        frameLayout.setVisibility(View.VISIBLE);
        currentFragment = fragment;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.pull_up, R.anim.pull_down);
        ft.replace(R.id.fragment_frame, currentFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides by replacing the child with a blank Fragment rather than popping the stack, and delays
     * GONE by 450 ms so the pull_down animation can play; each show and hide adds a back-stack
     * entry.
     */
    private void hideFragment() {
        isShowingTagFragment = false;
        Log.d(TAG, "hideFragment");
        SysUtils.hideSoftInput(getActivity(), imageView);
        if (currentFragment != null) {
            currentFragment = new Fragment();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.hold_400, R.anim.pull_down);
            ft.replace(R.id.fragment_frame, currentFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            Worker.postMain(new Runnable() {
                @Override
                public void run() {
                    frameLayout.setVisibility(View.GONE);
                }
            }, 450);
        }
    }

    /**
     * Restores the saved tab and filter, clears working, shows the sticker borders that
     * onNextBtnClick hid, and registers for sticky events so a pending bitmap-ready or use-sticker
     * event is delivered now.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
        setWorking(false);
        if (stickerViews != null) {
            for (StickerView stickerView : stickerViews) {
                stickerView.showBorderAndControl();
            }
        }
        EventBus.getDefault().registerSticky(this);
        MobclickAgent.onPageStart("ClipPhotoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("ClipPhotoFragment");
    }

    /**
     * The catch also covers a bitmap that was never set; the filter singleton is destroyed here,
     * and refresh initializes it again on the next resume.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
        try {
            bitmap.recycle();
            imageView.recycle();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(NotificationCenter.instance().setEventType("TYPE_EDIT_PHOTO_FRAGMENT_DETACH"));
        NiceImageFilter.destroyInstance();
    }

    /**
     * Reads the activity's saved bundle; the tab is restored through performClick, so the shared
     * click listener sets button selection and the adapter. Only tabs 0 and 2 are handled.
     */
    private void refresh() {
        Log.e(TAG, "refresh");
        NiceImageFilter.initializeInstance(imageView);
        Bundle args = ((PhotoEditActivity) contextWeakReference.get()).getEditPhotoFragmentState();
        tabIndex = args.getInt("tabIndex", 0);
        filterIndex = args.getInt("filterIndex", 0);
        Parcelable state = args.getParcelable("listViewState");
        if (state != null) {
            listView.onRestoreInstanceState(state);
        }
        switch (tabIndex) {
            case 0:
                btnPublicSticker.performClick();
                break;
            case 2:
                btnFilter.performClick();
                break;
        }
    }

    /**
     * Assumes 90 dp filter items; for filterIndex 5, item 4 is placed 45 dp from the list's left
     * edge, indexes up to 1 scroll to the start, and 12 or more scroll to item 10.
     */
    private void updateFilterListScrollPosition() {
        if (tabIndex == 2) {
            try {
                int filterItemWidth = ScreenUtils.dp2px(contextWeakReference.get(), 90);
                if (filterIndex > 1 && filterIndex < 12) {
                    listView.setSelectionFromLeft(filterIndex - 1, filterItemWidth / 2);
                } else if (filterIndex <= 1) {
                    listView.setSelection(0);
                } else if (filterIndex >= 12) {
                    listView.setSelection(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void enterStickerLib() {

    }

    private void resetSubStickerStatus() {

    }

    private void switchFilter(int position) {
        switchFilter(position, true, false);
    }

    /**
     * GIF stickers are loaded through a Glide request started on the main thread, and the sticker
     * view is added in its ready listener. Other images are fetched with a blocking get() on the
     * worker at a screen-width square size, then added on the main thread. For GIFs loadedBitmap
     * stays null, so the second main-thread post adds nothing; a failed load is printed and no
     * sticker appears.
     */
    private void drawSticker(final Sticker sticker) {
        Log.e(TAG, "drawSticker " + sticker.getImage());
        Worker.postWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap loadedBitmap = null;
                    if (sticker.getImage().endsWith(".gif")) {
                        Worker.postMain(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(getActivity())
                                        .load(ImageUtils.getImageUrl(sticker.getImage()))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                L.d("onException");
                                                e.printStackTrace();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                                                    target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                StickerView stickerView = new StickerView(contextWeakReference.get(), null);
                                                stickerView.init(contextWeakReference.get(), resource, model, sticker);
                                                stickerContainer.addView(stickerView);
                                                stickerViews.add(stickerView);
                                                GlideHelper.loadUrl(model, stickerView.getImageView());
                                                // Returning false lets Glide go on with its normal
                                                // handling of the loaded resource.
                                                return false;
                                            }
                                        })
                                        .preload();
                            }
                        });
                    } else {
                        loadedBitmap = Glide.with(getActivity()).load(ImageUtils.getImageUrl(sticker.getImage()))
                                .asBitmap().into(ScreenUtils.getScreenWidthPx(getActivity()), ScreenUtils.getScreenWidthPx(getActivity())).get();
                    }
                    final Bitmap readyBitmap = loadedBitmap;
                    Worker.postMain(new Runnable() {
                        @Override
                        public void run() {
                            if (readyBitmap != null) {
                                StickerView stickerView = new StickerView(contextWeakReference.get(), null);
                                if (readyBitmap != null) {
                                    stickerView.init(contextWeakReference.get(), readyBitmap, sticker);
                                    stickerContainer.addView(stickerView);
                                    stickerViews.add(stickerView);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removing from both the container and the list keeps the sticker out of the board snapshot
     * and out of getStickers.
     */
    public void onEvent(DeleteStickerEvent event) {
        stickerContainer.removeView(event.getStickerView());
        stickerViews.remove(event.getStickerView());
    }

    /**
     * Closes the tag search and places a tag for the chosen brand at the last touch point.
     */
    public void onEvent(AddTagEvent event) {
        hideFragment();
        try {
            Brand brand = event.brand;
            addTag(brand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the sticky event so the sticker is drawn once, not on every resume.
     */
    public void onEvent(UseStickerEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        drawSticker(event.sticker);
    }

    /**
     * Adds a tag whose brand has an empty name at the current touch point.
     */
    private void addTag() {
        Brand brand = new Brand();
        brand.name = "";
        addTag(brand);
    }

    /**
     * Clamps the touch point into [OFFSET, SCREEN_WIDTH - OFFSET] and scales it to 0..300 units.
     * With width 1080 and OFFSET 45, x 10 clamps to 45 and gives 0, and x 540 gives (540 - 45) /
     * 1080 * 300 = 137.5.
     */
    private void addTag(Brand brand) {
        Tag tag = new Tag();
        tag.brand = brand;
        // 将触点限制在边界内
        if (currentPoint.x < OFFSET) {
            currentPoint.x = (int) OFFSET;
        }
        if (currentPoint.y < OFFSET) {
            currentPoint.y = (int) OFFSET;
        }
        if (currentPoint.y + OFFSET > SCREEN_WIDTH) {
            currentPoint.y = (int) (SCREEN_WIDTH - OFFSET);
        }
        if (currentPoint.x + OFFSET > SCREEN_WIDTH) {
            currentPoint.x = (int) (SCREEN_WIDTH - OFFSET);
        }
        tag.x = (currentPoint.x - OFFSET) / SCREEN_WIDTH * 300.0F;
        tag.y = (currentPoint.y - OFFSET) / SCREEN_WIDTH * 300.0F;
        addTag(tag, null);
    }

    /**
     * A null direction lets the touch point and tag width pick the side.
     */
    private void addTag(Tag tag, Tag.Direction defaultDirct) {
        addTag(tag, defaultDirct, false);
    }

    /**
     * With no direction given, a tag that would overrun the right edge uses the right-hand view: x
     * 900, width 300 and OFFSET 45 give 1155 > 1080. The chosen side is stored in the tag, so
     * restored tags keep it.
     */
    private void addTag(Tag tag, Tag.Direction defaultDirct, boolean isReverse) {
        TagView tagView;
        int tagWidth = TagView.getTagWidth(contextWeakReference.get(), tag.brand.name);
        Tag.Direction direction;
        Log.e(TAG, "addTag " + tag.brand.name + " " + tag.brand.id);
        if (defaultDirct != null) {
            if (defaultDirct == Tag.Direction.LEFT) {
                tagView = new TagViewLeft(contextWeakReference.get());
            } else {
                tagView = new TagViewRight(contextWeakReference.get());
            }
            direction = defaultDirct;
        } else {
            if (currentPoint.x + tagWidth - OFFSET > SCREEN_WIDTH) {
                tagView = new TagViewRight(contextWeakReference.get());
                direction = Tag.Direction.RIGHT;
            } else {
                tagView = new TagViewLeft(contextWeakReference.get());
                direction = Tag.Direction.LEFT;
            }
        }
        tag.direct = direction;
        board.addView(tagView);
        // The parent size is the square board, and the tag's own data decides where it sits.
        tagView.setParentSize((int) SCREEN_WIDTH, (int) SCREEN_WIDTH).setStatus(TagView.Status.EDIT).setData(tag).resetTagPosition(0, 0);
        tagView.setOnTagClickListener(onTagClickListener);
        tagViews.add(tagView);
    }

    /**
     * 获得tag列表
     *
     * @return ArraList<Tag>
     */
    public ArrayList<Tag> getTags() {
        // Collects the data of tag views whose isAniming returns true; an exception is printed and
        // the tags gathered so far are returned.
        ArrayList<Tag> tags = new ArrayList<>();
        try {
            for (TagView tagView : tagViews) {
                if (tagView.isAniming()) {
                    tags.add(tagView.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    /**
     * Removes the long-pressed tag from its parent and from tagViews straight away; no dialog is
     * shown.
     */
    private void popupDeleteDialog(View tagView) {
        try {
            ((ViewGroup) tagView.getParent()).removeView(tagView);
            tagViews.remove(tagView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A left tag flips only if point.x + OFFSET is at least its width: x 100, OFFSET 45 and width
     * 200 give 145, so it stays. A right tag stays if width + x - OFFSET exceeds SCREEN_WIDTH. A
     * flip rebuilds the view from the same Tag with the opposite direction.
     */
    private void reverseTag(View tagView) {
        Tag tag = ((TagView) tagView).getData();
        int left = ((TagView) tagView).point.x;
        if (tagView instanceof TagViewLeft) {
            if (left + OFFSET < tagView.getWidth()) {
                Log.d(TAG, "空间太小，不能翻转tag");
            } else {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
                tagViews.remove(tagView);
                addTag(tag, Tag.Direction.RIGHT, true);
            }
        }
        if (tagView instanceof TagViewRight) {
            if (tagView.getWidth() + left - OFFSET > SCREEN_WIDTH) {
                Log.d(TAG, "空间太小，不能翻转tag");
            } else {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
                tagViews.remove(tagView);
                addTag(tag, Tag.Direction.LEFT, true);
            }
        }
    }

    /**
     * Public teardown that nulls both view lists, so getStickers and onNextBtnClick, which iterate
     * them, must not run afterwards.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (stickerContainer != null) {
            stickerContainer.removeAllViews();
        }
        if (board != null) {
            board.removeAllViews();
        }

        if (stickerViews != null) {
            stickerViews.clear();
            stickerViews = null;
        }

        if (tagViews != null) {
            tagViews.clear();
            tagViews = null;
        }

        if (img_pic != null) {
            img_pic.setImageDrawable(null);
            img_pic.setBackgroundDrawable(null);
            img_pic.setImageBitmap(null);
        }

        if (imageView != null) {
            imageView.recycle();
        }
    }

    /**
     * Hides the sub-sticker list and its tip arrow together.
     */
    private void hideSubStickerView() {
        subStickerView.setVisibility(View.GONE);
        subStickerTip.setVisibility(View.GONE);
    }

    /**
     * Posted 50 ms later on the main thread; sticker controls and tags are hidden before saving,
     * so the board snapshot shows only the sticker images.
     */
    @Override
    protected void onNextBtnClick() {
        /**
         * 处理view的逻辑
         */
        Worker.postMain(new Runnable() {
            @Override
            public void run() {
                for (StickerView stickerView : stickerViews) {
                    stickerView.hideBorderAndControl();
                }
                for (TagView tagView : tagViews) {
                    tagView.setVisibility(View.GONE);
                }
                savePicture();
            }
        }, 50);
    }

    /**
     * The working check blocks double submits and waits for a pending filter render. Video hands
     * the uri, tags and stickers to the activity; photos are composed on a worker. On success
     * working stays true until onResume clears it; any failure shows a toast and clears it.
     */
    private void savePicture() {
        if (!working) {
            setWorking(true);
            if (mp4uri != null && getActivity() instanceof PhotoEditActivity) {
                ((PhotoEditActivity) getActivity()).goToPublishPhotoFragment(mp4uri, getTags(), getStickers());
            } else {
                Worker.postWorker(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bitmapHolderFiltered == null || bitmapHolderFiltered.isFreed()) {
                                throw new Exception("bitmapHolderFiltered is null or freed");
                            }
                            // The holder must be present and not freed, and its bitmap not
                            // recycled; either failure goes to the error toast.
                            final Bitmap bitmapFilterTemp = bitmapHolderFiltered.getBitmap();
                            Log.d("EditPhotoFragment", "bitmapFilter is: " + bitmapFilterTemp);
                            if (bitmapFilterTemp == null || bitmapFilterTemp.isRecycled()) {
                                throw new Exception("bitmapFilterTemp is null or recycled");
                            }
                            Bitmap bitmapBoard = ImageUtils.getBitmapFromView(boardContainer);               //获得view
                            // Merges the filtered image with a snapshot of the board container,
                            // then recycles both inputs; the holder itself is passed on in the
                            // event.
                            Bitmap bitmapComposed = ImageUtils.combineBitmap(bitmapFilterTemp, bitmapBoard);  //合并
                            bitmapBoard.recycle();
                            bitmapFilterTemp.recycle();
                            EditPhotoFragmentSubmitEvent event = new EditPhotoFragmentSubmitEvent();
                            event.bitmapComposed = bitmapComposed;
                            event.bitmapHolderFiltered = bitmapHolderFiltered;
                            // filterIndex picks matching entries from both filter arrays.
                            event.filterName = CAMERA_FILTER_NAME[filterIndex];
                            event.filterKey = CAMERA_FILTER_LIST[filterIndex];
                            event.tags = getTags();
                            event.stickers = getStickers();
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleSavingPictureError(e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies each view's GIF sticker state into its Sticker before collecting, so the returned
     * stickers carry it.
     */
    public ArrayList<Sticker> getStickers() {
        ArrayList<Sticker> stickers = new ArrayList<>();
        for (StickerView stickerView : stickerViews) {
            stickerView.getSticker().setGifSticker(stickerView.getGifSticker());
            stickers.add(stickerView.getSticker());
        }
        return stickers;
    }

    /**
     * Shows the failure toast on the main thread and re-enables the action button.
     */
    private void handleSavingPictureError(Exception e) {
        Worker.postMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(contextWeakReference.get(), "图片生成失败", Toast.LENGTH_SHORT).show();
            }
        });
        setWorking(false);
    }

    private String mOutputString = "";

    /**
     * Tag animations are stopped while the board is captured and restarted right after; the
     * capture is then written as a quality-100 JPEG on a worker, and the bitmap is recycled there.
     */
    private void publishPhoto() {
        for (TagView tagView : tagViews) {
            tagView.stopAnim();
        }
        L.d("publishPhoto");
        final Bitmap bitmapWithoutWatermark = ImageUtils.getBitmapFromView(boardContainer);
        for (TagView tagView : tagViews) {
            tagView.startAnim();
        }
        if (bitmapWithoutWatermark == null) {
            Toast.makeText(getActivity(), "图片生成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Worker.postWorker(new Runnable() {
            @Override
            public void run() {
                File fileWithoutWatermark = ImageUtils.createCompressFile(bitmapWithoutWatermark, 100,
                        Bitmap.CompressFormat.JPEG);
                bitmapWithoutWatermark.recycle();
                Uri.fromFile(fileWithoutWatermark);
            }
        });
    }

    /**
     * Adapter for sticker packages, holding its context only weakly; convertView is reused as a
     * StickerItemView, and setData keeps the caller's list, not a copy.
     */
    private static class StickerAdapter extends BaseAdapter {

        private WeakReference<Context> contextWeakReference;
        private List<StickerPackage> data;

        public StickerAdapter(Context context) {
            contextWeakReference = new WeakReference<>(context);
            data = new ArrayList<>();
        }

        @Override
        public StickerPackage getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StickerPackage sticker = getItem(position);
            StickerItemView view = (StickerItemView) convertView;
            if (view == null) {
                view = new StickerItemView(contextWeakReference.get(), null);
            }
            view.setData(sticker);
            return view;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        public void setData(List<StickerPackage> stickers) {
            this.data = stickers;
            notifyDataSetChanged();
        }

    }

    /**
     * Adapter for the stickers of one package; setData logs the list size first, so a null list
     * fails there.
     */
    private static class SubStickerAdapter extends BaseAdapter {

        private WeakReference<Context> contextWeakReference;
        private List<Sticker> data;

        public SubStickerAdapter(Context context) {
            contextWeakReference = new WeakReference<>(context);
            data = new ArrayList<>();
        }

        @Override
        public Sticker getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Sticker sticker = getItem(position);
            SubStickerView view = (SubStickerView) convertView;
            if (view == null) {
                view = new SubStickerView(contextWeakReference.get(), null);
            }
            view.setData(sticker);
            return view;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        public void setData(List<Sticker> stickers) {
            Log.d("EvilsoulM", "stickers:" + stickers.size());
            this.data = stickers;
            notifyDataSetChanged();
        }

        public List<Sticker> getItems() {
            return this.data;
        }

    }

    /**
     * Adapter for the filters; getData returns the live list, which callers change in place and
     * pass back through setData to redraw the highlight.
     */
    private static class FilterAdapter extends BaseAdapter {

        private WeakReference<Context> contextWeakReference;
        private List<Filter> data;

        public FilterAdapter(Context context) {
            contextWeakReference = new WeakReference<>(context);
            data = new ArrayList<>();
        }

        @Override
        public Filter getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Filter filter = getItem(position);
            FilterItemView view = (FilterItemView) convertView;
            if (view == null) {
                view = new FilterItemView(contextWeakReference.get());
            }
            view.setData(filter);
            return view;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        public List<Filter> getData() {
            return this.data;
        }

        public void setData(List<Filter> filters) {
            this.data = filters;
            notifyDataSetChanged();
        }

    }

}
