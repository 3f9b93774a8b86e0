/*
 * A WebViewClient that loads every requested URL into the same WebView and reports it handled; the
 * activity is only stored.
 */
package com.norvitia.ejt.service.trafficvideo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelloWebViewClient extends WebViewClient {
	final VideoPointViewActivity activity;

	HelloWebViewClient(VideoPointViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);

		return true;

	}
}
