/*
 * Wires the picture tap, then fetches the article by the "id" extra with the login token header.
 * The reply's view fields are copied one by one into model before the title bar, title, author,
 * HTML body and picture are filled. The tap reads model.Url, so it does nothing until the reply
 * arrives; a failed request leaves the screen empty.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.model.VideoDissertationModel;
import com.melvalix.util.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video article (extra "id"): its picture, title, author and text (HTML) from article/GetThemeById;
 * the picture plays the article's video (its Url) in VideoActivity.
 */
public class VideoDissertationActivity extends AutoLayoutActivity {
	/**
	 * Built empty so the tap listener can test Url before any reply; onSuccess fills this same
	 * object.
	 */
	private VideoDissertationModel model = new VideoDissertationModel();
	private ImageView img_dissertation;
	private TextView txt_dissertation_title, txt_dissertation_author, txt_dissertation_content, txt_news_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_video_dissertation);
		txt_news_title = initTitleBar();
		img_dissertation = (ImageView) findViewById(R.id.img_dissertation);
		txt_dissertation_title = (TextView) findViewById(R.id.txt_dissertation_title);
		txt_dissertation_author = (TextView) findViewById(R.id.txt_dissertation_author);
		txt_dissertation_content = (TextView) findViewById(R.id.txt_dissertation_content);
		img_dissertation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// optString yields an empty string, not null, for a missing key, so once a reply
				// has loaded this check passes even when the article has no Url.
				if (model.Url != null) {
					Intent intent = new Intent(VideoDissertationActivity.this, VideoActivity.class);
					intent.putExtra("videourl", model.Url);
					startActivity(intent);
				}
			}
		});
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", getIntent().getStringExtra("id"));
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.app.example/article/GetThemeById", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							// data may arrive as an object or as JSON text; getString returns it
							// as text either way, and it is parsed again to reach the view object.
							JSONObject view = new JSONObject(new JSONObject(info.result).getString("data"))
									.getJSONObject("view");
							model.ID = view.optString("ID");
							model.Title = view.optString("Title");
							model.Nickname = view.optString("Nickname");
							model.Content = view.optString("Content");
							model.SmallImage = view.optString("SmallImage");
							model.Url = view.optString("Url");
							txt_news_title.setText(model.Title);
							txt_dissertation_title.setText(model.Title);
							txt_dissertation_author.setText(model.Nickname);
							// fromHtml turns the content's tags into styled text rather than
							// showing them literally.
							txt_dissertation_content.setText(Html.fromHtml(model.Content));
							// A SmallImage containing "http" is taken as a full URL; any other
							// value, say "a/b.jpg", is put after the image host prefix.
							ImageLoader.getInstance().displayImage(model.SmallImage.contains("http") ? model.SmallImage
									: "http://images.app.example/" + model.SmallImage, img_dissertation);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
