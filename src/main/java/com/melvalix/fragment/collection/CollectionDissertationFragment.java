/*
 * Shows the signed-in account's collected articles in a pull-to-refresh list, ten per request.
 * onCreateView calls initHttp for page 1. initHttp sends a GET with the login token as a header
 * and the page, size and account id as query parameters; on success it takes data.view from the
 * reply and posts it as a message whose what is the num argument. The handler parses that JSON
 * array into string maps, appends them to personalTravelList, then builds a fresh TravelAdapter
 * when what is 0 or only notifies the existing one otherwise. Header refresh restarts at page 1
 * with num 0; footer refresh moves to the next page with num 1.
 */
package com.melvalix.fragment.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.R;
import com.melvalix.adapter.TravelAdapter;
import com.melvalix.util.LoginInfo;
import com.melvalix.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDissertationFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private View view;
    private PullToRefreshView mPullToRefresh;
    private ListView lvTravel;
    private String accountId;
    private TravelAdapter  travelAdapter;
    private Handler  handlerPersonalTravel;
    private  ImageView img_backound;
    /**
     * page is the one-based page asked of the server; num tells the handler whether to rebuild the
     * adapter (0) or only notify it (any other value).
     */
    private int page=1;
    private int num=0;
    private List<Map<String, String>> personalTravelList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_shopping,null);
        mPullToRefresh=(PullToRefreshView)view.findViewById(R.id.main_pull_refresh);
        mPullToRefresh.setOnHeaderRefreshListener(this);
        mPullToRefresh.setOnFooterRefreshListener(this);
        lvTravel=(ListView)view.findViewById(R.id.lv_shopping);
        // accountId is read once here, so a later change in LoginInfo reaches this fragment only
        // when its view is created again.
        accountId= LoginInfo.accountId;
        // Resetting page, num and the list here makes a recreated view start again from page 1
        // with an empty list and a new adapter.
        page=1;num=0;
        personalTravelList = new ArrayList<>();
        initHttp(num,page);
        return view;
    }
    /**
     * num is final so the callback and the handler can capture it; it travels on as msg.what.
     */
    private void initHttp(final int num, int page){
        HttpUtils utils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addHeader("X-DevComs-Auth",LoginInfo.token);
        params.addQueryStringParameter("page",""+page);
        params.addQueryStringParameter("size","10");
        params.addQueryStringParameter("id",accountId);
        utils.send(HttpRequest.HttpMethod.GET, "http://api.service-host.example/Merchants/MyCollectArticleList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The reply must be an object whose data field is itself a JSON object with a
                    // view field holding the row array as text; any other shape throws, the stack
                    // trace is printed and no message is posted.
                    String data=new JSONObject(responseInfo.result).getString("data");
                    String picList=new JSONObject(data).getString("view");
                    // handlerPersonalTravel is read when the reply arrives, not when the request
                    // was sent, so the message goes to the handler assigned by the latest initHttp
                    // call.
                    handlerPersonalTravel.sendMessage(handlerPersonalTravel.obtainMessage(num, picList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The handler is assigned after send returns and replaced on every call; it picks rebuild
        // or notify from msg.what, which equals the num of the call that posted the message.
        handlerPersonalTravel =new Handler(){
            private com.melvalix.bean.view view;
            @Override
            public void handleMessage(Message msg) {
                Boolean netintenbol = false;
                PullToRefreshView pv=new PullToRefreshView(getActivity());
                view = new com.melvalix.bean.view();
                String data = msg.obj.toString();
                img_backound = (ImageView) getActivity().findViewById(R.id.img_backound);
                try {
                    JSONArray arr = new JSONArray(String.valueOf(data));
                    if(arr.length()==0){
                        if(num==0){
                        }

                    }
                    if(arr.length()<20){
                        pv.loadMoreSuccess(true);
                    }else{
                        pv.loadMoreSuccess(false);
                    }
                    // Every row must carry all ten keys; getString throws on the first missing
                    // one, so rows parsed before it stay in the list and the rest of that page is
                    // dropped.
                    for (int i = 0; i < arr.length(); i++) {
                        String ID = arr.getJSONObject(i).getString("ID");
                        String AuthorID = arr.getJSONObject(i).getString("AuthorID");
                        String ArticleId = arr.getJSONObject(i).getString("ArticleId");
                        String Title = arr.getJSONObject(i).getString("Title");
                        String SubTitle= arr.getJSONObject(i).getString("SubTitle");
                        String Content = arr.getJSONObject(i).getString("Content");
                        String SmallImage = arr.getJSONObject(i).getString("SmallImage");
                        String AccountId = arr.getJSONObject(i).getString("AccountId");
                        String ReadCount = arr.getJSONObject(i).getString("ReadCount");
                        String ZanCount = arr.getJSONObject(i).getString("ZanCount");

                        Map<String, String> map = new HashMap<>();
                        map.put("AccountId", AccountId);
                        map.put("ID", ID);
                        map.put("AuthorID", AuthorID);
                        map.put("ArticleId", ArticleId);
                        map.put("Title", Title);
                        map.put("SubTitle", SubTitle);
                        map.put("Content", Content);
                        map.put("SmallImage", SmallImage);
                        map.put("ReadCount", ReadCount);
                        map.put("ZanCount", ZanCount);
                        personalTravelList.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: the first load and a header refresh send what 0, so a new TravelAdapter
                // is built over the current list; a footer refresh sends what 1, so the existing
                // adapter is only told the list grew.
                switch (msg.what) {
                    case 0: {
                        travelAdapter = new TravelAdapter(getActivity(),personalTravelList);
                        lvTravel.setAdapter(travelAdapter);
                    }
                    break;
                    default: {// 更新判断是有新的数
                        travelAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                // The listener is set again after each message; the article id comes from the tag
                // on the row's iv_image view, which must be non-null since toString is called on
                // it, and is passed with type 3 to ArticleActivity.
                lvTravel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String ArticleId = view.findViewById(R.id.iv_image).getTag().toString();
                        Intent intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtra("id", ArticleId);
                        intent.putExtra("type", "3");
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefresh.onFooterRefreshComplete();
                // Example: after the first load page is 1; one footer pull asks for page 2, a
                // second for page 3, whatever the earlier replies held.
                page++;
                num = 1;
                initHttp(num,page);
            }
        }, 2000);
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefresh.onHeaderRefreshComplete();
                page = 1;
                num = 0;
                initHttp(num, page);
                // The list field is replaced after the request has started; the handler appends to
                // whatever list the field holds when the reply arrives, and what 0 then builds the
                // adapter over that list.
                personalTravelList = new ArrayList<>();
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
