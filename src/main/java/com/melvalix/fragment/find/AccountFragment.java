/*
 * Fetches recommended accounts and shows them in a horizontal list whose items open
 * FriendsActivity. onCreateView reads the auth token, then initView sets up the list's click
 * handling, then initData starts a GET request. On success, the callback pulls the AccountList
 * JSON text out of the response and posts it to handlerAccount. The handler parses it into
 * AccountListModel items and installs a new adapter. The list field is shared: the handler
 * replaces it, and the click listener indexes into it by position.
 */
package com.melvalix.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.R;
import com.melvalix.adapter.AccountAdapter;
import com.melvalix.appliction.MyApplication;
import com.melvalix.model.AccountListModel;
import com.melvalix.util.HorizontalListView;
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

public class AccountFragment extends Fragment{
	
	private View view;
	private HorizontalListView list_account;
	private AccountAdapter accountAdapter;
	/**
	 * Stays null until the first response is handled, then is replaced on every response. The
	 * adapter is built from this same list, so click positions map directly onto its indices.
	 */
	private List<AccountListModel> list;

	private String token;
	private AccountListModel accountListModel;
	public static final int SUCCESS = 1;

	/**
	 * Handler() with no arguments binds to the Looper of the thread that constructs the fragment,
	 * so the parsing and setAdapter below run on that thread, not inside the HTTP callback.
	 */
	Handler handlerAccount = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String accountList = msg.obj.toString();
			Log.i("accountList", accountList);
			list = new ArrayList<AccountListModel>();
			try {
				// Each element gets its own model instance. If a key is missing partway through,
				// the parse stops there, but the items already added are still shown. For example,
				// with 3 entries where the second lacks "Gender", only the first appears.
				JSONArray arr = new JSONArray(String.valueOf(accountList));
				for (int i = 0; i < arr.length(); i++) {
					accountListModel = new AccountListModel();
					accountListModel.AccountId = arr.getJSONObject(i).getString(
							"AccountId");
					accountListModel.ProvId = arr.getJSONObject(i).getString(
							"ProvId");
					accountListModel.ProvName = arr.getJSONObject(i).getString(
							"ProvName");
					accountListModel.AreaId = arr.getJSONObject(i).getString(
							"AreaId");
					accountListModel.AreaName = arr.getJSONObject(i).getString(
							"AreaName");
					accountListModel.Avatar = arr.getJSONObject(i).getString(
							"Avatar");
					accountListModel.Nickname = arr.getJSONObject(i).getString(
							"Nickname");
					accountListModel.Gender = arr.getJSONObject(i).getString(
							"Gender");
					list.add(accountListModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			accountAdapter = new AccountAdapter(getActivity(),list);
			list_account.setAdapter(accountAdapter);
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.account_fragment, null);
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		// The token must be read before initData, which sends it as the auth header.
		token = myApp.getToken();
		initView();
		initData();
		return view;
	}

	private void initView() {
		list_account = (HorizontalListView) view.findViewById(R.id.list_account);
		list_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The model is fetched from the list the adapter was built from, so this works
				// only after a response has arrived.
				AccountListModel accountListModel = list.get(position);
				String accountId = accountListModel.AccountId;
				Intent intent = new Intent(getActivity(),FriendsActivity.class);
				intent.putExtra("accountId", accountId);
				startActivity(intent);
			}
		});
	}

	private void initData() {
			HttpUtils https = new HttpUtils();
			RequestParams params = new RequestParams();
			// Requests the first page with up to 20 entries.
			params.addQueryStringParameter("page", "0");
			params.addQueryStringParameter("size", "20");
			params.addHeader("X-DevComs-Auth", token);
			https.send(HttpRequest.HttpMethod.GET, "https://api.app.example/recommend/find",
					params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("gettesultFromFX", "请求失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							String accountList;
							try {
								JSONObject obj = new JSONObject(info.result);

								// getString on a nested object returns its JSON text, so "data" is
								// re-parsed here. AccountList is likewise passed on as text and
								// parsed again in the handler.
								String data = obj.getString("data");
								accountList = new JSONObject(data)
										.getString("AccountList");
								// The handler does not check the what code, so SUCCESS only labels
								// the message.
								handlerAccount.sendMessage(handlerAccount
										.obtainMessage(SUCCESS, accountList));

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
	}
}
