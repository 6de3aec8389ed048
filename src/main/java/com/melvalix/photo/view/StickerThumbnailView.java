/*
 * The top strip of the sticker library, with three fixed thumbnail slots, each a
 * StickerLibaryItemView. The constructor builds the slots; setData stores a package list, and
 * refresh fills the first three slots with each package's image and description and blanks any
 * slot left over. Tapping a filled slot converts its package into a Sticker, posts it as a sticky
 * UseStickerEvent and finishes the host Activity.
 */
package com.melvalix.photo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.bean.StickerPackage;
import com.melvalix.photo.event.UseStickerEvent;
import com.melvalix.photo.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸库中最顶部部分显示缩略图
 */
public class StickerThumbnailView extends LinearLayout {
    private LinearLayout container;
    private List<StickerPackage> data;
    private List<WeakReference<StickerLibaryItemView>> imageViews;
    /**
     * Slot size and margin in pixels, shared by all instances and computed by the first
     * constructor; 0 means not yet computed.
     */
    private static int IMAGE_VIEW_SIZE = 0;
    private static int IMAGE_VIEW_MARGIN = 0;
    private static final String TAG = "ShowThumbnailView";

    public StickerThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.show_thumbnail_view, this);
        container = (LinearLayout) findViewById(R.id.container);
        int width;
        if (IMAGE_VIEW_SIZE == 0) {
            // The slot size comes from the screen width in dp: four 10 dp gaps take 40 dp and the
            // rest is split in three with integer division. For example, a 360 dp screen gives
            // (360 - 40) / 3 = 106 dp slots.
            width = ScreenUtils.px2dp(context, ScreenUtils.getScreenWidthPx(context));
            IMAGE_VIEW_SIZE = ScreenUtils.dp2px(context, (width - 40) / 3);
            IMAGE_VIEW_MARGIN = ScreenUtils.dp2px(context, 10f);
        }
        LinearLayout.LayoutParams lpContainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IMAGE_VIEW_SIZE);
        lpContainer.setMargins(0, 0, 0, IMAGE_VIEW_MARGIN);
        container.setLayoutParams(lpContainer);
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(IMAGE_VIEW_SIZE, IMAGE_VIEW_SIZE);
            // Every slot gets a 10 dp left margin and the last one also a right margin, giving the
            // four gaps the size formula assumes.
            lp.setMargins(IMAGE_VIEW_MARGIN, 0, i == 2 ? IMAGE_VIEW_MARGIN : 0, 0);
            StickerLibaryItemView imageView = new StickerLibaryItemView(context);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            imageView.setOnClickListener(onClickListener);
            imageView.setVisibility(View.VISIBLE);
            imageViews.add(new WeakReference<>(imageView));
        }
    }

    public List<StickerPackage> getData() {
        return data;
    }

    public void setData(List<StickerPackage> data) {
        this.data = data;
        refresh();
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Only three slots exist, so the search stops at the smaller of three and the
                // package count. Before setData, data is null; the exception is caught and the
                // click does nothing.
                int l = Math.min(3, data.size());
                for (int i = 0; i < l; i++) {
                    final WeakReference<StickerLibaryItemView> imageViewWeakReference = imageViews.get(i);
                    StickerLibaryItemView imageView = imageViewWeakReference.get();
                    if (v == imageView) {
                        UseStickerEvent event = new UseStickerEvent();
                        event.sticker = Sticker.valueOf(data.get(i));
                        EventBus.getDefault().postSticky(event);
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void refresh() {
        try {
            // Nothing happens until setData supplies a non-null list; an empty list blanks all
            // three slots.
            if (imageViews.size() > 0 && data != null) {
                int l = imageViews.size();
                int ll = data.size();
                for (int i = 0; i < l; i++) {
                    WeakReference<StickerLibaryItemView> imageViewWeakReference = imageViews.get(i);
                    StickerLibaryItemView imageView = imageViewWeakReference.get();
                    // Slot i shows package i, and slots past the end of the list get a transparent
                    // image. For example, two packages leave the third slot blank.
                    if (i < ll) {
                        StickerPackage show = data.get(i);
                        imageView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                        imageView.setUrl(show.getImage());
                        imageView.setName(show.getDescription());
                    } else {
                        imageView.setImageResource(android.R.color.transparent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
