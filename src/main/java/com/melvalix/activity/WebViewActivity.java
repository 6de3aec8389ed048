package com.melvalix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.autolayout.AutoLayoutActivity;

/**
 * Shows the web page named by the "url" extra (notices, pushes), inside the app.
 */
public class WebViewActivity extends AutoLayoutActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_webview);
		LinearLayout lay_back = (LinearLayout) findViewById(R.id.lay_back);
		TextView txt_news_title = (TextView) findViewById(R.id.txt_news_title);
		ImageView img_share = (ImageView) findViewById(R.id.img_share);
		lay_back.setVisibility(View.VISIBLE);
		img_share.setVisibility(View.INVISIBLE);
		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		txt_news_title.setText(url);
		if (url != null && !url.equals("")) {
			webView.loadUrl(url);
		}
	}
}
