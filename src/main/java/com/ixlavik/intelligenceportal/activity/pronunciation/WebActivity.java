/*
 * Shows a web page whose address and title arrive as intent extras, inside a WebView under a
 * header bar. A WebViewClient keeps every link click inside the same view, hides the loading
 * indicator when a page finishes, and on a load error replaces the page with an error notice. The
 * header's refresh button undoes that error state and reloads. The header back button and the
 * system back key both step back through the WebView history before closing the activity.
 */
package com.ixlavik.intelligenceportal.activity.pronunciation;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

public class WebActivity extends BaseActivity {

	RelativeLayout no_tip;
	WebView webView;
	private RelativeLayout butBack, butRefresh;
	private TextView textTitle;

	private String url;
	private String title;
	LinearLayout waitLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// A missing or empty "title" extra falls back to a fixed default title.
		if (title == null || title.equals("")) {
			title = "\u667a\u80fd\u8bed\u97f3";
		}

		webView = (WebView) findViewById(R.id.mywebview);

		webView.getSettings().setJavaScriptEnabled(true);
		// Pages are always fetched from the network rather than the cache, so a refresh shows
		// current content.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The client's callbacks use waitLay and no_tip, which are looked up further down
				// in onCreate.
				waitLay.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Hides both the page and the wait indicator so only the error notice shows; the
				// refresh button restores them.
				no_tip.setVisibility(View.VISIBLE);
				waitLay.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		webView.loadUrl(url);

		butRefresh = (RelativeLayout) findViewById(R.id.b_header_left);
		butBack = (RelativeLayout) findViewById(R.id.btn_left);
		textTitle = (TextView) findViewById(R.id.text_title);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);
		waitLay = (LinearLayout) findViewById(R.id.waitImg);
		// The wait indicator stays up until onPageFinished or onReceivedError hides it.
		waitLay.setVisibility(View.VISIBLE);

		butRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				no_tip.setVisibility(View.GONE);
				// the page may have been hidden by a previous load error
				webView.setVisibility(View.VISIBLE);
				webView.reload();
				waitLay.setVisibility(View.VISIBLE);
			}
		});

		butBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same history-first rule as onBackPressed.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		textTitle.setText(title);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}

	}
}
