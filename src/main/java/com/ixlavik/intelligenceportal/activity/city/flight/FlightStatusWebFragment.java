/*
 * Shows an external mobile flight-search web page inside a WebView. onCreateView inflates the
 * layout and calls init, which finds the WebView, applies its settings and then loads the fixed
 * address. The settings come before loadUrl so the first load already uses them.
 */
package com.ixlavik.intelligenceportal.activity.city.flight;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;

public class FlightStatusWebFragment extends BaseFragment {
	View root;
	WebView contentWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_flight_status_web, null);
		init();
		return root;
	}

	@SuppressLint("SetJavaScriptEnabled")
	void init() {
		initView();
		WebSettings webSet = contentWebView.getSettings();
		// 支持手势调整放大缩小
		webSet.setBuiltInZoomControls(true);
		// A wide viewport with overview mode opens the page zoomed out to the screen width, and
		// pinch zoom stays available.
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true);
		webSet.setSaveFormData(true);
		webSet.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of opening
		// another app.
		contentWebView.setWebViewClient(new WebViewClient());
		contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSet.setDomStorageEnabled(true);
		// 加载需要显示的网页
		contentWebView.loadUrl("http://m.ctrip.com/webapp/flight");
	}

	void initView() {
		contentWebView = (WebView) root.findViewById(R.id.content_webview);
	}
}
