/*
 * Shows a paged list of merchants for one city in a pull-to-refresh list. onCreateView reads the
 * auth token, binds the views and requests page 1. initData sends a GET request, and its success
 * callback posts the MerchList JSON string to handlerMerchList. That handler parses each entry
 * into a StoreModel, appends it to the shared merchLists and passes the list to setListView. The
 * field num picks the mode: 2 appends to the existing adapter after a footer load, and any other
 * value rebuilds the adapter after a header refresh or a city change. Tapping an item opens a
 * detail or article screen based on the item's type.
 */
package com.melvalix.fragment.recommend;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.R;
import com.melvalix.adapter.RecommendAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.model.StoreModel;
import com.melvalix.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    final int RESULT_CODE = 101;
    final int REQUEST_CODE = 1;

    private View view;
    private RecommendAdapter recommendAdapter;
    /**
     * Holds every page loaded so far. It is replaced with a fresh list on header refresh or city
     * change. Click positions index straight into it, so it must stay the same list the current
     * adapter shows.
     */
    private List<StoreModel> merchLists = new ArrayList<>();
    private String token;
    private LinearLayout lay_share, lay_back, lay_city;
    private TextView txt_news_title;
    private ImageView img_title, img_back, img_share;
    private TextView txt_location, txt_save;
    protected LocationManager locationManager;
    private ListView list_store;
    private PullToRefreshView storePullRefreshView;
    private Typeface tf;
    /**
     * One-based page number, raised by one on each footer load; size stays fixed at 10 items per
     * request.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Sent as the cityname query value until getCityName replaces it.
     */
    private String cityName = "上海市";
    /**
     * Mode flag: 2 means the pending request is a footer load (append), anything else means a
     * fresh load (rebuild). The failure callback and setListView read it when the response
     * arrives, not when the request is sent.
     */
    private int num = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.store_fragment, null);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZY3K.TTF");
        MyApplication myApp = (MyApplication) getActivity().getApplication();
        // Captured once per view creation and sent as the auth header on every request from this
        // fragment.
        token = myApp.getToken();
        // Must run before initData, because both callbacks use storePullRefreshView and
        // list_store.
        initView();
        location();
        initData(page, num, cityName);

        return view;
    }

    private void location() {
    }

    //获取商家列表数据
    public void initData(int page, int num, String cityName) {
        // Both callbacks read the field num rather than a parameter, so callers set the field
        // first. Example: onFooterRefresh sets num to 2 and page to 2, giving page=2, size=10, the
        // current cityname and type=1.
        HttpUtils https = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("size", size + "");
        params.addQueryStringParameter("cityname", cityName);
        params.addQueryStringParameter("type", "1");
        params.addHeader("X-DevComs-Auth", token);
        https.send(HttpRequest.HttpMethod.GET, "http://api.sample-host.example/Merchants/GetMerchList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("gettesultFromFX", "请求失败");
                // On failure, only the indicator that started the request is cleared: the footer
                // for a load-more (num 2), otherwise the header. The list is left as it was.
                if (StoreFragment.this.num == 2) {
                    storePullRefreshView.onFooterRefreshComplete();
                } else {
                    storePullRefreshView.onHeaderRefreshComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject obj = new JSONObject(info.result);
                    // If data, description or MerchList is missing, the JSONException is only
                    // printed and no message is posted, so setListView does not run for this
                    // response.
                    String data = obj.getString("data");
                    String description = obj.getString("description");
                    String merchList = new JSONObject(data).getString("MerchList");
                    Log.i("data", merchList + "========================");
                    // The message carries the raw JSON array string with what set to 1. Posting it
                    // makes the parsing and the list update run on the thread the handler was
                    // bound to when the fragment was constructed.
                    handlerMerchList.sendMessage(handlerMerchList.obtainMessage(1, merchList));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //处理商家列表
    Handler handlerMerchList = new Handler() {
        public void handleMessage(Message msg) {
            String merchList = msg.obj.toString();
            try {
                // Each element is appended to merchLists, so footer pages build up. A
                // JSONException partway through keeps the items parsed before it, and setListView
                // still runs below.
                JSONArray arr = new JSONArray(String.valueOf(merchList));
                for (int i = 0; i < arr.length(); i++) {
                    StoreModel storeModel = new StoreModel();
                    storeModel.ID = arr.getJSONObject(i).getString("ID");
                    storeModel.Image = arr.getJSONObject(i).getString("Image");
                    String createDate = arr.getJSONObject(i).getString("CreateDate");
                    Date date;
                    try {
                        // If parsing fails, the ParseException is printed, CreateDate stays unset
                        // for this item, and the loop carries on with the other fields.
                        Format f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        date = (Date) f.parseObject(createDate);
                        storeModel.CreateDate = date;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    storeModel.IsCollect = arr.getJSONObject(i).getBoolean("IsCollect");
                    storeModel.IsVideo = arr.getJSONObject(i).getBoolean("IsVideo");
                    storeModel.Lat = arr.getJSONObject(i).getString("Lat");
                    storeModel.Lng = arr.getJSONObject(i).getString("Lng");
                    storeModel.IsRecommend = arr.getJSONObject(i).getString("IsRecommend");
                    storeModel.MerchAddress = arr.getJSONObject(i).getString("MerchAddress");
                    storeModel.MerchAttach = arr.getJSONObject(i).getString("MerchAttach");
                    storeModel.MerchIntroduce = arr.getJSONObject(i).getString("MerchIntroduce");
                    storeModel.MerchName = arr.getJSONObject(i).getString("MerchName");
                    storeModel.MerchPhone = arr.getJSONObject(i).getString("MerchPhone");
                    storeModel.MerchPrice = arr.getJSONObject(i).getString("MerchPrice");
                    storeModel.MerchRoad = arr.getJSONObject(i).getString("MerchRoad");
                    storeModel.MerchUnit = arr.getJSONObject(i).getString("MerchUnit");
                    storeModel.OpenDay = arr.getJSONObject(i).getString("OpenDay");
                    storeModel.Subtitle = arr.getJSONObject(i).getString("Subtitle");
                    storeModel.Title = arr.getJSONObject(i).getString("Title");
                    // Type "1" marks a merchant; the click listener sends type "1" items to
                    // DetailsActivity.
                    storeModel.type = "1";

                    merchLists.add(storeModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            setListView(merchLists);
        }
    };

    //处理小游记列表
    Handler handlerArticleList = new Handler() {
        public void handleMessage(Message msg) {
            // Parses an article list into StoreModel entries of type "2", appends them to the same
            // merchLists as the merchants, then reorders the whole combined list.
            String articleList = msg.obj.toString();
            Log.i("articleList", articleList);
            try {
                JSONArray arr = new JSONArray(String.valueOf(articleList));
                for (int i = 0; i < arr.length(); i++) {
                    StoreModel storeModel = new StoreModel();
                    storeModel.AuthorID = arr.getJSONObject(i).getString("AuthorID");
                    storeModel.CommentCount = arr.getJSONObject(i).getString("CommentCount");
                    String createDate = arr.getJSONObject(i).getString("CreateDate");
                    Date date;
                    try {
                        Format f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        date = (Date) f.parseObject(createDate);
                        storeModel.CreateDate = date;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    storeModel.ID = arr.getJSONObject(i).getString("ID");
                    storeModel.IsRecommend = arr.getJSONObject(i).getString("IsRecommend");
                    storeModel.ReadCount = arr.getJSONObject(i).getString("ReadCount");
                    storeModel.SmallImage = arr.getJSONObject(i).getString("SmallImage");
                    storeModel.Title = arr.getJSONObject(i).getString("Title");
                    storeModel.ZanCount = arr.getJSONObject(i).getString("ZanCount");
                    storeModel.ThemeType = arr.getJSONObject(i).getString("ThemeType");
                    storeModel.Url = arr.getJSONObject(i).getString("Url");
                    storeModel.IsLike = arr.getJSONObject(i).getBoolean("IsLike");
                    // Type "2" items are sent to ArticleActivity when tapped.
                    storeModel.type = "2";
                    merchLists.add(storeModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 按创建时间倒序排列
            Collections.sort(merchLists, new Comparator<Object>() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    StoreModel user1 = (StoreModel) arg0;
                    StoreModel user2 = (StoreModel) arg1;
                    // Sorts newest first: when the first item was created before the second,
                    // returning 1 moves it after the second; equal dates give 0.
                    if (user1.CreateDate.before(user2.CreateDate)) {
                        return 1;
                    } else if (user2.CreateDate.equals(user1.CreateDate)) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    };

    private void setListView(List<StoreModel> merchList) {
        // In append mode an adapter is created only if none exists yet. Otherwise the existing
        // adapter is notified, which works because it still holds this same merchLists instance;
        // merchLists is only replaced before a rebuild.
        if (num == 2) {
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendAdapter(merchList, getActivity());
                list_store.setAdapter(recommendAdapter);
            }
            recommendAdapter.notifyDataSetChanged();
            storePullRefreshView.onFooterRefreshComplete();
        } else {
            // Rebuild mode always wraps the list just filled in a new adapter, so the old adapter
            // and its scroll position are dropped.
            recommendAdapter = new RecommendAdapter(merchList, getActivity());
            list_store.setAdapter(recommendAdapter);
            storePullRefreshView.onHeaderRefreshComplete();
        }
    }

    //列表项点击跳转
    AdapterView.OnItemClickListener list_item_click = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // The position maps straight to an index in merchLists, so the list view must show
            // exactly that list with no extra rows.
            StoreModel storeModel = merchLists.get(position);
            // The id comes from the tag on the row's img_store view, not from storeModel.ID, so
            // that tag must be set for every row.
            String id = view.findViewById(R.id.img_store).getTag().toString();
            Intent intent = null;
            if (storeModel.type.equals("1")) {
                intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("id", id);
            } else {
                // An item whose Url is the literal text "null" opens a built-in article page with
                // a fixed title and type "1". Any other item passes its own Url and Title with
                // type "3".
                if (storeModel.Url.equals("null") || storeModel.Url == null) {
                    intent = new Intent(getActivity(), ArticleActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("url", "http://wap.sample-host.example/KIZZbbs_a/index.html?id=" + id);
                    intent.putExtra("title", "小游记");
                    intent.putExtra("isLike", storeModel.IsLike);
                    intent.putExtra("type", "1");
                    intent.putExtra("themeType", storeModel.ThemeType);//哪一个类型
                } else {
                    intent = new Intent(getActivity(), ArticleActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("url", storeModel.Url);
                    intent.putExtra("title", storeModel.Title);
                    intent.putExtra("isLike", storeModel.IsLike);
                    intent.putExtra("type", "3");
                    intent.putExtra("themeType", storeModel.ThemeType);//哪一个类型
                }
            }
            startActivity(intent);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    //上拉加载
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // Waits 2000 ms before loading. The page is advanced first, so after the first load (page
        // 1) this asks for page 2 in append mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                num = 2;
                page += 1;
                initData(page, num, cityName);
            }
        }, 2000);
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts a fresh, empty list before the request, so the response fills it from
                // page 1 and setListView rebuilds the adapter over it.
                merchLists = new ArrayList<>();
                num = 0;
                page = 1;
                initData(page, num, cityName);
            }
        }, 2000);
    }

    private void initView() {
        storePullRefreshView = (PullToRefreshView) view.findViewById(R.id.store_pull_refresh_view);
        storePullRefreshView.setOnHeaderRefreshListener(this);
        storePullRefreshView.setOnFooterRefreshListener(this);

        view.findViewById(R.id.aa).setVisibility(View.GONE);
        lay_share = (LinearLayout) view.findViewById(R.id.lay_share);
        lay_back = (LinearLayout) view.findViewById(R.id.lay_back);
        lay_city = (LinearLayout) view.findViewById(R.id.lay_city);
        txt_news_title = (TextView) view.findViewById(R.id.txt_news_title);
        img_title = (ImageView) view.findViewById(R.id.img_title);
        txt_location = (TextView) view.findViewById(R.id.txt_location);
        txt_save = (TextView) view.findViewById(R.id.txt_save);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        img_share = (ImageView) view.findViewById(R.id.img_share);
        list_store = (ListView) view.findViewById(R.id.list_store);

        // Sets up the title bar: the back image is hidden, share keeps its space but is invisible,
        // and the city selector and title image are shown.
        img_back.setVisibility(View.GONE);
        lay_share.setVisibility(View.INVISIBLE);
        lay_back.setVisibility(View.VISIBLE);
        lay_city.setVisibility(View.VISIBLE);
        img_title.setVisibility(View.VISIBLE);
        txt_news_title.setVisibility(View.GONE);

        list_store.setOnItemClickListener(list_item_click);
    }

    public void getCityName(String name) {
        // Switches city and reloads page 1 in rebuild mode. The 10 passed as the second argument
        // does not set the mode; the field num, set to 0 here, makes setListView rebuild the
        // adapter.
        cityName = name;
        merchLists = new ArrayList<>();
        num = 0;
        page = 1;
        initData(1, 10, name);
    }
}
