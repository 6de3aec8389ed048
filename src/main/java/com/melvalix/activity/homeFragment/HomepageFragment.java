/*
 * Shows the home screen: a pull-to-refresh list of topics, headed by a banner carousel and a
 * horizontal strip of latest products, loaded page by page from a REST call. onCreateView binds
 * the views, picks an account id, builds the header in initView and requests page 1. The initData
 * callback parses the JSON with Gson, feeds the adapter, the banner and the product strip, and
 * wires click handlers. Scrolling to the last item schedules the next page, pull-to-refresh goes
 * back to page 1, and failures go through onLoadFailed, which steps the page counter back. The
 * shared page field, the topicListAdd accumulator and the injected views, which are nulled in
 * onDestroyView, tie these paths together; scrolling also switches the search bar between its top
 * and scrolled looks.
 */
package com.melvalix.activity.homeFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.google.gson.Gson;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.HomepageSearchActivity;
import com.melvalix.activity.activity.NewSingleActivity;
import com.melvalix.activity.activity.SelectTopicsActivity;
import com.melvalix.activity.activity.SingleDetailsActivity;
import com.melvalix.activity.activity.TopicDetailActivity;
import com.melvalix.activity.activity.WebViewTopicActivity;
import com.melvalix.activity.activity.YouZanWebViewActivity;
import com.melvalix.activity.adapter.HomePageAdapter;
import com.melvalix.activity.adapter.LatestSingleProductAdapter;
import com.melvalix.activity.bean.HomePageBean;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.melvalix.activity.utils.banner.SimpleImageBanner;
import com.melvalix.activity.utils.banner.entitty.DataProvider;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 *
 */
