/*
 * Shows a page with a toolbar search button, a horizontal header row of items and a two-column
 * staggered grid of items, loaded ten at a time from a REST call. onCreateView inflates and binds
 * the layout, then initView wires the header, the grid, pull-to-refresh and the scroll listener,
 * and then initData(1) requests the first page. Each successful response is parsed into a
 * SingleProductBean, which creates the adapters on first use and feeds them. Pull-to-refresh
 * resets page to 1, and scrolling near the end raises page. page, likeDataAdd and listView are
 * shared between the callbacks and the click listeners.
 */
package com.melvalix.activity.homeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.HomepageSearchActivity;
import com.melvalix.activity.activity.SingleDetailsActivity;
import com.melvalix.activity.activity.SingleMoldActivity;
import com.melvalix.activity.adapter.ProductAdapter;
import com.melvalix.activity.adapter.ProductTopAdapter;
import com.melvalix.activity.bean.SingleProductBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleProductFragment extends Fragment {

    /**
     * Filled by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView, so network callbacks that run later must check for null.
     */
    @InjectView(R.id.tool_back)
    LinearLayout             toolBack;
    @InjectView(R.id.tool_title)
    TextView                 toolTitle;
    @InjectView(R.id.tool_save)
    TextView                 toolSave;
    @InjectView(R.id.img_blacklist)
    ImageView                imgBlacklist;
    @InjectView(R.id.iv_search)
    ImageView                ivSearch;
    @InjectView(R.id.rl_search)
    RelativeLayout           rlSearch;
    @InjectView(R.id.toolbar)
    Toolbar                  toolbar;
    @InjectView(R.id.recyclerview_product)
    WrapRecyclerView         recyclerviewProduct;
    @InjectView(R.id.swipe_refresh_product)
    SwipeRefreshLayout       swipeRefreshProduct;

    /**
     * Two-column vertical grid. The scroll listener reads its item count and last visible
     * positions to decide when to load the next page.
     */
    private StaggeredGridLayoutManager    staggeredGridLayoutManager;
    private ProductAdapter                productAdapter;
    /**
     * Holds headRecyclerView; it is added to the grid as a header only when productAdapter is
     * first created.
     */
    private View                          viewHeader;
    private WrapRecyclerView              headRecyclerView;
    private ProductTopAdapter             mProductTopAdapter;
    /**
     * Root view of the current inflation. initData captures it so that a response arriving after
     * the view was recreated can be recognised and ignored.
     */
    private View                          view;
    private SingleProductBean             mSingleProductBean;
    private List<SingleProductBean.DataBeanfind.ViewBeanfind>         listView;
    private List<String>                  stringList;
    /**
     * likeData holds only the latest page, while likeDataAdd accumulates every page since the last
     * page-1 load, so that a click position can index into it.
     */
    private List<SingleProductBean.DataBeanfind.LikeListBeanfind>     likeData;
    /**
     * Starts at 1. The scroll listener raises it, refresh and onDestroyView reset it to 1, and
     * onFailure may lower it again.
     */
    private int                           page=1;
    /**
     * Highest last-visible position across both grid columns, updated on every scroll.
     */
    private int lastVisibleItem;
    private List<SingleProductBean.DataBeanfind.LikeListBeanfind>     likeDataAdd = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_singleproduct, null);
        ButterKnife.inject(this, view);
        initView();
        initData(page);
        return view;
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request was made for
     * even if the field changes before the response arrives.
     */
    private void initData(final int page) {
        final View requestView = view;
        RetorfitRe.getInstance().getRestApi().singleProduct(page,10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Ignores the response if reset has nulled the views or a new view was inflated
                // since the request, because the adapters and header would then belong to a
                // discarded view.
                if (recyclerviewProduct == null || view != requestView) {
                    return;
                }
                // Only successful responses are handled; an error status does nothing further
                // here.
                if (response.isSuccess()) {
                    try {
                        Gson gson=new Gson();
                        String json=response.body().string();
                        mSingleProductBean = gson.fromJson(json, SingleProductBean.class);
                        // Example: page 1 and then page 2 with 10 items each leave likeDataAdd
                        // with 20 entries, so a click at position 15 reads the sixth item of page
                        // 2.
                        if(mSingleProductBean.getData().getLikeList().size()!=0) {
                            likeData=mSingleProductBean.getData().getLikeList();
                            if (page == 1) {
                                likeDataAdd.clear();
                            }
                            likeDataAdd.addAll(mSingleProductBean.getData().getLikeList());
                            listView = mSingleProductBean.getData().getView();
                            // Adapters and the header are created only once, so after a refresh
                            // the existing adapter is reused and given page 1 again.
                            if(page==1&&productAdapter==null) {
                                productAdapter = new ProductAdapter(getActivity());
                                recyclerviewProduct.setAdapter(productAdapter);
                                recyclerviewProduct.addHeaderView(viewHeader);
                                mProductTopAdapter.setData(listView);
                                headRecyclerView.setAdapter(mProductTopAdapter);
                            }
                            // The adapter receives only this page's items together with the page
                            // number.
                            productAdapter.setData(likeData, page);
                        } else {
                            listView = mSingleProductBean.getData().getView();
                            if (productAdapter == null) {
                                productAdapter = new ProductAdapter(getActivity());
                                recyclerviewProduct.setAdapter(productAdapter);
                                recyclerviewProduct.addHeaderView(viewHeader);
                                headRecyclerView.setAdapter(mProductTopAdapter);
                            }
                            mProductTopAdapter.setData(listView);
                            productAdapter.setData(mSingleProductBean.getData().getLikeList(), page);
                        }
                        // Stops the spinner that initView or a pull-to-refresh started.
                        if (swipeRefreshProduct.isRefreshing()) {
                            swipeRefreshProduct.setRefreshing(false);
                        }
                        // The listeners are set again on every successful response. They read
                        // listView and likeDataAdd at click time, so they use the latest header
                        // list and the accumulated items.
                        mProductTopAdapter.setOnTopItemClickListener(new ProductTopAdapter.OnTopItemClickListener() {
                            @Override
                            public void onTopItemClick(View view, int position) {
                                Intent intent=new Intent(getActivity(), SingleMoldActivity.class);
                                intent.putExtra("Id", String.valueOf(listView.get(position).getID()));
                                intent.putExtra("Title",String.valueOf(listView.get(position).getName()));
                                startActivity(intent);
                            }
                        });
                        productAdapter.setOnItemClicckListener(new ProductAdapter.OnItemClickListerer() {
                            @Override
                            public void setOnItemClickLister(View view, int position, List<SingleProductBean.DataBeanfind.LikeListBeanfind> mData) {
                                Intent intent=new Intent(getActivity(),SingleDetailsActivity.class);
                                intent.putExtra("productId",likeDataAdd.get(position).getID());
                                startActivity(intent);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure on a discarded view is ignored in the same way as a response.
                if (swipeRefreshProduct == null || view != requestView) {
                    return;
                }
                swipeRefreshProduct.setRefreshing(false);
                // Rolls back the scroll listener's increment only when a page above 1 fails and is
                // still the current page, so the next scroll to the end requests it again. For
                // example, a failed request for page 3 while the field is 3 sets the field to 2;
                // if the field has already moved on to 4, it is left alone.
                if (page > 1 && SingleProductFragment.this.page == page) {
                    SingleProductFragment.this.page = page - 1;
                }
            }
        });
    }

    private void initView() {
        toolTitle.setText(R.string.singleproduct);
        rlSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),HomepageSearchActivity.class));
            }
        });
        // The header is inflated without a parent and attached later through addHeaderView.
        viewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.product_top,null);
        headRecyclerView = (WrapRecyclerView) viewHeader.findViewById(R.id.rv_head_top);
        mProductTopAdapter = new ProductTopAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerView.setLayoutManager(manager);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerviewProduct.setLayoutManager(staggeredGridLayoutManager);
        recyclerviewProduct.setHasFixedSize(true);
        recyclerviewProduct.addItemDecoration(new SpaceItemDecoration(10));
        swipeRefreshProduct.setColorSchemeResources(R.color.black);
        // Posting the call defers it until the layout has been attached, so the spinner shows
        // while the first request runs.
        swipeRefreshProduct.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshProduct.setRefreshing(true);
            }
        });
        swipeRefreshProduct.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms the fragment reloads page 1, which takes the page-1 path and
                // clears likeDataAdd.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSingleProductBean=null;
                        page=1;
                        initData(page);
                    }
                }, 2000);
            }
        });
        recyclerviewProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops within two items of the end and at
                // least 10 items are present. For example, with an item count of 10 and
                // lastVisibleItem 8, 8+2 >= 10 holds, so page goes up.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItem+2>=staggeredGridLayoutManager.getItemCount()&&staggeredGridLayoutManager.getItemCount()>=10) {
                    page++;
                    initData(page);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns one position per span; with two spans, indexes 0 and 1 both exist.
                int[] positions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                lastVisibleItem = Math.max(positions[0],positions[1]);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the views so that pending callbacks return early. Clearing productAdapter makes
        // the next view recreate the adapters and header, starting again at page 1.
        ButterKnife.reset(this);
        productAdapter = null;
        page = 1;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics library can
        // time the visit.
        MobclickAgent.onPageStart("MainActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
}
