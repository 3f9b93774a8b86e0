/*
 * Displays the web page given by the url extra in a WebView, titled according to the type extra,
 * with a back button that finishes the activity.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

public class CityNongjialeIntroduce extends BaseActivity implements OnClickListener {

	private WebView njl_view;
	private RelativeLayout btn_left;
	private WebSettings webSettings;
	private TextView text_title;
	private Intent intent;
	private String type;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nongjiale_introduce);
		intent = getIntent();
		type = intent.getStringExtra("type");
		url = intent.getStringExtra("url");
		initView();
		btn_left.setOnClickListener(this);
	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.nback_btn);
		text_title = (TextView) findViewById(R.id.n_header_text_title);
		njl_view = (WebView) findViewById(R.id.njl_view);
		// Type "0" gets the 景点介绍 title; any other value, including a missing extra, gets 行车路线.
		if ("0".equals(type)) {
			text_title.setText("景点介绍");
		} else {
			text_title.setText("行车路线");
		}
		text_title.setTextColor(getResources().getColor(R.color.city_gray));
		webSettings = njl_view.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultZoom(ZoomDensity.FAR);
		// Pages are fetched without using the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Only a display reporting exactly 1080 by 1776 pixels gets the smaller text size; every
		// other size uses normal text.
		if (width == 1080 && height == 1776) {
			webSettings.setTextSize(TextSize.SMALLER);
		} else {
			webSettings.setTextSize(TextSize.NORMAL);
		}
		njl_view.requestFocus();
		njl_view.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nback_btn:
			finish();
			break;
		default:
			break;
		}
	}

}
