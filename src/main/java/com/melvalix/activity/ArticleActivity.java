/*
 * Shows one article and opens its comments. onCreate reads the intent and wires the views, and it
 * may start the web page right away from an address the caller gave. initData then asks the server
 * for the article and fills the title, the picture and the comment count from the reply's
 * data.view object. The fields img, title and commentsCount start empty or "0", so the comment row
 * passes on whatever values have arrived by the time it is tapped. The web page is loaded only
 * once: the reply's own address or HTML is used only when the view has no page yet.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.melvalix.util.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article (专题) of the recommend tab (extra "id"; "url" or "ActivityUrl" when the caller has
 * its page): its picture, title and page, loaded with article/GetThemeById; its comment row opens
 * CommDetaActivity on the article's comments.
 */
public class ArticleActivity extends AutoLayoutActivity {
	/**
	 * The article id from the intent; it is sent as the query parameter and passed on to
	 * CommDetaActivity.
	 */
	private String id;
	private String img = "";
	private String title = "";
	private String commentsCount = "0";
	private ImageView img_article;
	private TextView txt_article_title, txt_article_comments, txt_news_title;
	private WebView web_article;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_article);
		id = getIntent().getStringExtra("id");
		txt_news_title = initTitleBar();
		img_article = (ImageView) findViewById(R.id.img_article);
		txt_article_title = (TextView) findViewById(R.id.txt_article_title);
		txt_article_comments = (TextView) findViewById(R.id.txt_article_comments);
		web_article = (WebView) findViewById(R.id.web_article);
		// Setting a plain WebViewClient makes links open inside this WebView instead of being
		// handed to another app.
		web_article.setWebViewClient(new WebViewClient());
		// "ActivityUrl" wins over "url". An empty string counts as no address, so the page is left
		// for initData to fill.
		String url = getIntent().getStringExtra("ActivityUrl");
		if (url == null) {
			url = getIntent().getStringExtra("url");
		}
		if (url != null && !url.equals("")) {
			web_article.loadUrl(url);
		}
		// The caller's title shows only until the server reply overwrites it with the article's
		// own title.
		if (getIntent().getStringExtra("title") != null) {
			txt_news_title.setText(getIntent().getStringExtra("title"));
		}
		txt_article_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Article comments go under type 2, as CommDetaActivity's "articleId" entry sets.
				LoginInfo.typeRe = "2";
				Intent intent = new Intent(ArticleActivity.this, CommDetaActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("img", img);
				intent.putExtra("commendnum", commentsCount);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		initData();
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);
		params.addHeader("X-DevComs-Auth", LoginInfo.token);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.app.example/article/GetThemeById", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							// The top-level "data" value is read as text and parsed again. This
							// works whether it arrives as a nested object or as JSON text. Its
							// "view" object holds every field used below.
							JSONObject view = new JSONObject(new JSONObject(info.result).getString("data"))
									.getJSONObject("view");
							title = view.optString("Title");
							img = view.optString("SmallImage");
							// A reply without CommentsCount shows "0条评论" and passes "0" to the
							// comments screen.
							commentsCount = view.optString("CommentsCount", "0");
							txt_news_title.setText(title);
							txt_article_title.setText(title);
							txt_article_comments.setText(commentsCount + "条评论");
							// Any value containing "http" is used as it is. Any other value is
							// taken as a relative name and gets the image host prefix, so
							// "a/b.jpg" becomes that prefix plus "a/b.jpg".
							ImageLoader.getInstance().displayImage(img.contains("http") ? img
									: "http://images.app.example/" + img, img_article);
							String url = view.optString("Url");
							// optString gives "" for a missing key and the text "null" for a JSON
							// null, so both count as no address. getUrl() is null only when
							// onCreate loaded nothing from the intent.
							if (web_article.getUrl() == null && !url.equals("") && !url.equals("null")) {
								web_article.loadUrl(url);
							} else if (web_article.getUrl() == null) {
								// With no page yet and no usable Url, the article's HTML Content
								// is rendered directly, with no base URL.
								web_article.loadDataWithBaseURL(null, view.optString("Content"), "text/html", "utf-8", null);
							}
						} catch (JSONException e) {
							// Fields set before a parse error keep their new values, so the screen
							// can be left partly filled.
							e.printStackTrace();
						}
					}
				});
	}
}
