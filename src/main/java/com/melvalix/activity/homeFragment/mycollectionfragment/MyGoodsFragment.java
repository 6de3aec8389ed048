/*
 * Shows the user's collected goods in a two-column staggered grid, loading ten items per page from
 * the collections endpoint. onCreateView binds the views, sets up the grid, pull-to-refresh and
 * scroll listeners in initView, then fetches page 1 through initData. The page, loading and noMore
 * fields are shared by the scroll listener, the refresh handler and the network callbacks, and
 * together they decide when the next page may be requested. onDestroyView drops the bindings and
 * the adapter, which a late callback detects through a null swipeRefreshGoods.
 */
package com.melvalix.activity.homeFragment.mycollectionfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.SingleDetailsActivity;
import com.melvalix.activity.adapter.GoodsAdapter;
import com.melvalix.activity.bean.GoodsBean;
import com.melvalix.activity.homeFragment.BaseFragment;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.SpaceItemDecoration;
import com.melvalix.activity.utils.UserInfoInit;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGoodsFragment extends BaseFragment {
    private View view;
    @InjectView(R.id.recyclerview_goods)
    WrapRecyclerView recyclerviewGoods;
    @InjectView(R.id.swipe_refresh_goods)
    SwipeRefreshLayout swipeRefreshGoods;
    private GoodsBean goodsBean;
    private GoodsAdapter goodsAdapter;
    /**
     * Last page requested. The scroll listener increments it before fetching, and onFailure rolls
     * it back.
     */
    private int page = 1;
    private List<GoodsBean.DataBeanfind.ProductListBeanfind> productList;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private String accountId;
    /**
     * Higher of the last visible positions in the two grid columns, updated on each scroll and
     * read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True while a request is in flight, so an idle scroll cannot start a second one.
     */
    private boolean loading;
    /**
     * Set when a later page comes back empty, and blocks load-more until a refresh or
     * onDestroyView clears it.
     */
    private boolean noMore;
    @InjectView(R.id.ll_null)
    LinearLayout llNull;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mygoods_fragment,container,false);
        ButterKnife.inject(this,view);
        // When no push id is known, the account id falls back to "1" before it is passed to
        // censusCount.
        if (TextUtils.isEmpty(UserInfoInit.pushId)){
            accountId = "1";
        }else {
            accountId =  UserInfoInit.pushId;
        }

        censusCount(10,accountId);
        initView();
        initData(page);
        return view;
    }

    private void initData(final int page) {
        loading = true;
        RetorfitRe.getInstance().getRestApi().getCollects(2,page,10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading = false;
                // ButterKnife.reset in onDestroyView nulls the views, so a response arriving after
                // teardown is dropped here instead of touching them.
                if (swipeRefreshGoods == null) {
                    return;
                }
                if (response.isSuccess() ){
                    Gson gson = new Gson();
                    try {
                        String goodsjson = response.body().string();
                        goodsBean = gson.fromJson(goodsjson,GoodsBean.class);
                        swipeRefreshGoods.setRefreshing(false);
                        if (goodsBean.getData().getProductList().size()!=0){
                            productList = goodsBean.getData().getProductList();
                            // The adapter is built only on page 1 when none exists; later pages
                            // and refreshes reuse it and pass their page number to setData.
                            if (page==1 && goodsAdapter==null){
                                goodsAdapter = new GoodsAdapter(getActivity());
                                recyclerviewGoods.setAdapter(goodsAdapter);
                            }
                            goodsAdapter.setData(productList,page);
                            //设置点击监听
                            goodsAdapter.setOnItemClicckListener(new GoodsAdapter.OnItemClickListerer() {
                                @Override
                                public void setOnItemClickLister(View view, int position, List<GoodsBean.DataBeanfind.ProductListBeanfind> mData) {
                                    Intent intent = new Intent(getActivity(), SingleDetailsActivity.class);
                                    intent.putExtra("productId",mData.get(position).getProductId());
                                    startActivity(intent);
                                }
                            });

                        }else if (page==1){
                            swipeRefreshGoods.setVisibility(View.GONE);
                            llNull.setVisibility(View.VISIBLE);
                        }else {
                            noMore = true;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading = false;
                // Undoes the scroll listener's increment so the next idle scroll retries the same
                // page. The equality test skips this when a refresh has since reset page; for
                // example, a failed page 3 while page is still 3 leaves page at 2.
                if (page > 1 && page == MyGoodsFragment.this.page) {
                    MyGoodsFragment.this.page--;
                }
                if (swipeRefreshGoods != null) {
                    swipeRefreshGoods.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerviewGoods.setLayoutManager(staggeredGridLayoutManager);
        recyclerviewGoods.setHasFixedSize(true);
        recyclerviewGoods.addItemDecoration(new SpaceItemDecoration(10));

        swipeRefreshGoods.setColorSchemeResources(R.color.black);
        //设置为正在加载
        swipeRefreshGoods.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshGoods.setRefreshing(true);
            }
        });
        swipeRefreshGoods.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productList = null;
                            page = 1;
                            noMore = false;
                            initData(page);
                        }
                    }, 2000);
            }
        });
        //监听加载更多
        recyclerviewGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, no request is running, the end has
                // not been reached, the last visible item is within two of the end, and at least
                // ten items are present. With 10 items and lastVisibleItem 8, 8 + 2 >= 10, so page
                // 2 is fetched; a first page with fewer than ten items never triggers paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && !noMore && lastVisibleItem + 2 >= staggeredGridLayoutManager.getItemCount() && staggeredGridLayoutManager.getItemCount() >=10) {
                    initData(++page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passing null lets the manager allocate the array, one entry per span; indexes 0
                // and 1 cover the grid's two columns.
                int[] lastVisiblwItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                lastVisibleItem = Math.max(lastVisiblwItems[0], lastVisiblwItems[1]);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the adapter, page and noMore makes a recreated view start again from page 1
        // with a fresh adapter for its new RecyclerView.
        ButterKnife.reset(this);
        goodsAdapter = null;
        page = 1;
        noMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng tracking is paired, with onPageStart here and onPageEnd in onPause, under the name
        // MyCollectionActivity.
        MobclickAgent.onPageStart("MyCollectionActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCollectionActivity");
    }

}
