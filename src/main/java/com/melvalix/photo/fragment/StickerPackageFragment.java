/*
 * Pages sticker package entries from the REST API, 20 per request, into a StickerPacageAdapter.
 * nextKey is the next page, starting at 1. onRefresh resets it and clears isLoadEnd, and the
 * loading flag keeps a second request from starting while one is pending. The first page replaces
 * the adapter rows, later pages append, and an empty or missing page ends paging. A failed request
 * only resets the refresh and loading state.
 */
package com.melvalix.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melvalix.photo.adapter.StickerPacageAdapter;
import com.melvalix.photo.bean.response.StickerListResponse;
import com.melvalix.photo.net.RestApi;
import com.melvalix.photo.net.RetrofitProvider;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StickerPackageFragment extends PullToRefreshListFragment {

    public static final String BUNDLE_TYPE = "bundle_type";
    private WeakReference<Context> contextWeakReference;

    public static StickerPackageFragment newInstance(Bundle bundle){
        StickerPackageFragment fragment = new StickerPackageFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    protected void onRefresh() {
        // An in-flight response for an older page is caught by the requestKey check and replaced
        // by a request for page 1.
        this.nextKey = 1;
        this.isLoadEnd = false;
    }

    @Override
    protected boolean onLoadMore() {
        // Stays true until a page comes back empty or missing.
        return !this.isLoadEnd;
    }


    private boolean loading;


    private int requestType;
    private int nextKey = 1;
    private boolean isLoadEnd;
    @Override
    protected void loadMore() {
        if(!this.loading){
            this.loading = true;
            // Compared with nextKey when the response arrives. For example, if page 2 was
            // requested and a refresh reset nextKey to 1, the response is dropped and page 1 is
            // requested.
            final int requestKey = this.nextKey;
            RetrofitProvider.getInstance().getRetrofit().create(RestApi.class).getStickList(this.nextKey,20,
                5,new Callback<StickerListResponse>() {
                    @Override
                    public void success(StickerListResponse stickerListResponse, Response response) {
                        if(requestKey != nextKey){
                            loading = false;
                            loadMore();
                            return;
                        }
                        // End of list is flagged without touching the adapter or nextKey.
                        if(stickerListResponse.getData() == null || stickerListResponse.getData().size() == 0){
                            isLoadEnd = true;
                        }
                        StickerListResponse validResponse = stickerListResponse;
                        if(validResponse.getData() != null && validResponse.getData().size()>0){
                            if(nextKey == 1){
                                ((StickerPacageAdapter)adapter).update(stickerListResponse.getData());
                            }else{
                                ((StickerPacageAdapter)adapter).append(stickerListResponse.getData());
                            }
                            // Advances only after a non-empty page has been shown.
                            nextKey++;
                        }
                        loading = false;
                        setRefreshing(false);
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Reads the type from the arguments set by newInstance; an absent key gives 0.
        this.requestType = this.getArguments().getInt(StickerPackageFragment.BUNDLE_TYPE);
        this.adapter = new StickerPacageAdapter(this.getActivity());
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            this.contextWeakReference = new WeakReference<Context>(activity);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void handleError(Exception e){
        try{
            // Resetting loading allows a later loadMore to request the same page again.
            this.resetRefreshState();
        }catch(Exception e1){
            e.printStackTrace();
        }
    }
    private void showNoResultTip(){
    }

    private void resetRefreshState() {
        this.setRefreshing(false);
        this.loading = false;
    }




}
