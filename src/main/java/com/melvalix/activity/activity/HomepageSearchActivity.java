/*
 * Runs the search screen. A hot-term row of tappable labels fills in from the server, and below it
 * sit a locally stored history list and a result list. onCreate binds the views, tints the system
 * bars, starts the hot-term request and then wires the listeners. A keyboard search action, a
 * history tap or a hot-term tap each lead into searchResult; the keyboard and hot-term paths first
 * store the term in history unless it is already there. The cancel button uses which panel is
 * visible to either close the screen or go back from results to history.
 */
package com.melvalix.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.adapter.HomepageSearchHistoryAdapter;
import com.melvalix.activity.adapter.SearchResultAdapter;
import com.melvalix.activity.bean.HomepageSearchBean;
import com.melvalix.activity.bean.SearchResultBean;
import com.melvalix.activity.db.dao.HomepageSearchHistoryDao;
import com.melvalix.activity.db.table.HomepageSearchHistoryTable;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.FlowViewGroup;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
首页搜索界面
 */
public class HomepageSearchActivity extends BaseActivity implements View.OnClickListener {

    //初始化控件
    @InjectView(R.id.et_homepage_search)
    EditText etHomepageSearch;        //输入框
    @InjectView(R.id.tv_homepage_search_cancle)
    TextView tvHomepageSearchCancle;   //取消
    @InjectView(R.id.fvg_search_all)
    FlowViewGroup fvgSearchAll;        //流式布局
    @InjectView(R.id.activity_homepage_search)
    LinearLayout activityHomepageSearch;    //根布局
    @InjectView(R.id.lv_search_history)
    ListView lvSearchHistory;             //搜索历史列表
    @InjectView(R.id.lin_search_history)
    LinearLayout linSearchHistory;         //搜索历史以及热搜界面
    @InjectView(R.id.lv_search_result)
    ListView lvSearchResult;              //搜索结果列表
    @InjectView(R.id.ll_sr_null)
    LinearLayout llSrNull;                //搜索结果为空界面

    /**
     * Holds the last parsed hot-term response; it is set inside the initData callback, not during
     * onCreate itself.
     */
    private HomepageSearchBean homepageSearchBean;       //热搜父类
    /**
     * Created in initView and replaced by a new instance on each hot-term tap and on each return
     * to the history panel.
     */
    private HomepageSearchHistoryDao hshDao = null;     //搜索历史dao
    /**
     * Reassigned from the database in several handlers, and the history item click reads whatever
     * list it holds at that moment.
     */
    private List<HomepageSearchHistoryTable> history;  //搜索历史列表
    private HomepageSearchHistoryAdapter hshAdapter;    //搜索历史adapter
    /**
     * Replaced by each successful result response; the result click listener reads it at click
     * time, so a click uses the latest response.
     */
    private SearchResultBean searchResultBean;   //搜索结果bean
    private SearchResultAdapter searchResultAdapter = null;   //搜索结果adapter
    /**
     * Scratch holder for the row most recently added to history; nothing reads it back.
     */
    private HomepageSearchHistoryTable homepageSearchHistoryTable;
    private SystemBarTintManager mTintManager;  //设置状态栏颜色

