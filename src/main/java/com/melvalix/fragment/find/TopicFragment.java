/*
 * Fetches recommended topics from a web service and shows each one as a styled, clickable label in
 * a flow layout. onCreateView loads the font and the auth token, then starts the request. The HTTP
 * callback pulls the TopicList text out of the reply and posts it to a Handler, so the views are
 * built on the thread that created the fragment. The parsed topics fill parallel ten-slot arrays,
 * tags are saved through the DAO, and clicking a label opens TopicActivity with that topic's tag
 * and type.
 */
package com.melvalix.fragment.find;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.activity.TopicActivity;
import com.melvalix.appliction.MyApplication;
import com.melvalix.db.TagDAO;
import com.melvalix.db.TagDAOImpl;
import com.melvalix.util.XCFlowLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends Fragment {

	public static final int SUCCESS = 1;
	private XCFlowLayout mFlowLayout;
	private View view;
	private TextView txtview;
	/**
	 * These five arrays are parallel and indexed by topic position; a null colour marks a slot the
	 * reply did not fill.
	 */
	public String[] mNames = new String[10];
	private String[] color = new String[10];
	private String[] picId = new String[10];
	private String[] type= new String[10];
	private String[] tag= new String[10];
	private Typeface tf;
	private TagDAO dao;
	private String token;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, which
	 * lets handleMessage touch views.
	 */
	Handler handlerTopic = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply that comes after the fragment has left its screen has nothing to show on.
			if (getActivity() == null)
				return;
			String topicList = msg.obj.toString();
			Log.i("topicList", topicList);
			initChildViews(topicList);

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.topic_fragment, null);
		
		// Loaded once here and reused for every label built in initChildViews.
		tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/FZY3K.TTF"); 
		
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		// The token must be read before initData, because the request sends it as a header.
		token = myApp.getToken();
		
		initData();
		return view;
	}

	private void initData() {
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		// Twenty topics are requested, but at most ten fit in the slot arrays.
		params.addQueryStringParameter("page", "0");
		params.addQueryStringParameter("size", "20");
		params.addHeader("X-DevComs-Auth", token);
		https.send(HttpRequest.HttpMethod.GET, "https://api.app.example/recommend/find",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure nothing is posted, so the flow layout stays empty.
						Log.i("gettesultFromFX", "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String topicList;
						try {
							// getString turns the nested "data" value into JSON text, which is
							// then parsed again; TopicList comes back the same way as array text
							// that initChildViews parses.
							JSONObject obj = new JSONObject(info.result);
							String data = obj.getString("data");
							topicList = new JSONObject(data).getString("TopicList");
							handlerTopic.sendMessage(handlerTopic.obtainMessage(
									SUCCESS, topicList));

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	private void initChildViews(String topicList) {
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		try {
			JSONArray arr = new JSONArray(String.valueOf(topicList));
			dao = new TagDAOImpl(getActivity());
			// Only as many topics as the ten slots hold are shown.
			for (int i = 0; i < arr.length() && i < mNames.length; i++) {
				mNames[i]  = arr.getJSONObject(i).getString("Name");
				// The whole array is handed to the application on each pass, so it holds the names
				// read so far.
				myApp.setmName(mNames);
				color[i] = arr.getJSONObject(i).getString("Color");
				picId[i] = arr.getJSONObject(i).getString("TopicId");
				type[i] = arr.getJSONObject(i).getString("Type");
				tag[i] = arr.getJSONObject(i).getString("Tag");
				// A missing key throws and ends the loop, so only the slots filled before it keep
				// values.
				dao.insertTag(tag[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mFlowLayout = (XCFlowLayout) view.findViewById(R.id.flowlayout);
		// One params object serves every label, giving each 2px left, 8px right, 20px top and 2px
		// bottom margins.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 2;
		lp.rightMargin = 8;
		lp.topMargin = 20;
		lp.bottomMargin = 2;

		for (int i = 0; i < mNames.length; i++) {
			// 跳过服务器未返回的空位
			if (color[i] == null) {
				continue;
			}
			// 创建TextView不能将view赋值给txtview 否则每次循环都覆盖，只显示最后一个
			txtview = new TextView(view.getContext());
			txtview.setText(mNames[i]);
			txtview.setTypeface(tf);
			
			// A colour of "0" gives the themed text colour on textview_bg2; any other value, such
			// as "1", gives white text on textview_bg.
			if(color[i].equals("0")){
				txtview.setTextColor(getResources().getColor(
						R.color.fragmenttxtColor));
				txtview.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_bg2));
			}else{
				txtview.setTextColor(Color.WHITE);
				txtview.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_bg));
				
			}
			// The listener must be set now, before the next pass replaces txtview with a new
			// label.
			topicOnClick(i); 
			mFlowLayout.addView(txtview, lp);
		}
	}

	/**
	 * The index is captured, so tag[i] and type[i] are read when the label is clicked, not when it
	 * is built.
	 */
	private void topicOnClick(int i) {
			txtview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),TopicActivity.class);
					intent.putExtra("topic", tag[i]); 
					intent.putExtra("type", type[i]); 
					startActivity(intent);
					
				}
			});
		
	}

}
