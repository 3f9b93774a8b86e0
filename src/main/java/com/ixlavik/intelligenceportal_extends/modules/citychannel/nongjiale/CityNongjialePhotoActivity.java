/*
 * Shows the pictures of one review, passed as a serialized AgriAssessEntity in the agriassess
 * extra, in a ViewFlow with a circle indicator. showBitmapList builds a fresh
 * NongjialeImageBrowseAdapter over the picture list and the Volley ImageLoader, then restarts the
 * flow. onCreate calls it once, and myHandler calls it again whenever message 99 delivers a
 * bitmap. The Volley queue is stopped in onDestroy, and configuration changes are forwarded to the
 * ViewFlow.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.taptwo.CircleFlowIndicator;
import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.intelligenceportal.model.city.agri.AgriAssessEntity;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.NongjialeImageBrowseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityNongjialePhotoActivity extends BaseActivity {
	private RelativeLayout btn_left;
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private TextView page_title;
	private NongjialeImageBrowseAdapter myImageAdapter;
	private int len;											//显示多少张图片
	private AgriAssessEntity agriassessEntity;
	List<Bitmap> bitmaps;
	private DisplayImageOptions options;
	private List<String> picid_list;  //图片地址
	private IpHttpManager http;
	private ImageLoader imageLoader;
	RequestQueue requestQueue;
	/**
	 * Message 99 appends its bitmap to bitmaps and rebuilds the adapter; an exception, such as an
	 * obj that is not a Bitmap, is printed and dropped.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:

				try {
					Bitmap b = (Bitmap) msg.obj;
					bitmaps.add(b);
					showBitmapList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nongjiale_img);
		requestQueue = Volley.newRequestQueue(this);
		ImageCache cache = CacheManager.getBitmapCacheInstance();
		imageLoader = new ImageLoader(requestQueue, cache);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// The agriassess extra must be present, because its picture list is read right away.
		agriassessEntity = (AgriAssessEntity) getIntent().getSerializableExtra("agriassess");
		picid_list = agriassessEntity.getPics();
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img).resetViewBeforeLoading().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		
		// Responses from this manager go to myHandler and to onPostHandle, which discards them.
		http = new IpHttpManager(getApplicationContext(), myHandler, this);
		
		bitmaps = new ArrayList<Bitmap>();
		int size = picid_list.size();
		// len is set only when there are two or more pictures; with one or none it stays 0, and
		// that 0 is what setCycleCount and setSelection receive.
		if(size > 1){
			len = size;
		}
		showBitmapList();
		page_title = 	(TextView)findViewById(R.id.n_header_text_title);
		page_title.setText("预览");
		page_title.setTextColor(getResources().getColor(R.color.city_white));
		btn_left = (RelativeLayout)findViewById(R.id.nback_btn);
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * The selection starts at len * 1000, a multiple of the picture count: 3000 for three
	 * pictures, or 0 when len is 0.
	 */
	final void showBitmapList(){
		myImageAdapter = new NongjialeImageBrowseAdapter(CityNongjialePhotoActivity.this, picid_list, imageLoader);
		viewFlow.setAdapter(myImageAdapter);
		viewFlow.setCycleCount(len);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(len * 1000);	
		viewFlow.startFlow(); 
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		viewFlow.onConfigurationChanged(newConfig);
	}

	/**
	 * Empty, so results routed here are discarded.
	 */
	@Override
	protected void onPostHandle(int modeuleId, Object data, boolean success,
			int requestTag) {

	}
}
