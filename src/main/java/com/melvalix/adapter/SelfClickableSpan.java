/*
 * Makes a span of text clickable and decides on each click whether the text is a topic or a tag. A
 * click sends a GET for the first recommendation page with the login token header. The response's
 * TopicList is posted through handlerTopic to the thread that built the span, and initChildViews
 * copies up to ten topic Tag values into the tag array. TagORtop then opens TopicActivity when str
 * matches one of them, or the tag search screen otherwise.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.melvalix.activity.SearchTopicOrTagActivity;
import com.melvalix.activity.TopicActivity;
import com.melvalix.db.TagDAO;
import com.melvalix.util.LoginInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfClickableSpan extends ClickableSpan {
	private String str;
	private Context mContext;
	private List<String>list;
	private TagDAO tagDAO = null;
	/**
	 * Fixed at ten slots, so only the first ten topics of a response are ever compared against
	 * str.
	 */
	public String[] tag = new String[10];
	public SelfClickableSpan(Context mContext, String str) {
		super();
		this.mContext = mContext;
		this.str = str;

	}

	@Override
	public void onClick(View v) {
		TopicHttp();//请求话题列表，判断点击的文字是话题还是标签后跳转
	}

	//获取话题网络请求判断是否存在话题
	private void TopicHttp(){
		HttpUtils https = new HttpUtils();
		RequestParams params = new RequestParams();
		// Requests page 0 with size 20, but only ten of the returned topics fit in tag.
		params.addQueryStringParameter("page", "0");
		params.addQueryStringParameter("size", "20");
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		String url = "http://api.host.example/recommend/find";
		https.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("gettesultFromFX", "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject1 = new JSONObject(arg0.result);
					String data = jsonObject1.getString("data");
					JSONObject object = new JSONObject(data);
					String topicList = object.getString("TopicList");
					// Posting through the handler moves parsing and the activity launch off the
					// network callback and onto the handler's thread.
					handlerTopic.sendMessage(handlerTopic.obtainMessage(1,
							topicList));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//判断话题的handler
	Handler handlerTopic = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String topicList =  msg.obj.toString();
			Log.i("topicList", topicList);
			initChildViews(topicList);
		}
	};
	protected void initChildViews(String topicList) {
		try {
			JSONArray arr = new JSONArray(String.valueOf(topicList));
			// Both bounds are checked, so a response with more than ten topics cannot overflow
			// tag.
			for (int i = 0; i < arr.length() && i < tag.length; i++) {
				JSONObject jsonObject2 = arr.getJSONObject(i);
				tag[i] = jsonObject2.getString("Tag");
			}
			TagORtop();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void TagORtop() {
		if(tag.length>0){
			for(int i = 0;i < tag.length;i++){
				if(tag[i] != null && tag[i].toString().equals(str)){
					Intent intent = new Intent(mContext, TopicActivity.class);
					intent.putExtra("topic", str);
					intent.putExtra("type", "2");
					mContext.startActivity(intent);
					break;
				}
				// Reached only when no earlier slot matched, because a match breaks out first; if
				// str matches tag[3], TopicActivity opens and the loop stops at 3.
				if((i==9)){
					String url = "http://api.host.example/picture/tag";
					Intent intent = new Intent(mContext, SearchTopicOrTagActivity.class);
					intent.putExtra("name", str);
					intent.putExtra("url", url);
					intent.putExtra("flag", "1");
					mContext.startActivity(intent);
				}
			}

		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Overrides the default link style after the base class has set it: the underline and any
		// shadow layer are removed.
		ds.setColor(Color.parseColor("#ff5a00"));// 设置超链接颜色
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}
}
