/*
 * Shows a paged video list with pull-down refresh and pull-up load-more, and opens a detail screen
 * on tap. initData sends a GET for one page of five videos. Its callback unwraps the JSON and
 * posts the "VideoList" array text to handlerVideoList, which appends a VideoModel per element to
 * videoListArr. The handler either sets a fresh adapter or notifies the existing one, depending on
 * the shared num flag (0 for refresh, 2 for load-more). The page and num fields are shared between
 * the refresh callbacks, initData's failure path and the handler, so they are always set before
 * each request.
 */
package com.melvalix.fragment;

import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.R;
import com.melvalix.activity.VideoDetailsActivity;
import com.melvalix.adapter.VideoFragmentAdapter;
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

public class VideoFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    /***定义 视图 */
    private View view;

    @InjectView(R.id.txt_news_title)
    TextView txtNewsTitle;
    @InjectView(R.id.lay_share)
    LinearLayout layShare;
    @InjectView(R.id.list_video)
    ListView list_video;
    @InjectView(R.id.video_refresh)
    PullToRefreshView videoRefresh;

    private Typeface tf;

    /** 视频列表 数组 */
    private List<VideoModel> videoListArr = new ArrayList<VideoModel>();

    /** 视频 列表 适配器 */
    private  VideoFragmentAdapter videoFragmentAdapter;

    /** 获取视频列表 页数*/
    private int page = 1;

    /** 标记  下拉刷新(0) 或者 上拉加载(2) */
    private int num = 0;

    /** 获取视频列表 数据*/
    Handler handlerVideoList = new Handler(){
        // Runs on the thread that created the Handler, so list and adapter updates happen there.
        // Parsing happens before the view check, so rows are still appended to videoListArr after
        // the views are reset.
        @Override
        public void handleMessage(Message msg) {
            String videoList = msg.obj.toString();
            try {
                // Rows parsed before a JSONException stay in videoListArr, and the list is still
                // refreshed below with that partial data.
                JSONArray arr = new JSONArray(String.valueOf(videoList));
                for (int i = 0;i < arr.length();i++){
                    VideoModel videoModel = new VideoModel();

                    videoModel.Duration = arr.getJSONObject(i).getString("Duration");

                    videoModel.ID = arr.getJSONObject(i).getString("ID");

                    videoModel.PlayCount = arr.getJSONObject(i).getString("PlayCount");

                    videoModel.VideoSubTitle = arr.getJSONObject(i).getString("VideoSubTitle");

                    videoModel.VideoTitle = arr.getJSONObject(i).getString("VideoTitle");

                    videoModel.VideoUrl = arr.getJSONObject(i).getString("VideoUrl");

                    videoModel.TypeName = arr.getJSONObject(i).getString("TypeName");

                    videoModel.VideoImage = arr.getJSONObject(i).getString("VideoImage");
                    videoListArr.add(videoModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both are nulled by ButterKnife.reset, so a response arriving after onDestroyView is
            // dropped here instead of touching dead views.
            if (list_video == null || videoRefresh == null) {
                return;
            }
            // num is read from the field at handling time, not from msg.what. Refresh binds a new
            // adapter to the current videoListArr; load-more only notifies the adapter already
            // holding that list.
            if(num == 0){
                videoFragmentAdapter = new VideoFragmentAdapter(getActivity(),videoListArr);
                list_video.setAdapter(videoFragmentAdapter);
                videoRefresh.onHeaderRefreshComplete();
            }else{
                videoFragmentAdapter.notifyDataSetChanged();
                videoRefresh.onFooterRefreshComplete();
            }

        };
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_fragment, null);
        tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/FZY3K.TTF");
        ButterKnife.inject(this, view);
        initView();
        // Resets paging every time the view is recreated, so a returning fragment starts again
        // from page 1 with an empty list.
        page = 1;
        num = 0;
        videoListArr = new ArrayList<VideoModel>();
        initData(page,num);
        return view;
    }

    /** 获取视频列表 数据*/
    private void initData(int page, final int num){
        // page selects the batch and num selects how the result is applied. The fixed size of 5
        // means page 3 requests items 11 to 15.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", page+"");
        params.addQueryStringParameter("size", "5");
        // Sends the current LoginInfo.token as an auth header on every request.
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://api.videoapp.example:83/Videos/GetVideoList",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Log.i("gettesultFromFX", "请求失败");
                        // A failed load-more steps the page back. For example, a failure at page 3
                        // leaves page at 2, so the next pull-up asks for page 3 again.
                        if (num == 2) {
                            VideoFragment.this.page--;
                        }
                        if (videoRefresh != null) {
                            if (num == 0) {
                                videoRefresh.onHeaderRefreshComplete();
                            } else {
                                videoRefresh.onFooterRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject obj = new JSONObject(info.result);
                            String data = obj.getString("data");
                            Log.i("videoData",data+"=======================================");
                            obj.getString("description");
                            // The response nests JSON as strings: "data" is itself parsed as an
                            // object, and its "VideoList" text is parsed again in the handler. A
                            // missing key throws, and the catch below drops the response without
                            // posting anything.
                            JSONObject jsonObject = new JSONObject(data);
                            String videoList = jsonObject.getString("VideoList");
                            handlerVideoList.sendMessage(handlerVideoList.obtainMessage(num,videoList));
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * Hides the share row, titles the screen, and registers this fragment for both refresh
     * directions and row taps.
     */
    private void initView() {
        layShare.setVisibility(View.INVISIBLE);
        txtNewsTitle.setText("视频");
        txtNewsTitle.setTypeface(tf);
        videoRefresh.setOnHeaderRefreshListener(this);
        videoRefresh.setOnFooterRefreshListener(this);
        list_video.setOnItemClickListener(grid_item_click);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 2000 ms delay, refresh replaces the list and restarts at page 1 with
                // num 0, so the handler binds a new adapter to the fresh list.
                videoListArr = new ArrayList<VideoModel>();
                num = 0;
                page = 1;
                initData(page,num);
            }
        }, 2000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load-more sets num to 2 and advances one page. For example, after page 1 the
                // next request asks for page 2 and appends its rows to the current list.
                num = 2;
                page ++;
                initData(page,num);
            }
        }, 2000);
    }

    /** 点击事件 */
    AdapterView.OnItemClickListener grid_item_click = new AdapterView.OnItemClickListener() {
        // The video ID is taken from the tag on the row's background image view, not from
        // position, and passed as the "ID" extra to VideoDetailsActivity.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //点击进入视频详情
            String ID = view.findViewById(R.id.img_list_line_videobg).getTag().toString();
            Intent intent = new Intent(getActivity(),VideoDetailsActivity.class);
            intent.putExtra("ID", ID);
            getActivity().startActivity(intent);
        }
    };

}
