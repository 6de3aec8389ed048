/*
 * Shows a paged list of notices fetched from a remote notice endpoint and opens a matching screen
 * when one is tapped. onCreateView reads the auth token from MyApplication and requests page 1.
 * The xUtils callback hands the response's data string to handlerNewsList, which calls setListView
 * to parse it into NewsListModel entries appended to newsList. The fields page and curren hold the
 * paging state shared with the pull listeners: a footer pull requests the next page and appends,
 * while a header pull resets to page 1 with a fresh list.
 */
package com.melvalix.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.VideoDissertationActivity;
import com.melvalix.activity.WebViewActivity;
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

//消息
public class NoticeFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private View view;
	/**
	 * Backing list of the adapter; every load appends to it and a header refresh replaces it with
	 * a new object.
	 */
	private List<NewsListModel> newsList=new ArrayList<NewsListModel>();
	private ListView list_news;
	private NewsListAdapter newsListAdapter;
	private ImageView img_news;
	private String token;
	private PullToRefreshView main_pull_refresh_noti;
	/**
	 * Number of loads since the last reset. 0 marks the first page, which tells setListView to
	 * build a new adapter and allows the empty placeholder to show.
	 */
	private int curren=0;
	private int page=1;
	private int size=20;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so setListView and the
	 * adapter run there and not in the network callback; obj carries the raw data array string.
	 */
	Handler handlerNewsList=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			String data=msg.obj.toString();
			Log.i("data", data);
			setListView(data);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.notice_fragment, null);
		//刷新控件
		main_pull_refresh_noti=(PullToRefreshView)view.findViewById(R.id.main_pull_refresh_bo);
		main_pull_refresh_noti.setOnHeaderRefreshListener(this);
		main_pull_refresh_noti.setOnFooterRefreshListener(this);
		
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		token = myApp.getToken();
		
		// initView must run before initData so that list_news and img_news exist when the response
		// arrives.
		initView();
		initData(page,size,curren);
		return view;
	}
	
	//获取消息
	private void initData(int page2,int size2,final int curren2) {
		HttpUtils https=new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("type", "2");
		params.addQueryStringParameter("page", page2+"");
		params.addQueryStringParameter("size", size2+"");
		params.addHeader("X-DevComs-Auth", token);
		https.send(HttpRequest.HttpMethod.GET,"http://api.sample-host.example/notice/list",
			params,
		new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("gettesultFromFX", "请求失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) 
			{
				// If the body has no data or description key, the JSONException is caught and
				// nothing is posted, so the list stays unchanged.
				try {
					JSONObject obj=new JSONObject(arg0.result);
					String data=obj.getString("data");
					String description=obj.getString("description");
					handlerNewsList.sendMessage(handlerNewsList.obtainMessage(1, data));
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
		
			}
		});	
	}
	/**
	 * Appends one NewsListModel per array element to newsList. A missing key throws and ends the
	 * loop, but elements already added stay and the adapter step below still runs.
	 */
	private void setListView(String data) 
	{
		try 
		{
			JSONArray arr=new JSONArray(String.valueOf(data));
			// The placeholder shows only on the first page; an empty later page just adds nothing.
			if (arr.length()==0&&curren==0) {
				img_news.setBackgroundResource(R.drawable.nonebo);
				img_news.setVisibility(img_news.VISIBLE);
			}
			for (int i = 0; i < arr.length(); i++)
			{
				NewsListModel newsListModel=new NewsListModel();
				newsListModel.NoticeId = arr.getJSONObject(i).getString("NoticeId");
				newsListModel.Name= arr.getJSONObject(i).getString("Name");
				// getString returns the text "null" for a JSON null, so Message and Nickname keep
				// their default value instead of that text.
				if (!arr.getJSONObject(i).getString("Message").equals("null")) {
					newsListModel.Message = arr.getJSONObject(i).getString("Message");
				}
				newsListModel.AccountId = arr.getJSONObject(i).getString("AccountId");
				if (!arr.getJSONObject(i).getString("Nickname").equals("null")) {
					newsListModel.Nickname = arr.getJSONObject(i).getString("Nickname");
				}
				newsListModel.Avatar = arr.getJSONObject(i).getString("Avatar");
				newsListModel.PictureId = arr.getJSONObject(i).getString("PictureId");
				newsListModel.Image = arr.getJSONObject(i).getString("Image");
				newsListModel.Content = arr.getJSONObject(i).getString("Content");
				newsListModel.Type = arr.getJSONObject(i).getString("Type");
				newsListModel.PicType = arr.getJSONObject(i).getString("PicType");
				newsListModel.CreateDate = arr.getJSONObject(i).getString("CreateDate");
				newsListModel.Read = arr.getJSONObject(i).getString("Read");
				newsListModel.Tag = arr.getJSONObject(i).getString("Tag");
				newsListModel.Url = arr.getJSONObject(i).getString("Url");
				newsListModel.AccountId = arr.getJSONObject(i).getString("AccountId");
				newsListModel.ArticleId = arr.getJSONObject(i).getString("ArticleId");
				newsListModel.MerchantsId = arr.getJSONObject(i).getString("MerchantsId");
				newsListModel.VideoId = arr.getJSONObject(i).getString("VideoId");

				newsList.add(newsListModel);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		// After a header refresh curren is 0 and newsList is a new object, so a new adapter is
		// needed because the old one still references the discarded list. On later pages the
		// adapter already holds newsList and only needs to be notified.
		if (curren==0) {
			newsListAdapter=new NewsListAdapter(newsList, getActivity());
			list_news.setAdapter(newsListAdapter);
		}else{
			newsListAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		list_news=(ListView)view.findViewById(R.id.list_news);
		list_news.setOnItemClickListener(list_item_click);
		img_news=(ImageView)view.findViewById(R.id.img_news);
	}
	//消息列表点击详情，进入相应界面
	AdapterView.OnItemClickListener list_item_click=new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
		{
			// Positions past the end of the list are ignored.
			if (position>=newsList.size()) {
				return;
			}
			NewsListModel newsListModel=newsList.get(position);
			// The branches are tested in order and only the first match opens a screen. A notice
			// with a picture goes to comments even if it also has an article or video id. If no
			// branch matches, the tap does nothing.
			if (!newsListModel.PictureId.equals("0")&&!newsListModel.Image.equals("null")) 
			{
				Data data=new Data();
                try 
                {
    				// If either id is not an integer, the setters after the failing one are
    				// skipped, yet CommentActivity still opens with the partly filled Data.
    				data.setPictureId(Integer.parseInt(newsListModel.PictureId));
    				data.setAvatar(newsListModel.Avatar);
    				data.setContent(newsListModel.Content);
    				data.setImage(newsListModel.Image);
    				data.setNickname(newsListModel.Nickname);
    				data.setAccountId(Integer.parseInt(newsListModel.AccountId));
                } 
                catch (NumberFormatException e)
                {
					e.printStackTrace();
				}
				Intent intent=new Intent(getActivity(), CommentActivity.class);
				Bundle bunde=new Bundle();
				bunde.putSerializable("data", data);
				intent.putExtras(bunde);
				intent.putExtra("EditText", 1);
				getActivity().startActivity(intent);
			}
			//关注
			else if (newsListModel.Type.equals("5")) 
			{
				Intent intent=new Intent(getActivity(), FriendsActivity.class);
				intent.putExtra("accountId", newsListModel.AccountId);
				getActivity().startActivity(intent);
			}
			//文章评论
			else if (!newsListModel.ArticleId.equals("0")&&!newsListModel.AccountId.equals("49")) {
				Intent intent=new Intent(getActivity(), CommDetaActivity.class);
				intent.putExtra("id", newsListModel.ArticleId);
				intent.putExtra("img", "-");
				intent.putExtra("commendnum", "");
				intent.putExtra("title", "articleId");
				getActivity().startActivity(intent);
			}
			//文章
			else if (!newsListModel.ArticleId.equals("0")&&newsListModel.AccountId.equals("49")) {
				Intent intent=new Intent(getActivity(), ArticleActivity.class);
				intent.putExtra("id", newsListModel.ArticleId);
				intent.putExtra("type", "3");
				intent.putExtra("themeType", "");
				getActivity().startActivity(intent);
			}
			//推荐评论
			else if(!newsListModel.MerchantsId.equals("0")&&!newsListModel.AccountId.equals("49")){
				Intent intent=new Intent(getActivity(), CommDetaActivity.class);
				intent.putExtra("id", newsListModel.MerchantsId);
				intent.putExtra("img", "-");
				intent.putExtra("commendnum", "");
				intent.putExtra("title", "merchId");
				getActivity().startActivity(intent);
			}
			//推荐
			else if (!newsListModel.MerchantsId.equals("0")&&newsListModel.AccountId.equals("49")) {
				Intent intent=new Intent(getActivity(), DetailsActivity.class);
				intent.putExtra("id", newsListModel.MerchantsId);
				getActivity().startActivity(intent);
			}
			//视频
			else if (!newsListModel.VideoId.equals("0")) {
				Intent intent=new Intent(getActivity(),VideoDissertationActivity.class);
				intent.putExtra("id", newsListModel.VideoId);
				getActivity().startActivity(intent);
			}
			//根据url链接打开网页
			else if (!newsListModel.Url.equals("null")) {
				Intent intent=new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", newsListModel.Url);
				getActivity().startActivity(intent);
			}
		}
	};
	
	//上拉加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 4-second delay runs before the request. The indicator closes first, then page and
		// curren advance (page 1 and curren 0 become 2 and 1), so the response is appended.
		main_pull_refresh_noti.postDelayed(new Runnable() {
			@Override
			public void run() {
				main_pull_refresh_noti.onFooterRefreshComplete();
				page++;
				curren++;
				initData(page,size,curren);
			}
		}, 4000);
	}
	//下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) 
	{
		main_pull_refresh_noti.postDelayed(new Runnable() 
		{
			@Override
			public void run() {
				// Setting curren to 0 and replacing newsList makes the response rebuild the
				// adapter instead of appending to the old entries.
				main_pull_refresh_noti.onHeaderRefreshComplete();
				curren=0;
				page=1;
				newsList=new ArrayList<NewsListModel>();
				initData(page,size,curren);
			}
		}, 4000);
	}
	
}
