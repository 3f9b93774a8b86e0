/*
 * Shows one page, from the intent's "url" extra, in a WebView with JavaScript on, and makes the
 * back button step through the page history before closing the screen.
 */
package com.norvitia.ejt.nearby.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitia.ejt.R;

/**
 * Shows the web page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends Activity implements View.OnClickListener {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_webview);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, followed links load inside this WebView instead of leaving for
		// another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// Without the extra, the view stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}
}
