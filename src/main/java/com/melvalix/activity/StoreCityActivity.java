/*
 * Lets the user pick a city from a server list and hands the choice back to the caller. onCreate
 * binds the views, loads the font and token, and wires the clicks in initView; initData then
 * fetches the first 20 cities. The success callback forwards the raw data array to
 * handlerCityList, which parses the names into a new list and binds a fresh StoreCityAdapter. A
 * tap returns the row's city name under the "cityname" extra with result code 101 and closes the
 * screen.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.adapter.StoreCityAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreCityActivity extends AutoLayoutActivity {

    @InjectView(R.id.lay_back)
    LinearLayout layBack;
    @InjectView(R.id.txt_news_title)
    TextView txtNewsTitle;
    @InjectView(R.id.lay_share)
    LinearLayout layShare;
    @InjectView(R.id.list_store_city)
    ListView listStoreCity;

    /**
     * Loaded from assets in onCreate before initView applies it to the title.
     */
    private Typeface tf;
    /**
     * Taken from the application object and sent as the X-DevComs-Auth header.
     */
    private String token;

    private StoreCityAdapter storeCityAdapter;
    private List<String> list;
    /**
     * Sent as the result code instead of RESULT_OK, so the calling activity must check for 101.
     */
    final int RESULT_CODE= 101 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_store_city);
        // Fills the @InjectView fields; it must follow setContentView and come before initView,
        // which uses them.
        ButterKnife.inject(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tf = Typeface.createFromAsset(getAssets(), "fonts/FZY3K.TTF");
        MyApplication myApp = (MyApplication) getApplication();
        token=myApp.getToken();
        initView();
        initData();
    }

    private void initData() {
        HttpUtils https = new HttpUtils();
        RequestParams params= new RequestParams();
        // Only the first page of 20 cities is ever requested.
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("size","20");
        params.addHeader("X-DevComs-Auth", token);
        https.send(HttpRequest.HttpMethod.GET, "https://api.shopapp.example/Area/GetCityList",params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                        Log.i("gettesultFromFX", "请求失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {

                            // A missing data or description key throws, so no message is sent and
                            // the list view never gets an adapter.
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String data = obj.getString("data");
                            String description = obj.getString("description");

                            handlerCityList.sendMessage(handlerCityList.obtainMessage(1, data));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }


    private void initView() {
        layBack.setVisibility(View.VISIBLE);
        txtNewsTitle.setText("切换城市");
        txtNewsTitle.setTypeface(tf);
        layShare.setVisibility(View.INVISIBLE);
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        listStoreCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The name comes from the tag on the row's txt_line_cityName view, not from list
                // by position, so the adapter must set that tag; a null tag throws here.
                String cityName = view.findViewById(R.id.txt_line_cityName).getTag().toString();
                Intent intent = new Intent();
                intent.putExtra("cityname",cityName );
                setResult(RESULT_CODE,intent);
                finish();
            }
        });

    }

    /**
     * Built during construction on the main thread, so its messages run there and can update the
     * list view.
     */
    Handler handlerCityList = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String data = msg.obj.toString();
            // A new list for each response. If an element lacks Name, the catch stops parsing and
            // the adapter still gets the cities read so far. Example: three items with the second
            // missing Name give a one-city list.
            list = new ArrayList<>();
            try {
                JSONArray enmutiy = new JSONArray(data);
                for (int i = 0; i < enmutiy.length(); i++) {

                    String cityName = enmutiy.getJSONObject(i).getString("Name");
                    list.add(cityName);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            storeCityAdapter=new StoreCityAdapter(list,StoreCityActivity.this);
            listStoreCity.setAdapter(storeCityAdapter);
        }
    };

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StoreCityActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StoreCityActivity"); // 保证 onPageEnd 在onPause
        MobclickAgent.onPause(this);

    }

}
