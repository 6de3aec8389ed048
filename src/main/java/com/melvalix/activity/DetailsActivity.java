/*
 * Shows a merchant and the first page of its comments. onCreate wires the views and the adapter
 * over merchList, then starts initMerch and initComments together. Their replies can arrive in
 * either order, and each fills only its own views. initMerch also sets img, title and
 * commentsCount, which clik passes on to CommDetaActivity; a tap before that reply passes the
 * starting empty values and "0". The adapter calls back into clik through DetailsAdapter.Reply, so
 * a comment's reply button and the comment row open the same screen.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvalix.adapter.DetailsAdapter;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.model.MerchReplyListModel;
import com.melvalix.util.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A merchant (extra "id"): picture, name, address, phone, price and introduction from
 * Merchants/GetMerchById, and its comments (Merchants/Comments, type 1) in a DetailsAdapter list;
 * the comment row and a comment's reply open CommDetaActivity on the merchant's comments.
 */
public class DetailsActivity extends AutoLayoutActivity implements DetailsAdapter.Reply {
	private String id;
	private String img = "";
	private String title = "";
	private String commentsCount = "0";
	/**
	 * The list the adapter holds. It is filled in place and never replaced, so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<MerchReplyListModel> merchList = new ArrayList<MerchReplyListModel>();
	private DetailsAdapter adapter;
	private ImageView img_details;
	private TextView txt_news_title, txt_details_title, txt_details_info, txt_details_comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_details);
		id = getIntent().getStringExtra("id");
		txt_news_title = initTitleBar();
		img_details = (ImageView) findViewById(R.id.img_details);
		txt_details_title = (TextView) findViewById(R.id.txt_details_title);
		txt_details_info = (TextView) findViewById(R.id.txt_details_info);
		txt_details_comments = (TextView) findViewById(R.id.txt_details_comments);
		ListView list = (ListView) findViewById(R.id.list_details);
		// The third argument makes this activity the adapter's Reply callback.
		adapter = new DetailsAdapter(this, merchList, this);
		list.setAdapter(adapter);
		txt_details_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clik(v);
			}
		});
		initMerch();
		initComments();
	}

	/** Opens the merchant's comments, where one can comment or reply. */
	@Override
	public void clik(View v) {
		// Merchant comments go under type 1, as CommDetaActivity's "merchId" entry sets.
		LoginInfo.typeRe = "1";
		Intent intent = new Intent(this, CommDetaActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("img", img);
		intent.putExtra("commendnum", commentsCount);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	private void initMerch() {
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		// The id is appended to the address by hand here, while initComments adds it as a query
		// parameter.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/GetMerchById?id=" + id, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject view = new JSONObject(new JSONObject(info.result).getString("data"))
									.getJSONObject("view");
							title = view.optString("Title");
							// Merchants use the "Image" key, where articles use "SmallImage".
							img = view.optString("Image");
							commentsCount = view.optString("CommentsCount", "0");
							// The title bar shows the merchant's name, and the body heading shows
							// the Title field.
							txt_news_title.setText(view.optString("MerchName"));
							txt_details_title.setText(title);
							// Builds name, address, then phone and price on one line, then the
							// introduction; missing keys print as empty. A phone of "123" with a
							// price of "50" gives the line "123  ¥50".
							txt_details_info.setText(view.optString("MerchName") + "\n" + view.optString("MerchAddress")
									+ "\n" + view.optString("MerchPhone") + "  ¥" + view.optString("MerchPrice")
									+ "\n" + view.optString("MerchIntroduce"));
							txt_details_comments.setText(commentsCount + "条评论");
							ImageLoader.getInstance().displayImage(img.contains("http") ? img
									: "http://images.app.example/" + img, img_details);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initComments() {
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		params.addQueryStringParameter("id", id);
		// Type 1 selects merchant comments. Page 1 with size 10 means only the first ten are
		// shown.
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("page", "1");
		params.addQueryStringParameter("size", "10");
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.app.example/Merchants/Comments", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							String replyList = new JSONObject(new JSONObject(info.result).getString("data"))
									.getString("ReplyList");
							// The array is parsed by Gson and its rows are added after any rows
							// already in the list.
							merchList.addAll(Arrays.asList(new Gson().fromJson(replyList, MerchReplyListModel[].class)));
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
