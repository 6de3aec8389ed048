/*
 * Lists the first twenty pictures of a topic in a MyListAdapter list. The adapter is set over an
 * empty list, and one picture/topic request with the topic and type from the intent fills it.
 */
package com.melvalix.activity;

import android.os.Bundle;
import android.view.View;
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
import com.melvalix.adapter.MyListAdapter;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.bean.Data;
import com.melvalix.bean.HomeWish;
import com.melvalix.util.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a topic (extras "topic" and "type"), from picture/topic, one a row.
 */
public class TopicActivity extends AutoLayoutActivity {
	private List<Data> list = new ArrayList<Data>();
	private MyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_topic);
		String topic = getIntent().getStringExtra("topic");
		TextView txt_news_title = initTitleBar();
		// The topic is shown between hash signs, so "cats" becomes "#cats#".
		txt_news_title.setText("#" + topic + "#");
		ListView listView = (ListView) findViewById(R.id.list_topic);
		// The callback is empty, so tapping an item's comment control does nothing here, unlike in
		// CommentActivity.
		adapter = new MyListAdapter(this, list, listView, new MyListAdapter.Callback() {
			@Override
			public void click(View v) {
			}
		});
		listView.setAdapter(adapter);
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		params.addQueryStringParameter("topic", topic);
		params.addQueryStringParameter("type", getIntent().getStringExtra("type"));
		params.addQueryStringParameter("page", "1");
		// Page 1 with size 20, so only the first twenty pictures appear.
		params.addQueryStringParameter("size", "20");
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.sample-host.example/picture/topic", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The reply has the same HomeWish shape as the tag search. Rows are
						// appended only when data is present.
						HomeWish hw = new Gson().fromJson(info.result, HomeWish.class);
						if (hw.data != null) {
							list.addAll(hw.data);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
