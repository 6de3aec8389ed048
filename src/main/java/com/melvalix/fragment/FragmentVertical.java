/*
 * Loads the first page of up to ten liked pictures for the user whose id the host activity's
 * intent carries, and shows them in a ListView. onCreateView builds the adapter around this
 * fragment's own list before requesting, and the success callback appends to that same list, so
 * notifying the adapter is enough to redraw. A failed request leaves the list as it was.
 */
package com.melvalix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvalix.activity.R;
import com.melvalix.adapter.MyListAdapter;
import com.melvalix.bean.Data;
import com.melvalix.bean.HomeWish;
import com.melvalix.util.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * MyBoActivity's list tab: the pictures I liked (the same picture/like/pic list as
 * FragmentGridView's grid), one a row with their likes and comments.
 */
public class FragmentVertical extends Fragment {
	private ListView listView;
	private MyListAdapter adapter;
	/**
	 * Shared with the adapter: rows are appended here, never replaced, so the adapter always sees
	 * them.
	 */
	private List<Data> data = new ArrayList<Data>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vertical_fragment, null);
		listView = (ListView) view.findViewById(R.id.list_vertical);
		// The row click callback does nothing here.
		adapter = new MyListAdapter(getActivity(), data, listView, new MyListAdapter.Callback() {
			@Override
			public void click(View v) {
			}
		});
		listView.setAdapter(adapter);
		// Requests once per view creation; the id is the host activity's "id" extra.
		httpGet(getActivity().getIntent().getStringExtra("id"));
		return view;
	}

	private void httpGet(String id) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("page", "1");
		params.addQueryStringParameter("size", "10");
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.photoapp.example/picture/like/pic", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HomeWish hw = new Gson().fromJson(responseInfo.result, HomeWish.class);
						// An answer without data adds nothing; otherwise its rows go after any
						// already shown.
						if (hw.data != null) {
							data.addAll(hw.data);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
