/*
 * A row for one sticker package: a title with the package description and a horizontal strip of
 * square sticker images. setData adds one image per sticker and keeps weak references to them in
 * the same order as the sticker list, so a click is matched to its sticker by index. Tapping an
 * image posts a sticky UseStickerEvent with that sticker and finishes the hosting Activity. clear
 * empties the strip so the row can be bound to another package.
 */
package com.melvalix.photo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.Sticker;
import com.melvalix.photo.bean.StickerPackage;
import com.melvalix.photo.event.UseStickerEvent;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.photo.view.normal.SquareImageView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerPackageItemView extends RelativeLayout {
    private TextView txt_name;
    private LinearLayout sticker_container;
    /**
     * Pixel sizes shared by all instances and computed once, by the first constructor, from 100 dp
     * and 3 dp; 0 means not yet computed.
     */
    private static int IMAGE_VIEW_SIZE = 0;
    private static int IMAGE_VIEW_MARGIN = 0;
    private List<Sticker> data;
    /**
     * Weak references to the images, in the order they were added; the strip holds them strongly
     * while they are attached.
     */
    private List<WeakReference<SquareImageView>> imageViews;

    public StickerPackageItemView(Context context) {
        this(context, null);
    }

    public StickerPackageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerPackageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_package_item_view, this);
        txt_name = (TextView) findViewById(R.id.txt_name);
        sticker_container = (LinearLayout) findViewById(R.id.sticker_container);
        imageViews = new ArrayList<>();
        if (IMAGE_VIEW_SIZE == 0) {
            IMAGE_VIEW_SIZE = ScreenUtils.dp2px(context, 100f);
            IMAGE_VIEW_MARGIN = ScreenUtils.dp2px(context, 3f);
        }
        // The strip is one image tall, with a 3 dp margin on every side.
        FrameLayout.LayoutParams lpContainer = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IMAGE_VIEW_SIZE);
        lpContainer.setMargins(IMAGE_VIEW_MARGIN, IMAGE_VIEW_MARGIN,IMAGE_VIEW_MARGIN, IMAGE_VIEW_MARGIN);
        sticker_container.setLayoutParams(lpContainer);
    }

    /**
     * Nothing is removed here, so a reused row needs clear() first; otherwise the new images are
     * appended after the old ones.
     */
    public void setData(StickerPackage stickerPackage) {
        txt_name.setText(stickerPackage.getDescription());
        data = stickerPackage.getStickerList();
        if (data != null) {
            for (Sticker sticker : data) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(IMAGE_VIEW_SIZE, IMAGE_VIEW_SIZE);
                // Each image has only a right margin, leaving a 3 dp gap after each picture.
                lp.setMargins(0, 0, IMAGE_VIEW_MARGIN, 0);
                SquareImageView imageView = new SquareImageView(getContext());
                imageView.setBackgroundColor(Color.parseColor("#333333"));
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                sticker_container.addView(imageView);
                imageView.setOnClickListener(onClickListener);
                imageView.setVisibility(View.VISIBLE);
                imageViews.add(new WeakReference<>(imageView));
                imageView.setPic(sticker.getImage());
            }
        }
    }

    private OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int l = data.size();
                // The clicked view is found by identity among the stored images, and index i then
                // picks the sticker in data. Posting it sticky keeps the event for subscribers
                // that register later.
                for (int i = 0; i < l; i++) {
                    final WeakReference<SquareImageView> imageViewWeakReference = imageViews.get(i);
                    SquareImageView imageView = imageViewWeakReference.get();
                    if (v == imageView) {
                        UseStickerEvent event = new UseStickerEvent();
                        event.sticker = data.get(i);
                        EventBus.getDefault().postSticky(event);
                        // The Activity is finished only when this view's own context is an
                        // Activity.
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

    public void clear(){
        sticker_container.removeAllViews();
        imageViews.clear();
    }
}
