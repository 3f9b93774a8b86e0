/*
 * Shows a single tip. It reads the tip id from the launching Intent, requests that record as
 * 77772, and on success fills in the title, the publish time and a WebView body. A body that
 * starts with "http" is loaded as a URL; anything else is rendered as an HTML string.
 */
package com.ixlavik.intelligenceportal.activity.city;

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
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 便民提示信息查看
 *
 */
public class ConvenientTipDetailActivity extends BaseActivity{
	private RelativeLayout left_btn;
	private TextView page_title;
	private TextView tip_tile;
	private TextView tip_time;
	private WebView tip_detail;
	private WebSettings webSettings;
	private IpHttpManager http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenient_tip_info);
		http = new IpHttpManager(ConvenientTipDetailActivity.this,
				mHandler, this);
		// getStringExtra gives null when the extra is absent, and that null is then sent as the id
		// value.
		String itemId = getIntent().getStringExtra("id");

		page_title = (TextView) findViewById(R.id.page_title);
		page_title.setText("详情");
		page_title.setTextColor(getResources().getColor(R.color.orignal));
		left_btn = (RelativeLayout) findViewById(R.id.btn_left);
		left_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tip_tile = (TextView) findViewById(R.id.tip_title);
		tip_time = (TextView) findViewById(R.id.tip_time);
		tip_detail = (WebView) findViewById(R.id.tip_detail);

		webSettings = tip_detail.getSettings();
		webSettings.setDefaultZoom(ZoomDensity.FAR);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		//设置文字大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		// Only a screen that reports exactly 1080 by 1776 pixels gets normal text; every other
		// size, 1080 by 1920 included, gets the larger setting.
		if(widthPixels == 1080 && heightPixels == 1776 ) {
			webSettings.setTextSize(TextSize.NORMAL);
		} else {
			webSettings.setTextSize(TextSize.LARGER);
		}
		
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		Map<String, String> map=new HashMap<String,String>();
		map.put("id", itemId);
		http.httpRequest(77772, map,true);
		// The dialog is dismissed in onPostHandle whether the request succeeds or fails.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}

	}

	@Override
	protected void onPostHandle(int messageId, Object obj, boolean isSuccess,
			int statusCode) {
		super.onPostHandle(messageId, obj, isSuccess, statusCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}	
		// On failure only the dialog is dismissed, so the title, time and body stay empty.
		if(isSuccess){
			switch (messageId) {
			case 77772:
				JSONObject info = (JSONObject) obj;
				try {
					// All three fields are read before any view changes, so a missing key throws
					// JSONException and leaves the whole screen untouched.
					String title=info.getString("tiptitle");
					String time=info.getString("tiptime");
					String detail=info.getString("tipcon");
					tip_tile.setText(title);
					tip_time.setText("发布时间："+time);
					// The prefix test matches both http and https addresses.
					if (detail.startsWith("http")) {
						tip_detail.loadUrl(detail);
					} else {
						// The HTML string is loaded with a null base URL as UTF-8 text/html.
						tip_detail.loadDataWithBaseURL(null, detail, "text/html",
								"utf-8", null);
						tip_detail.getSettings().setDefaultTextEncodingName("utf-8");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

}
