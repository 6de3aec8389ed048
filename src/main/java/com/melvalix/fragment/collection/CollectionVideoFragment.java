/*
 * Shows the signed-in account's collected videos in a pull-to-refresh list. onCreateView binds the
 * views, registers both refresh listeners, starts initData for page 1 and sets the row click that
 * opens VideoDetailsActivity. initData sends a GET with type 3, the page, size 10, the account id
 * and the login token header, then posts the data.view text to handlerView with num as what.
 * handlerView turns the array into VideoModel objects appended to videoModelList and builds or
 * notifies the adapter; header refresh resets to page 1 and num 0, footer refresh advances the
 * page with num 2.
 */
package com.melvalix.fragment.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.activity.VideoDetailsActivity;
import com.melvalix.adapter.CollectionVideoAdapter;
import com.melvalix.model.VideoModel;
import com.melvalix.util.LoginInfo;
import com.melvalix.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionVideoFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    @InjectView(R.id.img_backound)
    ImageView imgBackound;
    @InjectView(R.id.lv_shopping)
    ListView lvShopping;
    @InjectView(R.id.main_pull_refresh)
    PullToRefreshView mainPullRefresh;
View view;
    private  ImageView img_backound;
    private CollectionVideoAdapter collectionVideoAdapter;
    private VideoModel videoModel;
    private int page = 1;
    /**
     * num is 0 for a first load or header refresh and 2 for a footer refresh; the handler only
     * compares it with 0.
     */
    private int num = 0;
    private List<VideoModel> videoModelList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_shopping, null);
        // Injection must come before the listener calls below, since it is what fills
        // mainPullRefresh and lvShopping.
        ButterKnife.inject(this, view);
        mainPullRefresh.setOnHeaderRefreshListener(this);
        mainPullRefresh.setOnFooterRefreshListener(this);
        page=1;
        num=0;
        initData(page,num);
        // initData has only started the request at this point, so the click listener is in place
        // before any reply arrives.
        initView();
        return view;
        }

    private void initView() {
        lvShopping.setDivider(null);
        lvShopping.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's iv_shopping view must carry the video id as its tag, since toString is
                // called on it directly.
                String ID=view.findViewById(R.id.iv_shopping).getTag().toString();
                Intent intent=new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("ID",ID);
                getActivity().startActivity(intent);

            }
        });
    }
    /**
     * page and num are sent as given; num comes back to the handler as msg.what.
     */
    private void initData(int page,final int num) {

        HttpUtils https=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("Id",LoginInfo.accountId);
        params.addQueryStringParameter("type","3");
        params.addQueryStringParameter("page",""+page);
        params.addQueryStringParameter("size","10");
        params.addHeader("X-DevComs-Auth",LoginInfo.token);
        https.send(HttpRequest.HttpMethod.GET, "http://api.service-host.example:83/Merchants/MyCollect", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("gettesultFromFX", "请求失败");

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    String data=obj.getString("data");
                    Log.i("videoData",data+"=======================================");
                    String description=obj.getString("description");
                    JSONObject objj=new JSONObject(data);
                    String view=objj.getString("view");
                    // A message is posted only after the whole reply parses; any exception is
                    // caught here and the list stays as it was.
                    handlerView.sendMessage(handlerView.obtainMessage(num, view));

                } catch (Exception e) {

                }
            }
        });

    }

    Handler handlerView = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The reply can land after the fragment is detached or after ButterKnife.reset has
            // nulled lvShopping in onDestroyView; returning here keeps the parse and adapter work
            // from touching either.
            if (getActivity() == null || lvShopping == null) {
                return;
            }
            Boolean netintenbol = false;
            PullToRefreshView pv=new PullToRefreshView(getActivity());
            img_backound = (ImageView) getActivity().findViewById(R.id.img_backound);
            String view = msg.obj.toString();
            int num = msg.what;
            try {
                JSONArray arr = new JSONArray(view);
                if (arr.length() != 0||num!=0) {
                }else{
                    netintenbol=false;
                }
                // Example: a first-load reply of 10 rows with num 0 is under 20, so videoModelList
                // is replaced by an empty list before the 10 models are added; with num 2 the
                // models are appended to the existing list.
                if(arr.length()<20){
                    pv.loadMoreSuccess(true);
                    if (num == 0) {
                        videoModelList = new ArrayList<>();
                    }
                }else{
                    pv.loadMoreSuccess(false);
                }
                // One VideoModel per row; a missing key throws and leaves the rows parsed before
                // it in the list.
                for (int i = 0; i < arr.length(); i++) {
                    videoModel=new VideoModel();
                    videoModel.Duration=arr.getJSONObject(i).getString("Duration");
                    videoModel.ID=arr.getJSONObject(i).getString("ID");
                    videoModel.PlayCount=arr.getJSONObject(i).getString("PlayCount");
                    videoModel.VideoSubTitle=arr.getJSONObject(i).getString("VideoSubTitle");
                    videoModel.VideoTitle=arr.getJSONObject(i).getString("VideoTitle");
                    videoModel.VideoUrl=arr.getJSONObject(i).getString("VideoUrl");
                    videoModel.VideoImage=arr.getJSONObject(i).getString("VideoImage");
                    videoModelList.add(videoModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (num) {
                case 0: {
                    collectionVideoAdapter = new CollectionVideoAdapter(getActivity(), videoModelList);
                    lvShopping.setAdapter(collectionVideoAdapter);
                }
                break;
                default: {// 更新判断是有新的数
                    // When a footer reply arrives before any adapter exists, one is built here
                    // instead of notifying a null adapter.
                    if (collectionVideoAdapter == null) {
                        collectionVideoAdapter = new CollectionVideoAdapter(getActivity(), videoModelList);
                        lvShopping.setAdapter(collectionVideoAdapter);
                    } else {
                        collectionVideoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mainPullRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainPullRefresh.onFooterRefreshComplete();
                // page counts up from the last requested page whether or not the previous reply
                // succeeded.
                page++;
                num = 2;
                initData(page,num);
            }
        }, 2000);
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mainPullRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainPullRefresh.onHeaderRefreshComplete();
                page = 1;
                num = 0;
                initData(page, num);
                // The list is replaced after the request has started; the handler adds to
                // whichever list the field holds when the reply arrives.
                videoModelList = new ArrayList<>();
            }
        }, 2000);
    }
}
