/*
 * Shows a paged notice list with pull-to-refresh. onCreateView wires both refresh listeners, reads
 * the token and account id, finds the views and requests page 1. Each response's "data" text is
 * posted to handlerNewsList, which calls setListView. The num field acts as the mode switch. When
 * it is 0, the list and adapter are rebuilt and an empty result shows the placeholder image. When
 * it is above 0, parsed items are appended and the existing adapter is notified. Footer pulls
 * advance page and num, and header pulls reset them to 1 and 0.
 */
package com.melvalix.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.R;
import com.melvalix.adapter.NewsListAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.bean.Data;
import com.melvalix.model.NewsListModel;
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

public class BoFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener  {
	private ListView list_news;
	private ImageView img_news;
	private View view;
	private String token;
	private String account;
	private NewsListAdapter newsListAdapter;
	/**
	 * Read by the click listener by position. It is replaced on fresh loads and appended to on
	 * later pages, and the adapter always wraps this same object.
	 */
	private List<NewsListModel> newsList = new ArrayList<NewsListModel>();
	PullToRefreshView mPullToRefreshView;
	/**
	 * The next page to request, counted from 1.
	 */
	private int page = 1;
	/**
	 * Counts footer loads since the last reset. setListView reads this field to choose between
	 * replacing and appending.
	 */
	private int num = 0;

	/**
	 * Handler() binds to the Looper of the thread that constructs the fragment, so setListView and
	 * the adapter updates run there.
	 */
	Handler handlerNewsList = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			Log.i("data", data);
			setListView(data);

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.notice_fragment, null);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_bo);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		MyApplication myApp = (MyApplication) getActivity().getApplication();
		token = myApp.getToken();
		account = myApp.getAccountId();
		initView();
		// The first load uses page 1 with num 0, so setListView builds a fresh list and adapter.
		initData(page, num);
		return view;
	}

	private void initData(int page, int num) {
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		// Sends the signed-in account id with type 1 to pick which notices are listed.
		params.addQueryStringParameter("id", account);
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("page", page + "");
		params.addQueryStringParameter("size", "20");
		params.addHeader("X-DevComs-Auth",token);
		
		https.send(HttpRequest.HttpMethod.GET, "https://api.app.example/notice/list",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("gettesultFromFX", "请求失败BO");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String data;
						try {
							JSONObject obj = new JSONObject(info.result);
							data = obj.getString("data");
							// The value is discarded, but getString throws JSONException when the
							// key is absent, so a response without "description" never reaches the
							// handler.
							obj.getString("description");
							// The handler ignores the what code.
							handlerNewsList.sendMessage(handlerNewsList.obtainMessage(1, data));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	private void setListView(String data) {
		// A fresh list needs a new adapter, which the else branch below creates, because the old
		// adapter holds the old list.
		if (num == 0) {
			newsList = new ArrayList<NewsListModel>();
		}
		try {
			JSONArray arr = new JSONArray(String.valueOf(data));
			// The placeholder appears only when the first page is empty. An empty later page just
			// adds nothing.
			if(arr.length()==0 && num==0){
				img_news.setBackgroundResource(R.drawable.nonebo);
				img_news.setVisibility(img_news.VISIBLE);
			}
			for (int i = 0; i < arr.length(); i++) {
				NewsListModel newsListModel = new NewsListModel();
				newsListModel.NoticeId = arr.getJSONObject(i).getString(
						"NoticeId");
				newsListModel.Name = arr.getJSONObject(i).getString(
						"Name");
				// A JSON null comes back from getString as the text "null". In that case Message
				// is left at the model's default, and Nickname below is handled the same way.
				if (!arr.getJSONObject(i).getString("Message").equals("null")) {
					newsListModel.Message = arr.getJSONObject(i).getString(
							"Message");
				}
				newsListModel.AccountId = arr.getJSONObject(i).getString(
						"AccountId");
				if (!arr.getJSONObject(i).getString("Nickname").equals("null")){
				newsListModel.Nickname = arr.getJSONObject(i).getString(
						"Nickname");
				}
				newsListModel.Avatar = arr.getJSONObject(i).getString("Avatar");
				newsListModel.PictureId = arr.getJSONObject(i).getString(
						"PictureId");
				newsListModel.Image = arr.getJSONObject(i).getString("Image");
				newsListModel.Content = arr.getJSONObject(i).getString("Content");
				newsListModel.Type = arr.getJSONObject(i).getString("Type");
				newsListModel.PicType = arr.getJSONObject(i).getString(
						"PicType");
				newsListModel.CreateDate = arr.getJSONObject(i).getString(
						"CreateDate");
				newsListModel.Read = arr.getJSONObject(i).getString("Read");
				newsListModel.Tag = arr.getJSONObject(i).getString("Tag");
				newsListModel.Url = arr.getJSONObject(i).getString("Url");
				newsList.add(newsListModel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// On append, the adapter already wraps newsList, so notifying it is enough. For example,
		// one footer pull after the first load requests page 2 with num 1, and up to 20 more rows
		// follow the first 20.
		if (num != 0) {
			newsListAdapter.notifyDataSetChanged();
		} else {
			newsListAdapter = new NewsListAdapter(newsList, getActivity());
			list_news.setAdapter(newsListAdapter);
		}
	}

	private void initView() {
		list_news = (ListView) view.findViewById(R.id.list_news);
		list_news.setOnItemClickListener(list_item_click);
		img_news = (ImageView) view.findViewById(R.id.img_news);
	}

	AdapterView.OnItemClickListener list_item_click = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
			// The position maps straight onto newsList, because the adapter wraps that list.
			NewsListModel newsListModel= (NewsListModel) newsList.get(arg2);
			Data data = new Data();
			// Throws NumberFormatException if PictureId is not a decimal integer.
			data.setPictureId(Integer.parseInt(newsListModel.PictureId));
			data.setAvatar(newsListModel.Avatar);
			data.setContent(newsListModel.Content);
			data.setImage(newsListModel.Image);
			data.setNickname(newsListModel.Nickname);

			Intent intent = new Intent(getActivity(),CommentActivity.class);
			Bundle bundle = new Bundle();
			// Only five fields are copied into the Data object that is passed to CommentActivity.
			bundle.putSerializable("data", data);
			intent.putExtras(bundle);
			intent.putExtra("EditText", 1);
			getActivity().startActivity(intent);
		}
	};

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms, ends the footer animation, and then advances both counters before
		// requesting, so setListView sees num above 0 and appends.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 刷新完成
				mPullToRefreshView.onFooterRefreshComplete();
				page = page + 1;
				num = num + 1;
				initData(page, num);
			}
		}, 1000);

	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Waits 1000 ms and then resets to page 1 with num 0, so the response replaces the list
		// and rebuilds the adapter.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 刷新完成
				mPullToRefreshView.onHeaderRefreshComplete();
				page = 1;
				num = 0;
				initData(page, num);
			}
		}, 1000);
	}

}
