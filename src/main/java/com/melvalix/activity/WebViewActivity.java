/*
 * Opens the "url" extra in an embedded WebView with JavaScript on, showing the raw URL as the
 * title; a null or empty extra leaves the page blank.
 */
package com.melvalix.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
		TextView txt_news_title = initTitleBar();
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, links the page follows would leave the app for an outside
		// browser; this keeps them in the view.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		txt_news_title.setText(url);
		if (url != null && !url.equals("")) {
			webView.loadUrl(url);
		}
	}
}
