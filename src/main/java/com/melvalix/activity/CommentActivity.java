/*
 * Shows one picture in a one-row MyListAdapter list and lets the user comment on it. onCreate
 * takes the partial Data from the intent and the token from MyApplication. load then fetches the
 * full picture by its id and replaces data with the parsed reply. send posts the box's text for
 * the same id; on success it clears the box and calls load again so the new comment shows.
 */
package com.melvalix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvalix.adapter.MyListAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.bean.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture (the Serializable "data" extra; its callers fill only some fields, a notification
 * just the id) loaded whole from picture/detail, with its likes and last comments, and a box to
 * comment on it (picture/reply), after which it loads again. "EditText" 2 opens with the box
 * focused for writing.
 */
public class CommentActivity extends AutoLayoutActivity {
	/**
	 * Starts as the intent's object and is replaced on each successful load. Before that, only
	 * getPictureId is read from it.
	 */
	private Data data;
	private EditText edt_comment;
	private ListView list;
	/**
	 * Read once from MyApplication in onCreate, not from LoginInfo as the other screens do.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_comment);
		data = (Data) getIntent().getSerializableExtra("data");
		MyApplication myApp = (MyApplication) getApplication();
		token = myApp.getToken();
		TextView txt_news_title = initTitleBar();
		txt_news_title.setText("评论");
		list = (ListView) findViewById(R.id.list_comment);
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		// String.valueOf turns an int or a String 2 into "2", and a missing key into "null", which
		// leaves the focus alone.
		if ("2".equals(String.valueOf(getIntent().getExtras().get("EditText")))) {
			edt_comment.requestFocus();
		}
		findViewById(R.id.txt_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		load();
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", token);
		params.addQueryStringParameter("Id", String.valueOf(data.getPictureId()));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example/picture/detail", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String picture = new JSONObject(responseInfo.result).getString("data");
							// Gson maps the "data" text onto Data. A parse error returns before
							// the list is touched.
							data = new Gson().fromJson(picture, Data.class);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						List<Data> one = new ArrayList<Data>();
						one.add(data);
						// Each load sets a new adapter over a one-item list. Its callback moves
						// the focus to the comment box.
						list.setAdapter(new MyListAdapter(CommentActivity.this, one, list, new MyListAdapter.Callback() {
							@Override
							public void click(View v) {
								edt_comment.requestFocus();
							}
						}));
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(CommentActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void send() {
		String content = edt_comment.getText().toString();
		// Text that is only whitespace is refused, but the untrimmed text is what gets sent.
		if (TextUtils.isEmpty(content.trim())) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", token);
		params.addQueryStringParameter("Id", String.valueOf(data.getPictureId()));
		params.addQueryStringParameter("Content", content);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example/picture/reply", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The box is cleared only on success, so text from a failed send stays for
						// another try.
						edt_comment.setText("");
						Toast.makeText(CommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						load();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(CommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
