/*
 * Shows the photos of one chosen bucket in a three-column grid, loaded on a worker thread in pages
 * of PACE items. setPhotoBucket resets the offset to 0 and starts a load that replaces the grid's
 * contents; onLoadMore moves the offset forward, so the next loadMore appends. Each load keeps the
 * bucket and offset it was started with, and throws its result away if the bucket has changed by
 * the time it returns. Tapping a cell posts that item on the EventBus in a
 * PhotoGallerySelectEvent.
 */
package com.melvalix.photo.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.PhotoBucket;
import com.melvalix.photo.bean.PhotoGalleryItem;
import com.melvalix.photo.camera.util.Worker;
import com.melvalix.photo.event.PhotoGallerySelectEvent;
import com.melvalix.photo.listener.RecyclerItemClickListener;
import com.melvalix.photo.utils.ImageUtils;
import com.melvalix.photo.utils.ScreenUtils;
import com.melvalix.photo.view.PhotoGalleryItemView;
import com.melvalix.photo.view.RecyclerViewAdapterBase;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PhotoGalleryFragment extends AdapterRecyclerFragment {

    private static final String TAG = "PhotoGalleryFragment";
    /**
     * Page size, passed to ImageUtils.getPhotos as the number of photos to fetch.
     */
    private static final int PACE = 20;
    private int offset = 0;

    /**
     * Finds the tapped item by its adapter position; any failure, such as a position past the end
     * of the list, is only logged.
     */
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener = new RecyclerItemClickListener.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            try {
                PhotoGalleryItem data = ((PhotoGalleryAdapter) adapter).getItems().get(position);
                PhotoGallerySelectEvent event = new PhotoGallerySelectEvent();
                event.data = data;
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private PhotoBucket photoBucket = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(R.layout.fragment_photo_gallery, inflater, container, savedInstanceState);
        // onRefresh only resets the offset, so nothing is loaded here; the first page comes from
        // setPhotoBucket.
        onRefresh();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {
        adapter = new PhotoGalleryAdapter();
        getListView().addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),onItemClickListener));
        listView.addItemDecoration(new SpacesItemDecoration());
    }

    @Override
    protected void onRefresh() {
        offset = 0;
    }

    @Override
    protected boolean onLoadMore() {
        // The offset moves before the load: after the first page it goes from 0 to 20, so the next
        // loadMore asks for items 20 to 39.
        offset += PACE;
        return photoBucket != null;
    }

    @Override
    protected void loadMore() {
        final int requestOffset = offset;
        final PhotoBucket requestBucket = photoBucket;
        Worker.postWorker(new Runnable() {

            @Override
            public void run() {
                    // offset and bucket are taken when the load was requested.
                    final List<PhotoGalleryItem> photos = ImageUtils.getPhotos(getActivity(), requestBucket, PACE, requestOffset);
                Worker.postMain(new Runnable() {

                    @Override
                    public void run() {
                        setRefreshing(false);
                        // Compared by reference: a result for a bucket that is no longer selected
                        // is dropped, though the refresh indicator is still stopped.
                        if (requestBucket != photoBucket) {
                            return;
                        }
				// Offset 0 means a new bucket or a refresh, so the list is replaced; any later
				// page is added to the end.
				if (requestOffset == 0) {
					((PhotoGalleryAdapter) adapter).update(photos);
				} else {
					((PhotoGalleryAdapter) adapter).append(photos);
				}
                    }
                });
            }
        });
    }

    public void setPhotoBucket(PhotoBucket photoBucket) {
        this.photoBucket = photoBucket;
        // Scrolls back to the top before the new first page replaces the old bucket's items.
        getListView().scrollToPosition(0);
        onRefresh();
        loadMore();
    }

    public static class PhotoGalleryAdapter extends RecyclerViewAdapterBase<PhotoGalleryItem, PhotoGalleryItemView> {

        @Override
        protected PhotoGalleryItemView onCreateItemView(ViewGroup parent, int viewType) {
            return new PhotoGalleryItemView(parent.getContext());
        }
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }

    /**
     * Puts 1.5 dp above and below every cell. Across a row, the left column has no left gap, the
     * right column has no right gap, and the middle column has gaps on both sides. For example,
     * position 4 gives 4 % 3 = 1, a middle cell. A position of -1 gives -1 % 3 = -1 and falls to
     * the default branch with no side gaps.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Context context = view.getContext();
            int left;
            int right;

            int top = ScreenUtils.dp2px(context,1.5f);
            int bottom = ScreenUtils.dp2px(context,1.5f);

            switch (parent.getChildPosition(view)%3){
                case 0: left = 0;
                    right = ScreenUtils.dp2px(context,1.5f);
                    break;
                case 1: left = ScreenUtils.dp2px(context,1.5f);
                    right = ScreenUtils.dp2px(context,1.5f);
                    break;
                case 2: left = ScreenUtils.dp2px(context,1.5f);
                    right = 0;
                    break;
                default: left =0;
                    right = 0;
            }

            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }
}
