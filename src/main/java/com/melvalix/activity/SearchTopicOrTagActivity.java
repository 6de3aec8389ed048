/*
 * Lists the pictures for one tag name. The grid adapter is built first over an empty list, and
 * then a single request to the caller's address fills it. MultiItemRowListAdapter wraps
 * GridViewAdapter so that each ListView row holds three items, with spacing from 5 dp.
 */
package com.melvalix.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvalix.adapter.GridViewAdapter;
import com.melvalix.adapter.MultiItemRowListAdapter;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.bean.Data;
import com.melvalix.bean.HomeWish;
import com.melvalix.util.DensityUtil;
import com.melvalix.util.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures with a tag (extra "name"), from the list address the caller gives ("url"), three
 * a row; a picture opens CommentActivity.
 */
public class SearchTopicOrTagActivity extends AutoLayoutActivity {
	/**
	 * Filled in place by the reply; the adapter holds this same list.
	 */
	private List<Data> list = new ArrayList<Data>();
	private GridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_search_topic_or_tag);
		String name = getIntent().getStringExtra("name");
		TextView txt_news_title = initTitleBar();
		txt_news_title.setText(name);
		ListView listView = (ListView) findViewById(R.id.list_tag_picture);
		adapter = new GridViewAdapter(this, list);
		listView.setAdapter(new MultiItemRowListAdapter(this, adapter, 3, DensityUtil.dip2px(this, 5)));
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		params.addQueryStringParameter("name", name);
		params.addQueryStringParameter("page", "1");
		// Only the first page of 30 results is requested.
		params.addQueryStringParameter("size", "30");
		new HttpUtils().send(HttpRequest.HttpMethod.GET, getIntent().getStringExtra("url"), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The whole reply is parsed as HomeWish. A reply without data leaves the
						// list empty.
						HomeWish hw = new Gson().fromJson(info.result, HomeWish.class);
						if (hw.data != null) {
							list.addAll(hw.data);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
