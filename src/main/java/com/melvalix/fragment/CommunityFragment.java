/*
 * Shows a two-column staggered feed of pictures fetched page by page over HTTP, with pull-down
 * refresh and push-up load-more. initData sends every request, and its num argument tells the
 * callback which case it serves: 0 for the first load from onCreateView, 1 for refresh and 2 for
 * load-more. That mode decides whether the adapter is built or fed and which spinner stops. A
 * PublishPhoto passed in the arguments is shown as a banner above the feed until a
 * PublishPhotoSuccEvent arrives over EventBus, so registration in onCreate is paired with
 * unregistration in onDestroy. Umeng page tracking follows onResume and onPause.
 */
package com.melvalix.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.SearchActivity;
import com.melvalix.appliction.MyApplication;
import com.melvalix.bean.Data;
import com.melvalix.bean.HomeWish;
import com.melvalix.multicolumn.MyRecyclerAdapter;
import com.melvalix.multicolumn.SuperSwipeRefreshLayout;
import com.melvalix.photo.activity.CameraActivity;
import com.melvalix.photo.bean.PublishPhoto;
import com.melvalix.photo.event.PublishPhotoSuccEvent;
import com.melvalix.photo.view.PublishPhotoView;
import com.melvalix.util.LoginInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends Fragment implements View.OnClickListener{

    /**
     * 发布照片的View
     */
    private PublishPhotoView publishPhotoView;
    /**
     * lay_pushphoto hosts the publish banner; lin_loade is the loading layout, hidden on the first
     * successful response.
     */
    private LinearLayout lay_pushphoto,lin_loade;
    private SuperSwipeRefreshLayout swipe_refresh;
    private View footerView,headerView;

    private RecyclerView rec_comm;

    private View view;
    private MyRecyclerAdapter myRecyclerAdapter;
    private StaggeredGridLayoutManager sglm;

    private PublishPhoto publishPhoto;
    /**
     * Request mode remembered from the last pull gesture: 0 initial, 1 refresh, 2 load-more.
     */
    private int num=0;
    /**
     * Replaced by each successful response, so it holds only the latest page.
     */
    private List<Data> tmpList;//只用来接收网络返回值
    /**
     * Grows by every non-empty page in arrival order and is emptied only by a pull refresh.
     */
    private List<Data> list = new ArrayList<>();//存储数据的容器
    private int  page = 1;//默认为1，分页时候每次加+1
    private int size = 10;//每页的值默认为10


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments() returns null when the fragment was created without a Bundle; the
            // catch turns that, or any other failure here, into having no banner.
            publishPhoto=getArguments().getParcelable("bundle_publish_photo");
        }catch (Exception e){
            publishPhoto =null;
            e.printStackTrace();
        }
        //注册event bus
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        try{
            // Wrapped in try so a failing unregister cannot keep super.onDestroy from running.
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
    /**
     * Called by EventBus when a publish succeeds: forgets the pending photo and takes its banner
     * out of the layout.
     */
    public void onEvent(PublishPhotoSuccEvent event){
        publishPhoto=null;
        lay_pushphoto.removeView(publishPhotoView);
    }
    //	发布某个话题页面传递过来的Data
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so lay_pushphoto is already bound by initView here.
        if (publishPhoto !=null){
            publishPhotoView =new PublishPhotoView(getActivity());
            publishPhotoView.setData(publishPhoto);
            lay_pushphoto.addView(publishPhotoView);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must be assigned before initView, which looks up every child through this field.
        view = inflater.inflate((R.layout.community_fragment), null);
        // Font is loaded from assets each time the view is built and applied only to the title.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZY3K.TTF");
        initView();
        LinearLayout lay_back = (LinearLayout) view.findViewById(R.id.lay_back);
        lay_back.setVisibility(View.VISIBLE);
        ImageView lin_back=(ImageView) view.findViewById(R.id.img_back);
        lin_back.setBackgroundResource(R.drawable.search);
        ImageView imgShare=(ImageView) view.findViewById(R.id.img_share);
        imgShare.setBackgroundResource(R.drawable.sq_photo);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MyApplication)getActivity().getApplication()).flag = "1";
                Bundle bundle=new Bundle();
                if(publishPhoto!=null){
                    bundle.putParcelable("bundle_publish_photo", publishPhoto);
                }
                // Any failure to start CameraActivity is caught and reported with a long toast
                // instead of ending the app.
                try {
                    Intent intent=new Intent(getActivity(), CameraActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "打开相机失败，请重新打开", Toast.LENGTH_LONG).show();
                }
            }
        });



        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left header button, given the search icon above, opens SearchActivity.
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });


        TextView textview=(TextView)view.findViewById(R.id.txt_news_title);
        textview.setText("动态");

        textview.setTypeface(tf);

        // Mode 0 means a non-empty first page always builds a fresh adapter in onSuccess and
        // neither spinner is told to stop.
        initData(1,0);
        //注解
        ButterKnife.inject(this, view);
        return view;
    }

    private void initView(){
        lay_pushphoto = (LinearLayout)view.findViewById(R.id.lay_pushphoto);
        lin_loade = (LinearLayout)view.findViewById(R.id.lin_loade);


        swipe_refresh= (SuperSwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        rec_comm = (RecyclerView)view.findViewById(R.id.rec_comm);
        rec_comm.setItemAnimator(new DefaultItemAnimator());
        // Two columns scrolled vertically, with item heights left free to differ.
        sglm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        rec_comm.setLayoutManager(sglm);
        // 设置下拉刷新显示的View
        swipe_refresh.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.refresh_header, null));
        // 设置上拉刷新显示的View
        swipe_refresh.setFooterView(getActivity().getLayoutInflater().inflate(R.layout.refresh_footer, null));
        // 设置刷新View是否移动距离
        swipe_refresh.setTargetScrollWithLayout(true);
        swipe_refresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh restarts from page 1 and drops the fragment's held items, so the answer
                // starts the list over instead of extending it.
                page=1;
                num=1;
                if (tmpList != null) {
                    tmpList.clear();
                }
                list.clear();
                initData(page,num);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        swipe_refresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, and onFailure rolls it back.
                page++;
                // Mode 2 tells the callback to stop the load-more footer and to append through the
                // adapter.
                num=2;
                initData(page,num);
            }

            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, which is why onFailure writes the field
     * through CommunityFragment.this.
     */
    private void initData(final int page, final int num) {
        HttpUtils https = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page",""+page);
        // The page size sent in the query is fixed at 20 here.
        params.addQueryStringParameter("size", "20");
        // The auth token is read from LoginInfo when the request is built.
        params.addHeader("X-DevComs-Auth",LoginInfo.token);
        https.send(HttpRequest.HttpMethod.GET, "https://api.photoapp.example/picture/homewish", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String msg) {
                //加载失败执行的操作
                Log.i("gettesultFromFX", "请求失败");
                // Example: load-more raised page from 2 to 3; a failure here returns it to 2, so
                // the next pull asks for page 3 again.
                if (num==2){
                    CommunityFragment.this.page--;
                    swipe_refresh.setLoadMore(false);
                }else if (num==1){
                    swipe_refresh.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                //加载成功执行的操作
                lin_loade.setVisibility(View.GONE);
                Gson gson = new Gson();
                // Gson maps the JSON body onto HomeWish; getData() supplies this page's items.
                HomeWish msg = gson.fromJson(info.result, HomeWish.class);
                tmpList = msg.getData();
                // A null or empty page changes nothing beyond hiding the loading layout.
                if (tmpList!=null&&tmpList.size()!=0){
                    for(int i=0;i<tmpList.size();i++){
                        list.add(tmpList.get(i));
                    }
                    // With an adapter in place, modes 1 and 2 hand the page to addlists with the
                    // mode as its second argument; otherwise, including every mode 0 response, a
                    // new adapter is built on this page and attached.
                    if (num==2&&myRecyclerAdapter!=null){
                        myRecyclerAdapter.addlists(tmpList, 2);
                        swipe_refresh.setLoadMore(false);//停止加载

                    }else if (num==1&&myRecyclerAdapter!=null){
                        myRecyclerAdapter.addlists(tmpList, 1);
                        swipe_refresh.setRefreshing(false);
                    }else {
                        myRecyclerAdapter = new MyRecyclerAdapter(getActivity(),tmpList);
                        rec_comm.setAdapter(myRecyclerAdapter);
                        if (num==2){
                            swipe_refresh.setLoadMore(false);
                        }else if (num==1){
                            swipe_refresh.setRefreshing(false);
                        }
                    }
                    // The listener is set again after each non-empty page; both handlers do
                    // nothing.
                    myRecyclerAdapter.setOnClickListener(new MyRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void ItemClickListener(View view, int postion) {
                        }

                        @Override
                        public void ItemLongClickListener(View view, int postion) {
                        }
                    });
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Expects an Integer tag on the clicked view; a missing or differently typed tag throws
        // here.
        int index=(Integer) v.getTag();
        System.out.println("click index= "+index);
    }

    /**
     * 释放控件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings so the destroyed view hierarchy is not held by this
        // fragment.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page end, paired by name with onPageStart in onResume.
        MobclickAgent.onPageEnd("CommunityFragment");
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommunityFragment");
    }
}
