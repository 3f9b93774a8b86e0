/*
 * Shows traffic camera points in a list with two tabs: a congestion list loaded through
 * TrafficApi, and nearby points fetched over HTTP after a location fix. Each network call runs on
 * a worker thread. Results reach the main thread through mHandler, either as DATAOK or NBYDATAOK
 * messages or as posted runnables, and then fill the list adapter. Typing in the search box
 * schedules a delayed DOSEARCH message. The two tab lists are cached in dataList and nbyList, so
 * switching tabs reuses them instead of fetching again.
 */
package com.norvitia.ejt.service.trafficvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.norvitia.api.TrafficApi;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.service.trafficvideo.adatper.TrafficVideoListAdatper;
import com.norvitia.ejt.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**交通图像主界面
 *
 */
public class TrafficvideoActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    ListView lv_vdlist;
    /**
     * Message codes for mHandler. DOSEARCH is the only one sent delayed, so the text watcher can
     * still cancel it with removeMessages.
     */
    private static final int DATAOK=1;
	private static final int DOSEARCH=2;
	private static final int NBYDATAOK=3;
    private ImageView back;
    private ImageView sch;
    private LinearLayout schview;
    private TextView   cancle;
    EditText et_search;
    TrafficApi tApi;
    /**
     * Last location fix. MyLocationListener writes it and getNearbyVideo reads it for the request
     * body. It is null until a fix arrives.
     */
    LatLng mll;
	ProgressDialog pd;
    /**
     * Cached lists for the two tabs. They are assigned on worker threads and read on the main
     * thread only after the matching message arrives.
     */
    List<Map<String,Object>> dataList;
    List<Map<String,Object>> nbyList;
	private List<Map<String,Object>> searchList;
	private TrafficVideoListAdatper tvlAdapter;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	ImageView clear;
	private RadioGroup rg_videoswitch;
	public Handler mHandler;
	/**
	 * Trimmed search text, updated on every text change. doSearch copies it and compares against
	 * it again before applying results.
	 */
	String keyword;
	ProgressBar pbar;
    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ejt_activity_trafficvideo);
        // The client is started only when the nearby tab has no cached list. The listener stops it
        // after the first non-null fix, so the 1000 ms scan span does not keep firing.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        // The handler is created before initView, because initView starts the loading thread and
        // wires the text watcher, and both post to it. It is bound to the main looper, so list and
        // dialog updates here run on the UI thread.
        mHandler=new Handler(){
			@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		switch (msg.what) {
				case DATAOK:
					setAdatper(dataList);
					if (pd!=null) {
						pd.dismiss();
					}
				
					break;
				case NBYDATAOK:
					setAdatper(nbyList);
					if (pd!=null) {
						pd.dismiss();
					}

					break;
				case DOSEARCH:
					doSearch();
					break;
				default:
					break;
				}
        	}
        };
        initView();
    }
	/**
	 * Builds a new adapter each time and binds the click listener to the same list, so a tapped
	 * position indexes the entry that row shows.
	 */
	protected void setAdatper(List<Map<String, Object>> list) {
		if (this!=null) {
			lv_vdlist.setVisibility(View.VISIBLE);
		tvlAdapter = new TrafficVideoListAdatper(list, this);
		lv_vdlist.setAdapter(tvlAdapter);
		lv_vdlist.setOnItemClickListener(new MyOnItemClickListener(list));
		}
		
	}

	/**
     * 初始化控件
     */
    
    private void initView(){
    	lv_vdlist = (ListView)findViewById(R.id.vdlist);
        back=(ImageView)findViewById(R.id.back);
        sch=(ImageView)findViewById(R.id.sch);
        schview=(LinearLayout)findViewById(R.id.schview);
        cancle=(TextView)findViewById(R.id.cancle);
        et_search=(EditText)findViewById(R.id.et_search);
        clear=(ImageView) findViewById(R.id.clear);
        rg_videoswitch = (RadioGroup) findViewById(R.id.rg_videoswitch);
        pbar=(ProgressBar) findViewById(R.id.pbar);
        // initData shows the loading dialog at once. The list only becomes visible when DATAOK
        // arrives.
        initData();
        setListeners();
    }

    private void initData() {
    	
    	pd = new ProgressDialog(this);
		pd.setMessage("加载中...");
		pd.show();
		Thread thread = new Thread() {

			@Override
			public void run() {

					tApi = new TrafficApi();
					Map dataMap = tApi.getCongestionList(getApplicationContext());
					
					Log.v("package name", "package name is:"+getApplicationContext().getPackageName());
					// The progress dialog is dismissed on the DATAOK path, when the code is not
					// positive, and after any other empty or failed response.
					boolean handled = false;
					if (null != dataMap && dataMap.size() != 0) {

						// The code is read only when present and parsed from its string form. For
						// example, "1" takes the success path, while "0" or "-1" shows the failure
						// toast.
						if (StringUtil.validate(dataMap.get("code"))) {
							int flag = Integer.parseInt(StringUtil
									.formatDbColumn(dataMap.get("code")));
							// A positive code means success. An empty objlist sends no DATAOK.
							if (flag > 0) {
								List list=(List) dataMap.get("objlist");
								if (list!=null&&list.size()!=0)
								{
									dataList=new ArrayList<Map<String,Object>>();
									// Entries with an empty PIC are skipped. For example, an
									// objlist of three entries where one has an empty PIC gives a
									// dataList of two, and the adapter and the click listener both
									// index that filtered list.
									for (int i = 0; i < list.size(); i++) {
										String imgURL=StringUtil.formatDbColumn(((Map) list.get(i)).get("PIC"));
										if (imgURL.length()>0&&!imgURL.equalsIgnoreCase("")) {
											dataList.add((Map) list.get(i));
										}
										
									}
									Message msg=new Message();
									msg.what=DATAOK;
									mHandler.sendMessage(msg);
									// Marks that DATAOK will dismiss the dialog, so the fallback
									// below does not post another dismiss.
									handled = true;
								}

							} else {
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										if (pd != null) {
											pd.dismiss();
											Toast.makeText(
													TrafficvideoActivity.this,
													"数据查询失败", Toast.LENGTH_SHORT)
													.show();
										}

									}
								});
							}
						}
					}
					// Fallback for an empty map, a missing code or an empty objlist, so the dialog
					// does not stay on screen.
					if (!handled) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (pd != null) {
									pd.dismiss();
								}
							}
						});
					}

			}

		};
		thread.start();

	}
    /**
     * Called from the DOSEARCH message. The network call runs on a worker thread and the results
     * are applied on the main thread.
     * tApi is only set by the initData thread, so a search before that finishes meets a null tApi.
     */
    final void doSearch(){
    	// The keyword is copied before the worker starts, so the later check compares what was
    	// searched with the current text.
    	final String key = keyword;
    	new Thread() {
    		@Override
    		public void run() {
    	final Map<String, Object> data = tApi.findTrafficByKey(key,getApplicationContext());
    	mHandler.post(new Runnable() {
    		@Override
    		public void run() {
		// A result for a keyword that has since changed or been cleared is dropped.
		if (!key.equals(keyword)) return;
		// Here the code is cast directly to Integer, while initData parses its string form.
		if ((Integer) data.get("code") > 0) {
			List list = (List) data.get("objlist");
			if (dataList != null && dataList.size() != 0) {
				
				// Same PIC filter as initData. The existing adapter gets the new data instead of
				// being replaced, and the click listener is rebound so that positions map into
				// searchList.
				searchList=new ArrayList<Map<String,Object>>();
				for (int i = 0; i < list.size(); i++) {
					String imgURL=StringUtil.formatDbColumn(((Map) list.get(i)).get("PIC"));
					if (imgURL.length()>0&&!imgURL.equalsIgnoreCase("")) {
						searchList.add((Map) list.get(i));
					}
					
				}
				clear.setVisibility(View.VISIBLE);
				
				pbar.setVisibility(View.GONE);
				lv_vdlist.setVisibility(View.VISIBLE);
				tvlAdapter.setData(searchList);
				tvlAdapter.notifyDataSetChanged();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				lv_vdlist.setOnItemClickListener(new MyOnItemClickListener(
						searchList));

			}

		}

    		}
    	});
    		}
    	}.start();
	}
    /**
     * 事件监听
     */
    private void setListeners() {
        back.setOnClickListener(this);
        sch.setOnClickListener(this);
        cancle.setOnClickListener(this);
        clear.setOnClickListener(this);
        rg_videoswitch.setOnCheckedChangeListener(this);

        //文本框监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Empty text cancels any pending search and hides the list, the spinner and the
            	// clear button.
            	keyword=s.toString().trim();
            	if (keyword==null||keyword.length()==0||keyword.equalsIgnoreCase("")) {
            		if (mHandler.hasMessages(DOSEARCH)) {
						mHandler.removeMessages(DOSEARCH);
					}
                	clear.setVisibility(View.INVISIBLE);
                	pbar.setVisibility(View.INVISIBLE);
                	lv_vdlist.setVisibility(View.INVISIBLE);
                }else{
                	clear.setVisibility(View.INVISIBLE);
                	
                	// Any queued DOSEARCH is removed before a new one is sent after 700 ms, so
                	// only a pause in typing starts a search. Keys typed at 0 ms and 300 ms leave
                	// one search, which runs at 1000 ms.
                	Message message=new Message();
    				message.what=DOSEARCH;
    				if (mHandler.hasMessages(DOSEARCH)) {
						mHandler.removeMessages(DOSEARCH);
					}
    				mHandler.sendMessageDelayed(message, 700);
    				// The spinner stays visible until doSearch applies its results.
    				pbar.setVisibility(View.VISIBLE);
                }
            	
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
    }


    /**
     * Sends lat/lng of mll with a fixed rangnum of 0.01 and expects a gzip-compressed JSON body
     * holding an "objlist" array. Runs on a worker thread, and every failure, including a non-gzip
     * body, ends in the catch below, which dismisses the dialog and shows a message.
     */
    final void getNearbyVideo(){
		Thread thread  = new Thread(){
			@Override
			public void run() {
				super.run();
				try{
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost("http://nearby-traffic.example/app/peripheryRoadInfo.jspx");
					JSONObject jsonObject = new JSONObject();
					// Coordinates are sent as strings taken from mll, so this must run only after
					// a fix has set it.
					jsonObject.put("lat", mll.latitude+"");
					jsonObject.put("lng", mll.longitude+"");
					jsonObject.put("rangnum", "0.01");
					StringEntity stringEntity = new StringEntity(jsonObject.toString(),"UTF-8");
					httpPost.setEntity(stringEntity);
					HttpResponse response = httpClient.execute(httpPost);
					if(response.getStatusLine().getStatusCode() == 200){
						InputStream rawStream = response.getEntity().getContent();
						GZIPInputStream gzin = new GZIPInputStream(rawStream);
						InputStreamReader isr = new InputStreamReader(gzin);
						BufferedReader reader = new BufferedReader(isr);
						
						String inLine = null;
						StringBuffer sBuffer = new StringBuffer("");
						// Lines are joined without separators; the JSON parser does not need them.
						while ((inLine = reader.readLine()) != null) {  
							sBuffer.append(inLine);
						}
						isr.close();
						gzin.close();
						JSONObject responseJson = new JSONObject(sBuffer.toString());
						// getJSONArray throws when objlist is absent, which sends control to the
						// catch below.
						JSONArray jsonArray = responseJson.getJSONArray("objlist");
						if (jsonArray!=null&&jsonArray.length()>0) {
							nbyList = new ArrayList<Map<String,Object>>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = (JSONObject) jsonArray.opt(i);
								if (object!=null) {
									// Each JSON object is copied key by key into a HashMap. This
									// gives nbyList the same Map form that the adapter and the
									// click listener use for dataList.
									Iterator<String> iterator = object.keys();
									Map<String,Object>params = new HashMap<String, Object>(); 
									while(iterator.hasNext()){
										String key  = iterator.next();
										Object value = object.get(key);
										if (value!=null) {
											params.put(key, value);
										}
									}
									nbyList.add(params);
								}
							}
							// The message is sent once, after the loop, so the handler reads
							// the complete list.
							if(nbyList.size() > 0){
								Message msg=new Message();
								msg.what=NBYDATAOK;
								mHandler.sendMessage(msg);
							}

						}
						
					}
				}catch (Exception e) {
					// Network, gzip and JSON errors all end here. The handler dismisses the dialog
					// and shows the toast on the main thread.
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (pd != null) {
								pd.dismiss();
							}
							Toast.makeText(TrafficvideoActivity.this,
									"数据查询失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
				
			}
		};
		thread.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Search mode hides the list and the tab switcher and shows the search bar. The keyboard
		// request is posted 500 ms after the focus request.
		case R.id.sch://搜索
			lv_vdlist.setVisibility(View.INVISIBLE);
			rg_videoswitch.setVisibility(v.GONE);
			schview.setVisibility(View.VISIBLE);
			et_search.setFocusable(true);
			et_search.requestFocus();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(et_search,0);
				}
			}, 500);

			break;
		// Clearing the text fires onTextChanged with an empty keyword, which cancels a pending
		// search and hides the list. setListData then shows the checked tab's list again in place
		// of the search results, so it must run after setText.
		case R.id.cancle:
			schview.setVisibility(View.GONE);
			et_search.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
			rg_videoswitch.setVisibility(View.VISIBLE);
			for (int i = 0; i < rg_videoswitch.getChildCount(); i++) {
				RadioButton rb = (RadioButton) rg_videoswitch.getChildAt(i);
				if (rb.isChecked()) {
					setListData(i);
				}
			}
			break;
		// Has the same effect as deleting the text by hand: the text watcher cancels pending
		// searches and hides the list.
		case R.id.clear:
			et_search.setText("");
		default:
			break;

		}
	}
	/**
	 * d is the radio button's child position: 0 shows the congestion list and 1 the nearby list. A
	 * cached non-empty list is shown at once. Otherwise 0 reloads through initData, and 1 shows
	 * the dialog and starts location, which leads to getNearbyVideo and then NBYDATAOK.
	 */
	private void setListData(int d){
		 switch (d) {
		  case 0:
		   if (dataList!=null&&dataList.size()>0) {
		   setAdatper(dataList);
		  }else{
		   initData();
		  }
		   break;
		  case 1:
		   if (nbyList!=null&&nbyList.size()>0) {
		   setAdatper(nbyList);
		  }else{
		   if (pd!=null) {
		    pd.show();
		   }
		   mLocationClient.start();
		   mLocationClient.requestLocation();
		  }
		   break;
		  }
		 }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked view id is turned into a child index, because setListData works by position,
		// not by id.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId()==checkedId) {
				setListData(i);
			}
		}
		
	}
	
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// The fix is stored both in MainApplication and in mll before getNearbyVideo reads
				// mll. A null location is ignored and the client keeps running.
				MainApplication.mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				mll = MainApplication.mLatLng;
				
				getNearbyVideo();
				mLocationClient.stop();
			}
		
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	/**
	 * Keeps the list that was shown when the listener was attached, so a position maps into the
	 * same list as the adapter.
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		private List<Map<String, Object>> list;

		public MyOnItemClickListener(List list) {
			this.list=list;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each extra is the formatted value of the matching map key. PIC is passed as
			// imageUrl, INSTANT_SPEED is always empty and TRAFFIC_TYPE is always "1".
			Map<String, Object> map = list.get(position);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), VideoPointViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("DISPLAY_NAME", StringUtil.formatDbColumn(map
					.get("DISPLAY_NAME")));
			intent.putExtra("POINTNAME", StringUtil.formatDbColumn(map
					.get("POINTNAME")));
			intent.putExtra("imageUrl", StringUtil.formatDbColumn(map
					.get("PIC")));
			intent.putExtra("LONGITUDE", StringUtil.formatDbColumn(map
					.get("LONGITUDE")));
			intent.putExtra("LATITUDE", StringUtil.formatDbColumn(map
					.get("LATITUDE")));
			intent.putExtra("DIRECTION", StringUtil.formatDbColumn(map
					.get("DIRECTION")));
			intent.putExtra("SPEED", StringUtil.formatDbColumn(map
					.get("SPEED")));
			intent.putExtra("INSTANT_SPEED", "");
			intent.putExtra("TRAFFIC_TYPE", "1");
			intent.putExtra("CONG_LEVEL", StringUtil.formatDbColumn(map
					.get("CONG_LEVEL")));
			intent.putExtra("POINTNO", StringUtil.formatDbColumn(map
					.get("POINTNO")));
			
			startActivity(intent);
		}
		
	}
	
}
