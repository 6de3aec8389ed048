/*
 * Shows the signed-in account's collected merchants in a pull-to-refresh list and opens
 * DetailsActivity for a tapped row. initHttp sends a GET with the login token header, page, size
 * 10 and the account id, and on success posts the data.view text to a handler it rebuilds on each
 * call, using num as what. The handler parses each row into a string map appended to
 * personalPickList, then builds the ShoppingAdapter and click listener when none exists or num is
 * 0, and only notifies it otherwise. Footer refresh derives the next page from how many rows are
 * already held; header refresh goes back to page 1.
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

import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.R;
import com.melvalix.adapter.ShoppingAdapter;
import com.melvalix.bean.view;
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

public class ShoppingFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private View view;
    private  ImageView img_backound;
    private ShoppingAdapter  ShopAdapter;
    private  Handler handlerPersonalPicture;
    /**
     * ID is overwritten for each parsed row, so after a message it holds the ID of the last row of
     * that page.
     */
    private String ID;
    private PullToRefreshView mPullToRefresh;
    private ListView lvShopping;
    private List<Map<String, String>> personalPickList = new ArrayList<>();
    private int page=1;
    private int num=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_shopping,null);
        mPullToRefresh=(PullToRefreshView)view.findViewById(R.id.main_pull_refresh);
        mPullToRefresh.setOnHeaderRefreshListener(this);
        mPullToRefresh.setOnFooterRefreshListener(this);
        lvShopping=(ListView)view.findViewById(R.id.lv_shopping);
        page=1;num=0;
        initHttp(page,num);
        return view;
    }
    /**
     * num is final so the callback can capture it and send it as msg.what.
     */
    private void initHttp(int page, final int num){
        HttpUtils utils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addHeader("X-DevComs-Auth",LoginInfo.token);
        params.addQueryStringParameter("page",""+page);
        params.addQueryStringParameter("size","10");
        params.addQueryStringParameter("id",LoginInfo.accountId);
        utils.send(HttpRequest.HttpMethod.GET, "http://api.service-host.example/Merchants/MyCollectMerchList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String data=new JSONObject(responseInfo.result).getString("data");
                    String picList=new JSONObject(data).getString("view");
                    // Only JSONException is caught here, and the message is posted only when both
                    // nested objects parse.
                    handlerPersonalPicture.sendMessage(handlerPersonalPicture.obtainMessage(num, picList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        handlerPersonalPicture=new Handler(){
            private view view;
            @Override
            public void handleMessage(Message msg) {
                // A reply that lands after the fragment has left its activity is dropped before
                // getActivity is used.
                if (getActivity() == null) return;
                Boolean netintenbol = false;
                PullToRefreshView pv=new PullToRefreshView(getActivity());
                view = new view();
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
                    // A missing key ends the loop with a JSONException, keeping the rows already
                    // added.
                    for (int i = 0; i < arr.length(); i++) {
                        String AccountId = arr.getJSONObject(i).getString("AccountId");
                        ID = arr.getJSONObject(i).getString("ID");
                        String Image = arr.getJSONObject(i).getString("Image");
                        String MerchantsId= arr.getJSONObject(i).getString("MerchantsId");
                        String MerchName = arr.getJSONObject(i).getString("MerchName");
                        String MerchRoad = arr.getJSONObject(i).getString("MerchRoad");
                        String Subtitle = arr.getJSONObject(i).getString("Subtitle");
                        String Title = arr.getJSONObject(i).getString("Title");
                        Map<String, String> map = new HashMap<>();
                        map.put("AccountId", AccountId);
                        map.put("ID", ID);
                        map.put("Image", Image);
                        map.put("MerchantsId", MerchantsId);
                        map.put("MerchName", MerchName);
                        map.put("MerchRoad", MerchRoad);
                        map.put("Subtitle",Subtitle);
                        map.put("Title", Title);
                        personalPickList.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Choosing 0 when ShopAdapter is null makes the first reply build the adapter even
                // if it came from a footer refresh with num 2; after that, num 0 rebuilds it over
                // the current list and any other num only notifies.
                switch (ShopAdapter == null ? 0 : num) {
                    case 0: {
                        ShopAdapter = new ShoppingAdapter(getActivity(), personalPickList);
                        lvShopping.setAdapter(ShopAdapter);
                        lvShopping.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent(getActivity(), DetailsActivity.class);
                                // The tap position indexes personalPickList as the field holds it
                                // at tap time, and the row's MerchantsId, not its ID, is sent to
                                // DetailsActivity as id.
                                Map<String,String> map=personalPickList.get(position);
                                String idd=map.get("MerchantsId");
                                intent.putExtra("id",idd);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                    default: {// 更新判断是有新的数
                        ShopAdapter.notifyDataSetChanged();
                    }
                    break;
                }


            };
        };
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefresh.onFooterRefreshComplete();
                // Example: with 25 rows held, (25 + 9) / 10 + 1 = 4; with 20 rows, 29 / 10 + 1 =
                // 3; with none, 9 / 10 + 1 = 1, so an empty list asks for page 1 again.
                page = (personalPickList.size() + 9) / 10 + 1;
                num = 2;
                initHttp(page,num);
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
                initHttp(page,num);
                // The list is replaced after the request has started; the handler appends to
                // whichever list the field holds when the reply arrives.
                personalPickList = new ArrayList<>();
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // page and num go back to their first-load values on pause; footer refresh does not read
        // page, since it recomputes it from the list size.
        page=1;
        num=0;
    }
}