public class HomepageFragment extends BaseFragment {
    /**
     * Schedules the delayed refresh (2 s) and next-page (1 s) runnables set up in initView.
     */
    private Handler handler = new Handler();
    @InjectView(R.id.homepage_banner)
    SimpleImageBanner homepageBanner;
    @InjectView(R.id.wrv_selected_topics)
    WrapRecyclerView wrvSelectedTopics;
    @InjectView(R.id.ssrl_homepage)
    SwipeRefreshLayout ssrlHomepage;
    @InjectView(R.id.iv_homepage_search)
    ImageView ivHomepageSearch;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.iv_td_head)
    ImageView ivTdHead;
    @InjectView(R.id.rel_hp_searchbg)
    RelativeLayout relHpSearchbg;
    private View view;
    private WrapRecyclerView rvLatestSingleProduct;   //最新的单品
    /**
     * Inflated in initView and added to the topic list the first time a page 1 with topics
     * succeeds; it holds the two section links and the product strip.
     */
    private LinearLayout homepageHeader;
    private LinearLayout linSelectedTopics, linLatestSingleProduct;
    private HomePageAdapter homePageAdapter;
    /**
     * Next page to request, counted from 1: the scroll listener increments it, refresh resets it
     * to 1, and onLoadFailed steps it back.
     */
    private int page = 1;
    private HomePageBean homePageBean;
    private List<HomePageBean.DataBean.BannerListBean> bannerList;
    private List<HomePageBean.DataBean.GoodsListBean> goodsList;
    private List<HomePageBean.DataBean.TopicListBean> topicList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed with every analytics count call; set once in onCreateView.
     */
    private String accountId;
    private int mDistanceY;
    /**
     * Counts consecutive scroll callbacks in each direction; only the step to 1 triggers the
     * header animation, so a run of callbacks animates once.
     */
    private int up = 0, down = 0;
    /**
     * Every topic loaded so far, in page order, cleared when page 1 arrives; topic clicks index
     * into it, so positions span all loaded pages.
     */
    private List<HomePageBean.DataBean.TopicListBean> topicListAdd = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homepage, null);
        // Injection must come before initView, which uses the bound views.
        ButterKnife.inject(this, view);
        // Falls back to "1" when no push id is stored, so the analytics calls always get a
        // non-empty id.
        if(TextUtils.isEmpty(UserInfoInit.pushId)){
            accountId = "1";
        }else{
            accountId = UserInfoInit.pushId;
        }
        initView();
        // initView runs first because the response callback uses the header views it creates.
        initData(page);
        return view;
    }

    /**
     * 接口获取数据
     */
    private void initData(int page) {
        // Asks for 10 items per page. Inside the callback, page is this parameter, not the field,
        // so each response is judged by the page it requested even if the field has moved since.
        RetorfitRe.getInstance().getRestApi().getHomepage(page, 10).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // ButterKnife.reset in onDestroyView nulls the views, so a response that arrives
                // after the view is gone is dropped here.
                if (ssrlHomepage == null) {
                    return;
                }
                boolean success = response.isSuccess();
                try {
                    if (success) {
                        Gson gson = new Gson();
                        // body().string() can throw IOException, which is handled by the
                        // onLoadFailed call below.
                        homePageBean = gson.fromJson(response.body().string(), HomePageBean.class);
                        bannerList = homePageBean.getData().getBannerList();
                        goodsList = homePageBean.getData().getGoodsList();
                        // A first page restarts the click-lookup list and later pages append to
                        // it; for example, pages 1 and 2 of 10 topics each give positions 0 to 19.
                        if (page == 1) {
                            topicListAdd.clear();
                        }
                        topicListAdd.addAll(homePageBean.getData().getTopicList());
                        // When there are topics, page 1 builds a fresh adapter and attaches the
                        // header, and later pages hand their rows and page number to the existing
                        // adapter.
                        if (homePageBean.getData().getTopicList().size() != 0) {
                            topicList = homePageBean.getData().getTopicList();
                            if (page == 1) {
                                homePageAdapter = new HomePageAdapter(getActivity());
                                homePageAdapter.setData(topicList, page);
                                wrvSelectedTopics.setAdapter(homePageAdapter);
                                wrvSelectedTopics.addHeaderView(homepageHeader);
                            } else {
                                homePageAdapter.setData(topicList, page);
                            }
                        } else if (homePageBean.getData().getTopicList().size() == 0 && page == 1) {

                        } else {
                            homePageAdapter.setData(homePageBean.getData().getTopicList(), page);
                        }
                        // The spinner is stopped here for a successful response.
                        ssrlHomepage.setRefreshing(false);
                        // An empty banner list hides the carousel instead of calling setBanner
                        // with a zero-length URL array.
                        if (bannerList.size() == 0) {
                            homepageBanner.setVisibility(View.GONE);
                        } else {
                            setBanner(bannerList);
                        }
                        // The product strip gets a new adapter on every successful page, not only
                        // on page 1.
                        setSingleProduct(goodsList);
                        // The listener reads topicListAdd at click time, so it also sees topics
                        // from pages loaded after it was set.
                        if (homePageBean.getData().getTopicList().size() != 0) {
                            homePageAdapter.setOnItemClickListener(new HomePageAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                                    intent.putExtra("topicId", topicListAdd.get(position).getID());
                                    startActivity(intent);
                                }
                            });
                        }
                        // Each header link records a count with its numeric event code before it
                        // opens its list screen.
                        linLatestSingleProduct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                censusCount(1,accountId);
                                Intent intent = new Intent(getActivity(), NewSingleActivity.class);
                                startActivity(intent);
                            }
                        });
                        linSelectedTopics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                censusCount(3,accountId);
                                startActivity(new Intent(getActivity(), SelectTopicsActivity.class));
                            }
                        });

                    } else {
                        // A non-success HTTP status is handled the same way as a network failure.
                        onLoadFailed(page);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    onLoadFailed(page);
                }

            }

            // Failures stop the spinner and step the page back so it can be requested again.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onLoadFailed(page);
            }
        });
    }

    /**
     * Only a page above 1 that is still the current page is rolled back. If page 3 fails, page
     * becomes 2 and the next scroll to the end asks for 3 again; if a refresh has already reset
     * page to 1, a late failure for 3 leaves it alone. Page never drops below 1.
     */
    private void onLoadFailed(int failedPage) {
        if (ssrlHomepage == null) {
            return;
        }
        ssrlHomepage.setRefreshing(false);
        if (failedPage > 1 && page == failedPage) {
            page--;
        }
        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 最新单品数据
     */
    private void setSingleProduct(final List<HomePageBean.DataBean.GoodsListBean> goodsList) {

        // Each call builds a new horizontal adapter over the given list, and its click handler
        // indexes that same list.
        final LatestSingleProductAdapter latestSingleProductAdapter = new LatestSingleProductAdapter(getActivity(), goodsList);
        LinearLayoutManager hManager = new LinearLayoutManager(getActivity());
        hManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLatestSingleProduct.setLayoutManager(hManager);
        rvLatestSingleProduct.setAdapter(latestSingleProductAdapter);
        latestSingleProductAdapter.setOnItemClickListener(new LatestSingleProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), SingleDetailsActivity.class);
                intent.putExtra("productId", goodsList.get(position).getID());
                startActivity(intent);
            }
        });
    }

    /**
     * 轮播图显示
     */
    private void setBanner(final List<HomePageBean.DataBean.BannerListBean> bannerList) {
        // The banner reads its images from the static DataProvider.urls, so the array is replaced
        // and refilled before setSource.
        DataProvider.urls = new String[bannerList.size()];
        // A single image does not auto-scroll; two or more rotate.
        if (bannerList.size() == 1) {
            homepageBanner.setAutoScrollEnable(false);
        } else {
            homepageBanner.setAutoScrollEnable(true);
        }
        for (int i = 0; i < bannerList.size(); i++) {
            // An image value that contains http is used as given; anything else, such as a bare
            // path like a/b.jpg, gets the fixed image host prepended.
            if (bannerList.get(i).getImage().contains("http")) {
                DataProvider.urls[i] = bannerList.get(i).getImage();
            } else {
                DataProvider.urls[i] = "http://image.shop.example/" + bannerList.get(i).getImage();
            }
        }
        homepageBanner.setSource(DataProvider.getList()).startScroll();
        // A click maps the position back into bannerList, records a count with the banner id, and
        // then branches on the skip type.
        homepageBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                HomePageBean.DataBean.BannerListBean bannerListBean = bannerList.get(position);
                censusBancunt(12,bannerListBean.getBannerId(),accountId);
                switch (bannerListBean.getSkipType()) {
                    case 1: // 1专题
                        intent.setClass(getContext(), TopicDetailActivity.class);
                        // For types 1, 2 and 4 the action must be a decimal integer string, or
                        // Integer.parseInt throws NumberFormatException.
                        intent.putExtra("topicId", Integer.parseInt(bannerListBean.getAction()));
                        startActivity(intent);
                        break;
                    case 2:// 2商品
                        intent.setClass(getActivity(), SingleDetailsActivity.class);
                        intent.putExtra("productId", Integer.parseInt(bannerListBean.getAction()));
                        startActivity(intent);
                        break;
                    case 3: //3有赞
                        // Type 3 passes only the link; type 4 passes both the parsed action and
                        // the link.
                        intent.setClass(getActivity(), YouZanWebViewActivity.class);
                        intent.putExtra("youzanurl", bannerListBean.getLink());
                        startActivity(intent);
                        break;
                    case 4: // 4h5
                        intent.setClass(getActivity(), WebViewTopicActivity.class);
                        intent.putExtra("id", Integer.parseInt(bannerListBean.getAction()));
                        intent.putExtra("url", bannerListBean.getLink());
                        startActivity(intent);
                        break;
                    // Unknown skip types open nothing, but the click has already been counted.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the list header and wires the refresh and scroll listeners; rvLatestSingleProduct is
     * looked up last, still before initData is called.
     */
    private void initView() {
        ivHomepageSearch.setOnClickListener(search_click);

        // Inflated with no parent; addHeaderView attaches it only after the first page that has
        // topics succeeds.
        homepageHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.homepage_header, null);
        linSelectedTopics = (LinearLayout) homepageHeader.findViewById(R.id.lin_selected_topics);//精选专题
        linLatestSingleProduct = (LinearLayout) homepageHeader.findViewById(R.id.lin_latest_single_product);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        wrvSelectedTopics.setLayoutManager(linearLayoutManager);
        wrvSelectedTopics.setHasFixedSize(true);
        ssrlHomepage.setColorSchemeResources(R.color.black);
        // 首次刷新
        ssrlHomepage.post(new Runnable() {
            @Override
            public void run() {
                ssrlHomepage.setRefreshing(true);
            }
        });
        // 设置刷新监听
        ssrlHomepage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2 seconds the reload resets homePageBean and page and requests page 1,
                // whose response clears topicListAdd and builds a new adapter.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homePageBean = null;
                        page = 1;
                        initData(page);
                    }
                }, 2000);
            }
        });
        wrvSelectedTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Reaching the last adapter item starts a load-more; for example, position 10 with
                // a count of 11 matches.
                if (lastVisibleItemPosition + 1 == homePageAdapter.getItemCount()) {
                    boolean isRefreshing = ssrlHomepage.isRefreshing();
                    // No next page is scheduled while a refresh is running.
                    if (isRefreshing) {
                        homePageAdapter.notifyItemRemoved(homePageAdapter.getItemCount());
                        return;
                    }
                    // isLoading allows only one pending delayed load. It is cleared right after
                    // the request is enqueued, so it spaces out scheduling rather than covering
                    // the network call.
                    if (!isLoading) {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page++;
                                initData(page);
                                isLoading = false;
                            }
                        }, 1000);
                    }
                }
                // canScrollVertically(-1) returning false means the list is at its top, which adds
                // to down and resets up; otherwise only a positive dy adds to up and resets down.
                if (!recyclerView.canScrollVertically(-1)) {
                    down++;
                    up = 0;
                    onScrollerDown(down);
                } else {
                    if (dy > 0) {
                        up++;
                        down = 0;
                        onScrollerUp(up);
                    }
                }
            }
        });
        rvLatestSingleProduct = (WrapRecyclerView) homepageHeader.findViewById(R.id.rv_latest_single_product);
    }

    /**
     * 进入搜索
     **/
    View.OnClickListener search_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), HomepageSearchActivity.class));
        }
    };
    /**
     * Set when a next-page load is scheduled, and cleared inside that runnable after initData.
     */
    boolean isLoading;

    /**
     * Runs on the first positive-dy scroll after leaving the top. The head image slides in from
     * one of its own heights above (RELATIVE_TO_SELF, Y from -1 to 0) over 1 s, the search bar
     * background turns transparent, and the icon turns black.
     */
    private void onScrollerUp(int up) {
        if (up == 1) {
            TranslateAnimation ami = new TranslateAnimation(1, 0, 1, 0, 1, -1, 1, 0);
            ami.setDuration(1000);
            ivTdHead.startAnimation(ami);
            ivTdHead.setVisibility(View.VISIBLE);
            relHpSearchbg.setBackgroundColor(Color.TRANSPARENT);
            ivHomepageSearch.setBackgroundResource(R.mipmap.search_black);
        }
    }

    /**
     * Runs on the first callback at the top. The head image slides up by its own height and is
     * hidden, and the search bar gets its image background and white icon.
     */
    private void onScrollerDown(int down) {
        if (down == 1) {
            TranslateAnimation ami = new TranslateAnimation(1, 0, 1, 0, 1, 0, 1, -1);
            ami.setDuration(1000);
            ivTdHead.startAnimation(ami);
            ivTdHead.setVisibility(View.GONE);
            relHpSearchbg.setBackgroundResource(R.mipmap.search_bg);
            ivHomepageSearch.setBackgroundResource(R.mipmap.search_white);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the null checks in the request callbacks depend on this.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计
        MobclickAgent.onPageStart("MainActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same name, so each analytics start has a
        // matching end.
        MobclickAgent.onPageEnd("MainActivity");
    }
}
