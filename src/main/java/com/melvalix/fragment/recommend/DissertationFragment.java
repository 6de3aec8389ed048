/*
 * Shows a pull-to-refresh list of recommended entries for one city, fetched page by page from a
 * remote list endpoint with the user's token sent as an auth header. initData sends the request
 * and takes the data.ArticleList array from the JSON reply. It hands that array as text to
 * handlerArticleList, which parses it into StoreModel items appended to the shared merchLists, and
 * setListView then binds them. The num field selects the mode: 0 replaces the list and rebuilds
 * the adapter (first load, header pull, city change), and 2 appends the next page and only
 * notifies the adapter (footer pull). Tapping a row opens a details or article screen chosen from
 * the item's type and Url.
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DissertationFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ListView list_store;
    private View view;
    /**
     * Shared by the parse handler, the adapter and the click listener, and replaced by a fresh
     * list on every reset, so an adapter built over the old list no longer sees new items.
     */
    private List<StoreModel> merchLists = new ArrayList<>();
    /**
     * Rebuilt whenever num is not 2, because a reset swaps merchLists for a new list that the old
     * adapter does not hold.
     */
    private RecommendAdapter recommendAdapter;
    private PullToRefreshView storePullRefreshView;
    private ImageView img_back, img_share, img_title;
    private TextView txt_location, txt_save, txt_news_title;
    private LinearLayout lay_back, lay_share, lay_city;
    private Typeface tf;
    /**
     * Read once in onCreateView and sent as the X-DevComs-Auth header on every list request.
     */
    private String token;
    protected LocationManager locationManager;
    final int RESULT_CODE = 101;
    final int REQUEST_CODE = 1;
    /**
     * page is the 1-based page requested and size the fixed page length. num is the load mode read
     * by setListView and refreshFailed: 2 means append (footer), and any other value means replace
     * (header).
     */
    private int page = 1, size = 10, num = 0;
    /**
     * Sent as the cityname query parameter until getCityName replaces it.
     */
    private String cityName = "上海市";

    public DissertationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.store_fragment, null);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZY3K.TTF");
        MyApplication myApp = (MyApplication) getActivity().getApplication();

        token = myApp.getToken();

        // initView must run before initData because the response path uses storePullRefreshView
        // and list_store.
        initView();
        location();
        // The first load uses page 1 and num 0, so its response takes the replace path and creates
        // the adapter.
        initData(page, num,cityName);
        return view;
    }

    private void location() {

    }

    /**
     * The num parameter is captured only for the failure path. The success path goes through
     * setListView, which reads the field num at the moment the response is handled.
     */
    private void initData(int page, final  int num, String cityName) {
        HttpUtils https = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("size", size + "");
        params.addQueryStringParameter("cityname", cityName);
        params.addQueryStringParameter("type", "2");
        params.addHeader("X-DevComs-Auth", token);
        https.send(HttpRequest.HttpMethod.GET, "http://api.travel-app.example/Merchants/GetMerchList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("gettesultFromFX", "请求失败");
                refreshFailed(num);
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                try {
                    // The reply is expected to be an object whose data field is itself an object
                    // holding an ArticleList array; a missing key throws JSONException and lands
                    // in the catch below.
                    JSONObject obj = new JSONObject(res.result);
                    String data = obj.getString("data");
                    // The value is discarded, but getString still throws when description is
                    // absent, so such a reply is handled as a failure.
                    obj.getString("description");
                    JSONObject readerdata = new JSONObject(data);
                    String articleList = readerdata.getString("ArticleList");
                    Log.i("data", articleList + "========================");
                    // The array is passed on as raw text and parsed in handlerArticleList; the
                    // what value 1 is not checked there.
                    Message msg1 = handlerArticleList.obtainMessage(1, articleList);
                    handlerArticleList.sendMessage(msg1);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Nothing was added to the list, so the only work left is stopping the spinner
                    // and, for a footer load, rolling the page back.
                    refreshFailed(num);
                }
            }

        });
    }

    /**
     * Ends whichever refresh indicator is spinning. Mode 2 was a footer load that already
     * incremented page, so page is decremented to ask for the same page again: if page 3 fails it
     * drops back to 2, and the next footer pull requests 3 again.
     */
    private void refreshFailed(int mode) {
        if (mode == 2) {
            page--;
            storePullRefreshView.onFooterRefreshComplete();
        } else {
            storePullRefreshView.onHeaderRefreshComplete();
        }
    }

    Handler handlerMerchList = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String merchList = msg.obj.toString();
            try {
                JSONArray arr = new JSONArray(String.valueOf(merchList));
                for (int i = 0; i < arr.length(); i++) {
                    StoreModel storeModel = new StoreModel();
                    storeModel.ID = arr.getJSONObject(i).getString("ID");
                    storeModel.Image = arr.getJSONObject(i).getString("Image");
                    String stringDate = arr.getJSONObject(i).getString("CreateDate");
                    try {
                        Format f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        storeModel.CreateDate = (Date) f.parseObject(stringDate);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    storeModel.IsCollect = arr.getJSONObject(i).getBoolean("IsCollect");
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
                    storeModel.type = "1";
                    merchLists.add(storeModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setListView(merchLists);
        }
    };
    /**
     * Turns the ArticleList JSON text into StoreModel items marked type 2, appends them to
     * merchLists and then refreshes the list.
     */
    Handler handlerArticleList = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String articleList = msg.obj.toString();
            Log.i("articleList", articleList);

            try {
                // If an item lacks a key, the loop stops there. Items already added stay in the
                // list, and setListView still runs, so the spinner is stopped either way.
                JSONArray arr = new JSONArray(String.valueOf(articleList));
                for (int i = 0; i < arr.length(); i++) {
                    StoreModel storeModel = new StoreModel();
                    storeModel.AuthorID = arr.getJSONObject(i).getString("AuthorID");
                    storeModel.CommentCount = arr.getJSONObject(i).getString("CommentCount");
                    // A date not matching yyyy-MM-dd HH:mm:ss is only logged; the item is still
                    // added, just without CreateDate set.
                    String stringDate = arr.getJSONObject(i).getString("CreateDate");
                    try {
                        Format f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        storeModel.CreateDate = (Date) f.parseObject(stringDate);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    storeModel.ID = arr.getJSONObject(i).getString("ID");
                    storeModel.IsRecommend = arr.getJSONObject(i).getString("IsRecommend");
                    storeModel.ReadCount = arr.getJSONObject(i).getString("ReadCount");
                    storeModel.SmallImage = arr.getJSONObject(i).getString("SmallImage");
                    storeModel.Title = arr.getJSONObject(i).getString("Title");
                    // The JSON key is SubTitle while the model field is Subtitle.
                    storeModel.Subtitle = arr.getJSONObject(i).getString("SubTitle");
                    storeModel.ThemeType = arr.getJSONObject(i).getString("ThemeType");
                    storeModel.ZanCount = arr.getJSONObject(i).getString("ZanCount");
                    // For a JSON null, org.json's getString returns the text "null", which the
                    // click listener tests for.
                    storeModel.Url = arr.getJSONObject(i).getString("Url");
                    storeModel.IsLike = arr.getJSONObject(i).getBoolean("IsLike");
                    // This marker sends taps on the item to the article branch of list_item_click.
                    storeModel.type = "2";

                    merchLists.add(storeModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            setListView(merchLists);

        }
    };

    /**
     * The mode comes from the field num, not from the list passed in. With num 2 the new items are
     * already in the list the adapter holds, so notifying it and stopping the footer spinner is
     * enough. Otherwise a new adapter is bound over the given list and the header spinner is
     * stopped.
     */
    private void setListView(List<StoreModel> merchLists) {
        if (num==2) {
            recommendAdapter.notifyDataSetChanged();
            storePullRefreshView.onFooterRefreshComplete();
        } else {
            recommendAdapter = new RecommendAdapter(merchLists,getActivity());
            list_store.setAdapter(recommendAdapter);
            storePullRefreshView.onHeaderRefreshComplete();
        }
    }

    /**
     * Position i indexes merchLists directly. The id passed onward is the tag on the row's
     * img_store view, not a field of the model.
     */
    AdapterView.OnItemClickListener list_item_click=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            Intent intent;
            StoreModel storeModel=merchLists.get(i);
            String id_refer=view.findViewById(R.id.img_store).getTag().toString();
            // Items of type 1 open DetailsActivity carrying only the id.
            if (storeModel.type.equals("1")){
                intent=new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("id", id_refer);

            }else {
                if (storeModel.ThemeType.equals("2")){
                    // When Url holds an address, the article opens that address with its own title
                    // and type 3.
                    if (!storeModel.Url.equals("null") && storeModel.Url != null){
                        intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtra("id", id_refer);
                        intent.putExtra("url", storeModel.Url);
                        intent.putExtra("title", storeModel.Title);
                        intent.putExtra("isLike", storeModel.IsLike);
                        intent.putExtra("type", "3");
                        intent.putExtra("themeType", storeModel.ThemeType);
                    }else{
                        // Without a Url, the page address is built from the row id, so id 57 gives
                        // index.html?id=57, with a fixed title and type 1.
                        String url = "http://wap.travel-app.example/KIZZbbs_a/index.html?id=" + id_refer;
                        intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtra("id", id_refer);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "小游记");
                        intent.putExtra("isLike", storeModel.IsLike);
                        intent.putExtra("type", "1");
                        intent.putExtra("themeType", storeModel.ThemeType);
                    }
                } else{

                    if (!storeModel.Url.equals("null") && storeModel.Url != null){
                        intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtra("id", id_refer);
                        intent.putExtra("url", storeModel.Url);
                        intent.putExtra("title", storeModel.Title);
                        intent.putExtra("isLike", storeModel.IsLike);
                        intent.putExtra("type", "3");
                        intent.putExtra("themeType", storeModel.ThemeType);
                    }else{
                        String url = "http://wap.travel-app.example/KIZZbbs_a/index.html?id=" + id_refer;
                        intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtra("id", id_refer);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "小游记");
                        intent.putExtra("isLike", storeModel.IsLike);
                        intent.putExtra("type", "1");
                        intent.putExtra("themeType", storeModel.ThemeType);
                    }
                }

            }
            // Every branch assigns intent, so an activity is always started.
            startActivity(intent);


        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The reload runs 2000 ms after the pull, so the footer spinner shows for at least that
        // long.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Mode and page change before the request, so a success appends and a failure can
                // roll page back.
                num = 2;
                page++;
                initData(page, num,cityName);
            }
        }, 2000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new list instance is used instead of clear(), which is why setListView's
                // replace path must build a fresh adapter over it.
                merchLists=new ArrayList<>();
                num = 0;
                page = 1;
                initData(page, num, cityName);
            }
        }, 2000);
    }

    // 初始化控件
    private void initView() {
        // 拿到下拉刷新控件
        storePullRefreshView = (PullToRefreshView) view.findViewById(R.id.store_pull_refresh_view);
        // The fragment implements both refresh listeners itself, so pulls arrive in
        // onHeaderRefresh and onFooterRefresh.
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

        // Header bar setup: the back icon is hidden but its container stays visible, and share is
        // hidden but keeps its space. The city selector and title image are shown, and the text
        // title is removed from layout.
        img_back.setVisibility(View.GONE);
        lay_share.setVisibility(lay_share.INVISIBLE);
        lay_back.setVisibility(lay_back.VISIBLE);
        lay_city.setVisibility(lay_city.VISIBLE);
        img_title.setVisibility(img_title.VISIBLE);
        txt_news_title.setVisibility(txt_news_title.GONE);
        // Row taps go to list_item_click, which reads merchLists at the tapped position.
        list_store.setOnItemClickListener(list_item_click);
    }


    /**
     * 设置城市名称并重新加载数据
     */

    public void getCityName(String cityName) {
        // Stores the new city, then resets the list and paging so the next response replaces the
        // current content.
        this.cityName=cityName;
        merchLists=new ArrayList<StoreModel>();
        num = 0;
        page = 1;
        // The 10 passed as num matters only on failure, where refreshFailed treats it like any
        // non-2 mode and ends the header spinner. A success follows the field num, set to 0 just
        // above, and rebuilds the adapter.
        initData(1, 10, cityName);
    }




}