    /**
     * ButterKnife.inject must run before initData and initView, because both reach the bound
     * fields, including from callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search);
        ButterKnife.inject(this);

        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // Alpha 153 of 255 is about 60% opacity, and each colour channel of 0xffcfcfcf is 207,
        // giving a semi-transparent light grey.
        mTintManager.setTintColor(Color.argb(153, Color.red(0xffcfcfcf), Color.green(0xffcfcfcf), Color.blue(0xffcfcfcf)));

        initData();
        initView();
    }

    //初始化控件
    private void initView() {
        // The cancel button is handled by this activity's onClick.
        tvHomepageSearchCancle.setOnClickListener(this);

        //初始化数据库
        hshDao = new HomepageSearchHistoryDao(this);
        //实例化搜索历史列表
        history = hshDao.getHistory();
        //初始化适配器
        hshAdapter = new HomepageSearchHistoryAdapter(history, this);
        //设置数据源
        lvSearchHistory.setAdapter(hshAdapter);
        // A history tap fills the input and searches, but stores nothing because the term is
        // already in history.
        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etHomepageSearch.setText(history.get(position).getHotName());
                //搜索结果
                searchResult(history.get(position).getHotName());
            }
        });
        //监听搜索按钮的点击,获取搜索内容
        etHomepageSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the view's default handling still runs.
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            INPUT_METHOD_SERVICE);
                    // Hides the keyboard before searching so the results are not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //获取输入框内容
                    final String value = etHomepageSearch.getText().toString();
                    // Reloaded, as the hot words do, so that terms typed earlier here count.
                    history = hshDao.getHistory();
                    //设置判断值
                    int x =0;
                    // Example: with history "a","b", the value "b" sets x to 1 and stores nothing,
                    // while "c" leaves x at 0 and is stored below. With empty history the value is
                    // stored here, and x++ skips the second add.
                    if (history.size() > 0) {
                        for (HomepageSearchHistoryTable hshTable : history) {
                            // The match is exact and case-sensitive, so "Abc" and "abc" become
                            // separate rows. An empty input is stored and searched like any other
                            // term.
                            if (hshTable.getHotName().equals(value)) {
                                x++;
                                break;
                            }
                        }
                    } else {
                        //向表中添加子条目
                        homepageSearchHistoryTable = new HomepageSearchHistoryTable(value);
                        hshDao.addHistory(homepageSearchHistoryTable);
                        x++;
                    }
                    if (x==0){
                        //向表中添加子条目
                        homepageSearchHistoryTable = new HomepageSearchHistoryTable(value);
                        hshDao.addHistory(homepageSearchHistoryTable);
                    }
                    //获取搜索结果
                    searchResult(value);
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });
    }

    //获取搜索结果(输入框内容)
    private void searchResult(final String value) {
        //请求搜索结果
        RetorfitRe.getInstance().getRestApi().homepageSearchResult(value).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    try {
                        String body = response.body().string();
                        searchResultBean = gson.fromJson(body, SearchResultBean.class);
                        // The keyword comes from the input text when the response arrives, not
                        // from value. All three search paths set the input to the term first, so
                        // the two match unless the text is edited in the meantime.
                        if (!TextUtils.isEmpty(etHomepageSearch.getText().toString())) {
                            for (int i = 0; i < searchResultBean.getData().size(); i++){
                                searchResultBean.getData().get(i).setKeyWords(etHomepageSearch.getText().toString());
                            }
                        }
                        // The history panel is hidden in both branches. That GONE state is what
                        // onClick checks to decide that results are on screen.
                        if (searchResultBean.getData().size() == 0) {
                            //如果结果为空
                            llSrNull.setVisibility(View.VISIBLE);
                            linSearchHistory.setVisibility(View.GONE);
                            lvSearchResult.setVisibility(View.GONE);
                        } else {
                            llSrNull.setVisibility(View.GONE);
                            linSearchHistory.setVisibility(View.GONE);
                            lvSearchResult.setVisibility(View.VISIBLE);
                        }
                        // The adapter is rebuilt even for an empty list, so stale results from an
                        // earlier search do not stay attached.
                        searchResultAdapter = new SearchResultAdapter(searchResultBean.getData(), HomepageSearchActivity.this);
                        lvSearchResult.setAdapter(searchResultAdapter);
                        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                // Type 1 opens the topic detail page with topicId; any other type
                                // opens the product detail page with productId, both carrying the
                                // item's ID.
                                if (searchResultBean.getData().get(position).getType()==1){
                                    intent.setClass(HomepageSearchActivity.this, TopicDetailActivity.class);
                                    intent.putExtra("topicId",searchResultBean.getData().get(position).getID());
                                }else {
                                    intent.setClass(HomepageSearchActivity.this, SingleDetailsActivity.class);
                                    intent.putExtra("productId",searchResultBean.getData().get(position).getID());
                                }
                                startActivity(intent);
                            }
                        });
                    } catch (IOException e) {
                        // A body that cannot be read is only printed, and the screen keeps its
                        // previous state.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //初始化数据
    private void initData() {
        //请求热搜名称
        RetorfitRe.getInstance().getRestApi().homepageSearch().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    try {
                        String body = response.body().string();
                        Logger.d(body);
                        homepageSearchBean = gson.fromJson(body, HomepageSearchBean.class);
                        //设置到控件
                        setHotName(homepageSearchBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //设置热搜名称
    private void setHotName(HomepageSearchBean homepageSearchBean) {
        // Appends one label per hot term to the flow layout without clearing it first, each with
        // the same style and a click handler.
        List<HomepageSearchBean.DataBean> data = homepageSearchBean.getData();
        for (int i = 0; i < data.size(); i++) {
            final TextView hotName = new TextView(this);
            // setPadding takes pixels; setTextSize with a single argument uses sp.
            hotName.setPadding(60, 40, 60, 40);
            hotName.setBackgroundResource(R.drawable.search_bg);
            hotName.setTextSize(13);
            hotName.setTextColor(Color.BLACK);
            hotName.setText(data.get(i).getHotName());
            fvgSearchAll.addView(hotName);

            //设置margin属性
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) hotName.getLayoutParams();
            lp.bottomMargin = 10;
            lp.topMargin = 30;
            lp.rightMargin = 30;
            lp.leftMargin = 10;
            // Setting the params again makes the layout pick up the new margins.
            hotName.setLayoutParams(lp);

            //条目点击事件
            hotName.setOnClickListener(new View.OnClickListener() {
                // Repeats the keyboard path's duplicate check against a freshly read history with
                // a new DAO, but does not hide the keyboard.
                @Override
                public void onClick(View v) {
                    //判断热搜名称是否存在...
                    //热搜名称
                    String value = hotName.getText().toString();
                    //输入框文字
                    etHomepageSearch.setText(value);
                    hshDao = new HomepageSearchHistoryDao(HomepageSearchActivity.this);
                    history = hshDao.getHistory();
                    //设置判断值
                    int x=0;
                    if (history.size() > 0) {
                        for (HomepageSearchHistoryTable hshTable : history) {
                            if (hshTable.getHotName().equals(value)) {
                                x++;
                                break;
                            }
                        }
                    } else {
                        //向表中添加子条目
                        homepageSearchHistoryTable = new HomepageSearchHistoryTable(value);
                        hshDao.addHistory(homepageSearchHistoryTable);
                        x++;
                    }
                    if (x==0){
                        //向表中添加子条目
                        homepageSearchHistoryTable = new HomepageSearchHistoryTable(value);
                        hshDao.addHistory(homepageSearchHistoryTable);
                    }
                    //获取搜索结果
                    searchResult(value);
                }
            });
        }
    }


    /**
     * Only the cancel button is routed here, through the listener set in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_homepage_search_cancle:
                // With the history panel showing, no result is on screen, so cancel closes the
                // activity.
                if (linSearchHistory.getVisibility() == View.VISIBLE) {
                    finish();
                } else if (linSearchHistory.getVisibility() == View.GONE) {
                    etHomepageSearch.setText("");
                    linSearchHistory.setVisibility(View.VISIBLE);
                    lvSearchResult.setVisibility(View.GONE);
                    llSrNull.setVisibility(View.GONE);
                    // History is reloaded and a new adapter set so that terms stored since the
                    // screen opened appear in the list.
                    hshDao = new HomepageSearchHistoryDao(this);
                    history = hshDao.getHistory();
                    //初始化适配器
                    hshAdapter = new HomepageSearchHistoryAdapter(history, this);
                    //设置数据源
                    lvSearchHistory.setAdapter(hshAdapter);
                }
                break;
        }
    }

    //友盟
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomepageSearchActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    //友盟
    @Override
    protected void onPause() {
        // Ends the page and session started in onResume, keeping each start paired with an end.
        super.onPause();
        MobclickAgent.onPageEnd("HomepageSearchActivity");
        MobclickAgent.onPause(this);
    }
}
