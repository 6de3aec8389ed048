/*
 * Lists hot topic tags from the server together with the locally stored tag search history, and
 * opens a topic or tag search when an entry is tapped. initData fetches the hot topics and posts
 * the data string to handlerData, which calls setListView to merge them with the SearchDAO history
 * into list. A tap records the tag name in history, then opens TopicActivity when the name is one
 * of the names from MyApplication, and SearchTopicOrTagActivity otherwise. refreshListView
 * replaces list with search results, which the same tap handler then serves.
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
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.activity.SearchTopicOrTagActivity;
import com.melvalix.activity.TopicActivity;
import com.melvalix.adapter.SearchAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.db.SearchDAO;
import com.melvalix.db.SearchDAOImpl;
import com.melvalix.model.HotTagListModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//热门标签搜索
public class SearchTagFragment extends Fragment
{
	private View view;
	private String[] mNames;
	private HotTagListModel hotTagListModel;
	private ListView list_search_history;
	private Boolean bool=false;
	private SearchDAO searchDAO;
	private SearchAdapter searchAdapter;
	/**
	 * Rows are maps keyed tagname, tag and type, or tagname and count for search results. The
	 * click handler indexes list by position, so it must stay the list the adapter shows.
	 */
	private List list;
	private TextView txt_clear_history;
	private String url;
	
	Handler handlerData=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			String data=msg.obj.toString();
			Log.i("data", data+"++++++++++++++++++++++++");
			setListView(data);
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.search_fragment, null);
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		// Names of topics: a tapped entry whose name is among them opens as a topic.
		mNames = myApp.getmName();

		initView();
		initData();
		return view;
	}

	//获取热门标签列表
	public void initData() {
		HttpUtils https = new HttpUtils();
		https.send(HttpRequest.HttpMethod.GET,
				"http://api.sample-host.example/topic/GetHotTopic",
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("gettesultFromFX", "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(arg0.result);
							String data = obj.getString("data");
							String description = obj
									.getString("description");
							handlerData.sendMessage(handlerData
									.obtainMessage(1, data));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Hot topics come first with type "0", followed by history names with type "1". The
	 * clear-history text becomes visible only when the history is non-empty.
	 */
	private void setListView(String data) 
	{
		list=new ArrayList();
		searchDAO=new SearchDAOImpl(getActivity());
		List<String> ar=new ArrayList<String>();
		ar=searchDAO.getTag();
		if (ar.size()!=0) {
			txt_clear_history.setVisibility(txt_clear_history.VISIBLE);
		}
		try 
		{
			JSONArray arr=new JSONArray(String.valueOf(data));
			for(int i=0;i<arr.length();i++){
				Map<String,String> map=new HashMap<String, String>();
				map.put("tagname", arr.getJSONObject(i).getString("Name"));
				map.put("tag", arr.getJSONObject(i).getString("Tag"));
				map.put("type", "0");//热门数据
				list.add(map);
			}
			for(int i=0;i<ar.size();i++)
			{
				Map<String,String> map=new HashMap<String, String>();
				map.put("tagname",ar.get(i).toString());
				// the tag of the hot topic of this name (history keeps names)
				String tag = ar.get(i).toString();
				// A history name takes the Tag of the hot topic with the same Name. If none
				// matches, the name itself is kept, and if several match, the last one wins.
				for (int j = 0; j < arr.length(); j++) {
					if (arr.getJSONObject(j).getString("Name").equals(tag)) {
						tag = arr.getJSONObject(j).getString("Tag");
					}
				}
				map.put("tag", tag);
				map.put("type", "1");//历史数据
				list.add(map);
			}
			searchAdapter=new SearchAdapter(list, getActivity(),0);
			list_search_history.setAdapter(searchAdapter);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	private void initView()
	{
		list_search_history=(ListView)view.findViewById(R.id.list_search_history);
		txt_clear_history=(TextView)view.findViewById(R.id.txt_clear_history);
		list_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				searchDAO=new SearchDAOImpl(getActivity());
				@SuppressWarnings("unchecked")
				Map<String,String> map=(Map<String, String>) list.get(arg2);
				// The name is recorded before navigating, so it appears in history the next time
				// this list is rebuilt.
				if (searchDAO.getOnlyOneTag(map.get("tagname"))) {
					searchDAO.insertTag(map.get("tagname"));//不存在则存储入数据库
				}
				for (int i = 0; i < mNames.length; i++) 
				{
					// A match opens the topic and returns at once, so the search screen is reached
					// only when no name matched. Rows from refreshListView have no tag key and
					// never take this branch.
					if (map.get("tag") != null && map.get("tagname").equals(mNames[i])) 
					{
						bool=true;
						url="http://api.sample-host.example/picture/topic";
				        Intent intent = new Intent(getActivity(), TopicActivity.class);
				        intent.putExtra("topic", map.get("tag"));
				        intent.putExtra("type", "0");
				        startActivity(intent);
				        return;
					}else {
						bool=false;
					}
				}
				if (!bool) 
				{
					url="http://api.sample-host.example/picture/tag";
					Intent 	intent = new Intent(getActivity(),SearchTopicOrTagActivity.class);
					intent.putExtra("name", map.get("tagname"));
					intent.putExtra("url", url);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
			}
		});
		txt_clear_history.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				searchDAO=new SearchDAOImpl(getActivity());
				searchDAO.deleteTag();
				// Refetching the hot topics rebuilds the list, so the deleted history rows
				// disappear.
				initData();
				txt_clear_history.setVisibility(txt_clear_history.GONE);
			}
		});
	}
	//搜索显示数据
	public void refreshListView(String data) 
	{
		// Replaces the whole list with search results in adapter mode 1; hot topics and history
		// are gone until initData runs again. If an element lacks TagName or Count, parsing stops
		// and the adapter is not replaced.
		list=new ArrayList();
		Log.i("data", data+"===================");
		try 
		{
			Map<String, String> map;
			JSONArray arr=new JSONArray(String.valueOf(data));
			for(int i=0;i<arr.length();i++)
			{
				map=new HashMap<String, String>();
				map.put("tagname", arr.getJSONObject(i).getString("TagName"));
				map.put("count", arr.getJSONObject(i).getString("Count"));
				list.add(map);
			}
			searchAdapter=new SearchAdapter(list, getActivity(),1);
			list_search_history.setAdapter(searchAdapter);
		}  
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
