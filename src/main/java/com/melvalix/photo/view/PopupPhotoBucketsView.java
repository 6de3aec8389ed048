/*
 * A ListView over a private BucketAdapter. setPhotoBuckets swaps the adapter's list and notifies
 * the list, which then inflates or reuses one row per bucket. A row tap looks up the bucket by
 * position and hands it to the Listener.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.PhotoBucket;
import com.melvalix.photo.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of the device's photo buckets: each with its newest photo, its name and how
 * many photos it holds. A tap tells the listener which bucket was picked.
 */
public class PopupPhotoBucketsView extends ListView {

    public interface Listener {
        void onPhotoBucketSelected(PhotoBucket photoBucket);
    }

    /**
     * The adapter is created with the view and attached once in the constructor, and
     * setPhotoBuckets only changes the data it holds.
     */
    private final BucketAdapter adapter = new BucketAdapter();
    private Listener listener;

    public PopupPhotoBucketsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while no listener is set.
                if (listener != null) {
                    listener.onPhotoBucketSelected(adapter.getItem(position));
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPhotoBuckets(List<PhotoBucket> photoBuckets) {
        // The caller's list is kept as the same object, so changes the caller makes to it later
        // show after the next notify.
        adapter.buckets = photoBuckets;
        adapter.notifyDataSetChanged();
    }

    private static class BucketAdapter extends BaseAdapter {
        /**
         * The list starts empty, so the view shows no rows before the first setPhotoBuckets.
         */
        private List<PhotoBucket> buckets = new ArrayList<PhotoBucket>();

        @Override
        public int getCount() {
            return buckets.size();
        }

        @Override
        public PhotoBucket getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. A new row is inflated with the parent for its
            // layout params but is not attached to it.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_bucket_item, parent, false);
            }
            PhotoBucket bucket = getItem(position);
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(bucket.name);
            ((TextView) convertView.findViewById(R.id.txt_count)).setText(String.valueOf(bucket.count));
            // The thumbnail is loaded for reused rows too, which replaces the image the row showed
            // before.
            GlideHelper.loadUri(bucket.thumbnailUri, (ImageView) convertView.findViewById(R.id.img));
            return convertView;
        }
    }
}
