/*
 * Shows the locally stored history of searched users and, when given results, a user search result
 * list; tapping an entry from either opens that user's FriendsActivity. initView creates the
 * SearchDAO that initData then reads the history from, so that order is required. Both history and
 * results live in list, which the tap handler indexes by position and casts to FriendsListModel.
 */
package com.melvalix.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.R;
import com.melvalix.adapter.SearchAdapter;
import com.melvalix.db.SearchDAO;
import com.melvalix.db.SearchDAOImpl;
import com.melvalix.model.FriendsListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//用户昵称搜索
public class SearchUserFragment extends Fragment {
	private View view;
	private ListView list_search_history;
	private List list;
	private SearchDAO searchDAO;
	private SearchAdapter searchAdapter;
	private TextView txt_clear_history;
	private FriendsListModel friendsListModel;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.search_fragment, null);
		initView();
		initData();
		return view;
	}
	public void initData()
	{
		// A null history leaves the list view without an adapter, and the clear text appears only
		// for a non-empty history.
		list=searchDAO.getUser();
		if (list!=null) {
			searchAdapter=new SearchAdapter(list, getActivity(), 2);
			list_search_history.setAdapter(searchAdapter);
		}
		if (list!=null&&list.size()!=0) {
			txt_clear_history.setVisibility(txt_clear_history.VISIBLE);
		}
	}
	private void initView()
	{   
		searchDAO=new SearchDAOImpl(getActivity());
		list_search_history=(ListView)view.findViewById(R.id.list_search_history);
		txt_clear_history=(TextView)view.findViewById(R.id.txt_clear_history);
		list_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3)
			{
				friendsListModel=(FriendsListModel) list.get(arg2);
				// Users are deduplicated by nickname: when getOnlyOneUser returns true, the whole
				// model is stored.
				if (searchDAO.getOnlyOneUser(friendsListModel.getNickname())) {
					searchDAO.insertUser(friendsListModel);//不存在存入数据库
				}
				String accountId=friendsListModel.getAccountId();
				Intent intent=new Intent(getActivity(),FriendsActivity.class);
				intent.putExtra("accountId", accountId);
				startActivity(intent);
			}
		});
		txt_clear_history.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				searchDAO=new SearchDAOImpl(getActivity());
				searchDAO.deleteUser();
				// Rereading the history, now empty, resets the shown list to it.
				initData();
				txt_clear_history.setVisibility(txt_clear_history.GONE);
			}
		});
	}
	/**
	 * Builds one FriendsListModel per result and shows them with adapter mode 3, distinct from the
	 * history's mode 2. A missing key stops parsing and keeps the old adapter.
	 */
	public void refreshListView(String data) 
	{
		list=new ArrayList();
		try
		{
			JSONArray arr=new JSONArray(String.valueOf(data));
			for(int i=0;i<arr.length();i++)
			{
				friendsListModel=new FriendsListModel();
				friendsListModel.setAccountId(arr.getJSONObject(i).getString("AccountId"));
				friendsListModel.setAreaId(arr.getJSONObject(i).getString("AreaId"));
				friendsListModel.setAvatar(arr.getJSONObject(i).getString("Avatar"));
				friendsListModel.setFansCount(arr.getJSONObject(i).getString("FansCount"));
				friendsListModel.setGender(arr.getJSONObject(i).getString("Gender"));
				friendsListModel.setNickname(arr.getJSONObject(i).getString("Nickname"));
				friendsListModel.setPictureCount(arr.getJSONObject(i).getString("PictureCount"));
				friendsListModel.setProvId(arr.getJSONObject(i).getString("ProvId"));
				list.add(friendsListModel);
			}
			searchAdapter=new SearchAdapter(list, getActivity(), 3);
			list_search_history.setAdapter(searchAdapter);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
