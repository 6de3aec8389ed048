/*
 * Shows one account's shared pictures in a pull-to-refresh grid and opens a comment screen for a
 * tapped picture. onCreate reads the account id from the launching intent and calls initHttp for
 * page 1. initHttp sends an authenticated GET and, on success, posts the picture array to
 * handlerPersonalPicture and the whole data object to handlerPersonalData. The picture handler
 * appends rows to personalPickList1, then either builds a new grid adapter or refreshes the
 * existing one, depending on the message's what value. Header pulls reset page, num and the list
 * before reloading, while footer pulls fetch the next page and append it.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.adapter.HotPickAdapterFriend;
import com.melvalix.adapter.ShoppingAdapter;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.bean.Data;
import com.melvalix.model.PersonalInfoModel;
import com.melvalix.util.LoginInfo;
import com.melvalix.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends AutoLayoutActivity implements PullToRefreshView
        .OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Receives both pull gestures; the delayed runnables in onHeaderRefresh and onFooterRefresh
     * close its header and footer animations.
     */
    private PullToRefreshView mPullToRefresh;

    private ImageView img_share, img_backounds;
    /**
     * Owner of the pictures, read from the "accountId" intent extra and sent as the id query
     * parameter on every page request.
     */
    private String accountId;

    /**
     * Replaced on every successful response; the grid's click listener reads it at tap time for
     * the avatar, background, message count and nickname it passes on.
     */
    private PersonalInfoModel personalInfoModel;

    private GridView grid_share_picture;//照片墙视图

    /**
     * One map per picture with keys Content, Image, LikeCount, PicId and Type; footer loads append
     * to it, and a header refresh swaps in a new list that the next adapter is built around.
     */
    private List<Map<String, String>> personalPickList1 = new ArrayList<Map<String, String>>(); //分享照片数据

    private HotPickAdapterFriend personalAdapter1;

    /**
     * 1-based page sent to the server; footer loads increment it and header refreshes reset it to
     * 1.
     */
    private int page = 1;
    /**
     * 0 marks a first or refreshed load and reaches the picture handler as msg.what, where 0 means
     * build a new adapter and allows the empty-state views to change.
     */
    private int num = 0;
    private ListView lvShopping;
    private ShoppingAdapter ShopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);

        mPullToRefresh = (PullToRefreshView) findViewById(R.id.main_pull_share);
        mPullToRefresh.setOnHeaderRefreshListener(this);
        mPullToRefresh.setOnFooterRefreshListener(this);

        grid_share_picture = (GridView) findViewById(R.id.grid_share_picture);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_backounds = (ImageView) findViewById(R.id.img_backounds);

        // The translucent status flag exists only from KitKat (API 19), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        LinearLayout lay_back = (LinearLayout) findViewById(R.id.lay_back);
        TextView txt_news_title = (TextView) findViewById(R.id.txt_news_title);
        // Finds the same view as the field img_share, so hiding it here hides the icon that the
        // picture handler shows again when the first page is empty.
        ImageView img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setVisibility(View.INVISIBLE);
        lay_back.setVisibility(View.VISIBLE);
        txt_news_title.setText("分享");
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvShopping = (ListView) findViewById(R.id.lv_shopping);
        accountId = getIntent().getStringExtra("accountId");
        //请求数据
        initHttp(page, num);
    }

    //请求数据
    private void initHttp(int page, final int num) {

        // Each request carries the login token header and asks for 10 pictures of type 0; the
        // picture handler compares a page's length against that same 10.
        HttpUtils https = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("X-DevComs-Auth", LoginInfo.token);
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("size", "10");
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("id", accountId);

        https.send(HttpRequest.HttpMethod.GET, "https://api.shopapp.example/picture/account", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // Expects a body shaped like {"data": {..., "PicList": [...]}}; getString
                        // throws if either key is missing, and then neither handler receives a
                        // message.
                        try {
                            //取data里的数据
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String data = obj.getString("data");
                            JSONObject json = new JSONObject(data);
                            String PicList = json.getString("PicList");

                            // The picture array is tagged with num as msg.what, so the handler can
                            // tell a first or refreshed load (0) from an appended page (1). The
                            // profile handler receives the whole data object because it also holds
                            // the profile fields.
                            handlerPersonalPicture.sendMessage(handlerPersonalPicture
                                    .obtainMessage(num, PicList));
                            handlerPersonalData.sendMessage(handlerPersonalData
                                    .obtainMessage(1, data));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures post no message, so the grid and list stay as they were.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

        // Both handlers are created anew on every initHttp call. The asynchronous response
        // callback reads these fields only when it runs, which is after they have been assigned.
        handlerPersonalData = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A fresh model is assigned before parsing, so if parsing fails partway the click
                // listener sees a partly filled model rather than the previous one.
                personalInfoModel = new PersonalInfoModel();
                String data = msg.obj.toString();
                Log.i("data", data);
                try {

                    personalInfoModel.setNickname(new JSONObject(data).getString("Nickname"));
                    // JSONObject.getString returns the text "null" for a JSON null, so ProvName,
                    // AreaName and Explain are left unset in that case; any missing key throws and
                    // leaves every later field unset.
                    if (!(new JSONObject(data).getString("ProvName").equals("null"))) {
                        personalInfoModel.setProvName(new JSONObject(data).getString("ProvName"));
                    }
                    if (!(new JSONObject(data).getString("AreaName").equals("null"))) {
                        personalInfoModel.setAreaName(new JSONObject(data).getString("AreaName"));
                    }
                    personalInfoModel.setAvatar(new JSONObject(data).getString("Avatar"));
                    personalInfoModel.setBgImage(new JSONObject(data).getString("BgImage"));
                    personalInfoModel.setMessageCount(new JSONObject(data).getString("MessageCount"));
                    personalInfoModel.setGender(new JSONObject(data).getString("Gender"));
                    if (!(new JSONObject(data).getString("Explain").equals("null"))) {
                        personalInfoModel.setExplain(new JSONObject(data).getString("Explain"));
                    }
                    personalInfoModel.setLikeCount(new JSONObject(data).getString("LikeCount"));
                    personalInfoModel.setWishCount(new JSONObject(data).getString("WishCount"));
                    personalInfoModel.setFansCount(new JSONObject(data).getString("FansCount"));
                    personalInfoModel.setPicCount(
                            new JSONObject(data).getString("PicCount"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        handlerPersonalPicture = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                Boolean  isRefresh=false;
                PullToRefreshView view = new PullToRefreshView(ShareActivity.this);
                String data = msg.obj.toString();

                // An empty array on a first or refreshed load (num 0) switches the background to
                // the none_shop drawable; empty later pages leave it alone.
                if (data.equals("[]")) {
                    if (num == 0)
                        img_backounds.setBackgroundResource(R.drawable.none_shop);
                }

                try {

                    JSONArray member1 = new JSONArray(String.valueOf(data));
                    //第一次进入，获取数据等于0

                    if (member1.length() == 0 && msg.what == 0) {
                        // Only an empty first page swaps the grid for the share icon; msg.what
                        // always equals num here because initHttp posts it that way.
                        img_share.setVisibility(View.VISIBLE);
                        grid_share_picture.setVisibility(View.GONE);
                    }

                    if (member1.length() < 10) {
                        view.loadMoreSuccess(true);
                    } else {
                        view.loadMoreSuccess(false);
                    }
                    // Each element needs all five keys. A missing key throws, the catch ends the
                    // loop, and the rows already appended stay. Example: a page of 10 whose 4th
                    // item lacks Type adds 3 rows.
                    for (int i = 0; i < member1.length(); i++) {

                        String Content = member1.getJSONObject(i).getString("Content");
                        String Image = member1.getJSONObject(i).getString("Image");
                        String LikeCount = member1.getJSONObject(i).getString("LikeCount");
                        String PicId = member1.getJSONObject(i).getString("PicId");
                        String Type = member1.getJSONObject(i).getString("Type");

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("Content", Content);
                        map.put("Image", Image);
                        map.put("LikeCount", LikeCount);
                        map.put("PicId", PicId);
                        map.put("Type", Type);

                        personalPickList1.add(map);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //第一次进去的时候，实例化adapter
                if (msg.what != 0 && personalAdapter1 != null) {
                    personalAdapter1.notifyDataSetChanged();
                    initTab();
                } else {

                    personalAdapter1 = new HotPickAdapterFriend(ShareActivity.this,
                            personalPickList1);
                    grid_share_picture.setAdapter(personalAdapter1);
                    initTab();
                    // Keeps the list this adapter wraps, so taps still index it after a header
                    // refresh replaces personalPickList1; that refresh builds its own adapter and
                    // listener.
                    final List<Map<String, String>> shownList = personalPickList1;

                    grid_share_picture.setOnItemClickListener(new AdapterView
                            .OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int
                                position,
                                                long id) {

                            // position indexes the list this adapter was built around, in the
                            // same order the adapter shows.
                            Map<String, String> map = shownList.get(position);

                            Data data = new Data();

                            // PicId and LikeCount must be integer text, because Integer.parseInt
                            // throws NumberFormatException otherwise; Type stays in the map and is
                            // not passed on.
                            data.setPictureId(Integer.parseInt(map.get("PicId")));
                            data.setAvatar(personalInfoModel.getAvatar());
                            data.setBgImage(personalInfoModel.getBgImage());
                            data.setMessageCount(personalInfoModel.getMessageCount());
                            data.setContent(map.get("Content"));
                            data.setImage(map.get("Image"));
                            data.setLikeCount(Integer.parseInt(map.get("LikeCount")));
                            data.setNickname(personalInfoModel.getNickname());
                            Intent intent = new Intent(ShareActivity.this,
                                    CommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            intent.putExtras(bundle);
                            // CommentActivity receives the picture as the serializable extra
                            // "data" together with an "EditText" extra of 1.
                            intent.putExtra("EditText", 1);
                            startActivity(intent);
                        }
                    });
                }

            }
        };
    }

    /**
     * Called after every adapter creation or notify to show the grid.
     */
    private void initTab() {


        grid_share_picture.setVisibility(View.VISIBLE);

    }

    /**
     * Assigned inside initHttp rather than at construction, so both are null until the first
     * initHttp call.
     */
    private Handler handlerPersonalData;
    private Handler handlerPersonalPicture;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 2000 ms before closing the footer animation and asking for the next page. Example:
        // after the first load page is 1, so the first pull fetches page 2 with what 1, which
        // appends rows and notifies the existing adapter.
        mPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {

                mPullToRefresh.onFooterRefreshComplete();

                page++;
                // initHttp receives a literal 1, so every appended page is flagged 1 whatever num
                // holds.
                num += 1;
                initHttp(page, 1);

            }
        }, 2000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Also waits 2000 ms. Page, num and the list are reset before initHttp, so the response
        // (what 0) builds a new adapter over the empty new list instead of appending to the old
        // rows.
        mPullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {

                mPullToRefresh.onHeaderRefreshComplete();
                page = 1;
                num = 0;
                ShareActivity.this.personalPickList1 = new ArrayList<>();
                initHttp(page, num);

            }
        }, 2000);
    }

    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so that Umeng pairs the
        // two calls.
        MobclickAgent.onPageStart("ShareActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShareActivity"); // 保证 onPageEnd 在onPause
        // 之前调用,因为 onPause
        // 中会保存信息
        MobclickAgent.onPause(this);

    }
}
