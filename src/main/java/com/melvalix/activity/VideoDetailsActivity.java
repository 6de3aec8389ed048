/*
 * Loads one video and its first page of comments with two independent GET requests started from
 * onCreate, each sending the login token header. The video reply replaces videoModel and fills the
 * header views. The comment reply appends to replyList, the list the VideoAdapter was built on,
 * and refreshes the adapter. The picture tap and clik both read videoModel, so they see an empty
 * model until the video reply arrives; a failed request changes nothing.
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
import com.melvalix.adapter.VideoAdapter;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.model.VideoModel;
import com.melvalix.model.VideoReplyList;
import com.melvalix.util.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A video of the video tab (extra "ID"): picture, title, subtitle and plays from
 * Videos/GetVideoById (on the video service, beside GetVideoList; VideoModel.IsCollect is read by
 * no list, so one video comes from its own call), its comments in a VideoAdapter list from
 * Merchants/Comments under type 3 (as MyCollect names videos; a comment's MerchantsId is 0 for a
 * video); the picture plays the video in VideoActivity.
 */
public class VideoDetailsActivity extends AutoLayoutActivity implements VideoAdapter.ReplyVideo {
	private String id;
	/**
	 * Starts as an empty model so the picture tap and clik can read fields before the reply;
	 * initVideo swaps in the parsed one.
	 */
	private VideoModel videoModel = new VideoModel();
	private List<VideoReplyList> replyList = new ArrayList<VideoReplyList>();
	private VideoAdapter adapter;
	private ImageView img_video_details;
	private TextView txt_news_title, txt_video_details_title, txt_video_details_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_video_details);
		id = getIntent().getStringExtra("ID");
		txt_news_title = initTitleBar();
		img_video_details = (ImageView) findViewById(R.id.img_video_details);
		txt_video_details_title = (TextView) findViewById(R.id.txt_video_details_title);
		txt_video_details_info = (TextView) findViewById(R.id.txt_video_details_info);
		ListView list = (ListView) findViewById(R.id.list_video_details);
		adapter = new VideoAdapter(this, replyList, this);
		list.setAdapter(adapter);
		img_video_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap before the video reply arrives finds no URL and does nothing.
				if (videoModel.VideoUrl != null) {
					Intent intent = new Intent(VideoDetailsActivity.this, VideoActivity.class);
					intent.putExtra("videourl", videoModel.VideoUrl);
					startActivity(intent);
				}
			}
		});
		initVideo();
		initComments();
	}

	/** A comment's reply button: opens the video's comments, where one can comment or reply. */
	@Override
	public void clik(View v) {
		// Video comments go under type 3, as initComments lists them.
		LoginInfo.typeRe = "3";
		// typeRe is static state shared with other screens, so it is set above, before this start,
		// to hold this video's type when the next screen opens.
		Intent intent = new Intent(this, CommDetaActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("img", "http://images.cdn.example/" + videoModel.VideoImage);
		// Counts only the comments loaded so far, from the single page initComments requests.
		intent.putExtra("commendnum", String.valueOf(replyList.size()));
		intent.putExtra("title", videoModel.VideoTitle);
		startActivity(intent);
	}

	private void initVideo() {
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		params.addQueryStringParameter("id", id);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.videoapp.example:83/Videos/GetVideoById", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							// data may be an object or a JSON string: getString returns either as
							// text, which is parsed again to reach view, and view's text then goes
							// to Gson.
							String view = new JSONObject(new JSONObject(info.result).getString("data")).getString("view");
							videoModel = new Gson().fromJson(view, VideoModel.class);
							txt_news_title.setText(videoModel.VideoTitle);
							txt_video_details_title.setText(videoModel.VideoTitle);
							// For example, a subtitle "Intro" and a PlayCount of 12 show as
							// "Intro" and, on the next line, "12万次播放".
							txt_video_details_info.setText(videoModel.VideoSubTitle + "\n" + videoModel.PlayCount + "万次播放");
							// VideoImage is a path placed after the image host prefix; clik builds
							// the same full URL for the next screen.
							ImageLoader.getInstance().displayImage("http://images.cdn.example/" + videoModel.VideoImage,
									img_video_details);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initComments() {
		RequestParams params = new RequestParams();
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		// Only page 1 with a size of ten is ever requested, so the list shows that first page and
		// nothing fetches later ones.
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("type", "3");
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
							// The comments sit under data.ReplyList as a JSON array; they are
							// appended rather than assigned so the adapter's list stays the same
							// object.
							String list = new JSONObject(new JSONObject(info.result).getString("data")).getString("ReplyList");
							replyList.addAll(Arrays.asList(new Gson().fromJson(list, VideoReplyList[].class)));
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
