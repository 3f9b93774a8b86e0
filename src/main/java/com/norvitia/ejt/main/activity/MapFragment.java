/*
 * Shows a map centred on the last saved position, follows the device location, and can overlay
 * traffic video points that open a detail screen when tapped. onCreate builds the MapView before
 * onCreateView attaches it, so the map exists before initMap and initView wire up the location
 * client, the checkbox, the marker and map-status listeners, and the buttons. Video point data is
 * fetched once on a worker thread into vData, then drawn on the main thread by setVideoMarker.
 * setVideoMarker keeps vMarkers and subList in step so that a tapped marker's index picks its data
 * row. The showVD flag, set by the checkbox, gates the redraws.
 */
package com.norvitia.ejt.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.norvitia.api.TrafficApi;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.search.activity.RouteSearchActivity;
import com.norvitia.ejt.search.activity.SearchActivity;
import com.norvitia.ejt.service.trafficvideo.activity.VideoPointViewActivity;
import com.norvitia.ejt.util.BitmapHelper;
import com.norvitia.ejt.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapFragment extends Fragment implements OnClickListener {

	private View view;
	private ImageView iv_zoomin,iv_zoomout,iv_myloc;
	private TextView tv_goSearch;
	private RelativeLayout rl_rout;
	BaiduMap mBaiduMap;
	MapView mMapView;
	/**
	 * When true, the next location fix recentres the map; the listener clears it after one fix and
	 * the locate button sets it again.
	 */
	boolean isFirst = true;
	
	private LocationClient mLocClient;
	private MyLocationListener myLocationListener;	
	private LinearLayout bdmapview;
	private CheckBox  cb_showtv;	
	private LayoutInflater inflater;
	/**
	 * Video points from the server, kept only if they have a non-empty PIC; null until the first
	 * successful fetch, after which the server is not asked again.
	 */
	List<Map<String, Object>> vData; 
	boolean showVD = false;
	/**
	 * Markers on the map, in the same order as subList, so index k of one matches index k of the
	 * other.
	 */
	List<Marker> vMarkers = new ArrayList<Marker>(); 
	List<Map<String, Object>> subList =new ArrayList<Map<String, Object>>();
	/**
	 * On first display only the first vData.size()/initsize points are drawn, e.g. 10 points with
	 * divisor 2 gives the first 5; a single point gives 0, so nothing is drawn.
	 */
	protected int initsize = 2;//初次显示点位数量的除数
	private DisplayMetrics dm;
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		
		dm = getResources().getDisplayMetrics();
		// The last position is stored as strings; when a key is absent its default string is
		// parsed instead.
		SharedPreferences preferences = getActivity().getSharedPreferences("mylastloc",Context.MODE_PRIVATE);
		double latitude = Double.parseDouble(preferences.getString("lat", "32.048453"));
		double longitude = Double.parseDouble(preferences.getString("lng", "118.790938"));
		LatLng i = null;
		// If either parsed value is not positive, the fixed fallback coordinate below is used.
		if (latitude>0&&longitude>0){
			 i = new LatLng(latitude, longitude);
		}else{//默认坐标
			 i = new LatLng(32.057265, 118.778285);
		}
		
		// The MapView is built here, before any view exists, at zoom 15 on that position with
		// built-in zoom controls off; the layout's own zoom buttons drive zooming in onClick.
		mMapView = new MapView(getActivity(),
				new BaiduMapOptions().mapStatus(new MapStatus.Builder().zoom(15)
						.target(i).build()).zoomControlsEnabled(false));		
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;		
		view = this.inflater.inflate(R.layout.ejt_view_map, null);
		initMap();
		initView();
		return view;
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// 初始化基础数据 开始
		bdmapview = (LinearLayout) view.findViewById(R.id.bdmapview);
		myLocationListener = new MyLocationListener();
		// The view made in onCreate is attached here and mBaiduMap is taken from it, so the
		// listeners below depend on this order.
		bdmapview.addView(mMapView);		
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(getActivity());		
		mLocClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);	// 打开GPS模式
		option.setCoorType("bd09ll");
		// With a 1000 ms scan span a fix arrives every second, but MyLocationListener ignores them
		// unless isFirst is set.
		option.setScanSpan(1000);//定位定时调度，精度为1000毫秒
		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.requestLocation();		//发送定位请求
		
		cb_showtv = (CheckBox) view.findViewById(R.id.showTv);	
		cb_showtv.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				showVD = arg1;				
				if (showVD){//显示点位
					// Checking the box fetches or reuses the data and draws the first part of it;
					// unchecking removes every overlay, markers included.
					initTrafficVideoData();					
				}else{
					//清除地图所有覆盖物
					mBaiduMap.clear();
				} 
			    
			}
		});
		//点位覆盖物添加监听  开始
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			//点击监听
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The marker's position in vMarkers is its index into subList, since
				// setVideoMarker fills both in the same order; an unknown marker or an index past
				// subList's end is ignored.
				int ind = vMarkers.indexOf(marker);
				if (ind < 0 || ind >= subList.size())
					return false;
				Map<String, Object> data = subList.get(ind);
				Intent intent = new Intent();
				intent.setClass(getActivity(),VideoPointViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				intent.putExtra("DISPLAY_NAME", StringUtil.formatDbColumn(data.get("DISPLAY_NAME")));
				intent.putExtra("imageUrl", StringUtil.formatDbColumn(data.get("PIC")));
				intent.putExtra("LONGITUDE", StringUtil.formatDbColumn(data.get("LONGITUDE")));				
				intent.putExtra("LATITUDE", StringUtil.formatDbColumn(data.get("LATITUDE")));				
				intent.putExtra("DIRECTION", StringUtil.formatDbColumn(data.get("DIRECTION")));				
				intent.putExtra("SPEED", StringUtil.formatDbColumn(data.get("SPEED")));				
				intent.putExtra("INSTANT_SPEED", "");
				intent.putExtra("TRAFFIC_TYPE", "1");
				intent.putExtra("CONG_LEVEL", StringUtil.formatDbColumn(data.get("CONG_LEVEL")));
				intent.putExtra("POINTNO", StringUtil.formatDbColumn(data.get("POINTNO")));
				
				startActivity(intent);
				return false;
			}
		});
		
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				
				
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus mapstatus) {

				 // After each pan or zoom the shown set is rebuilt from the points whose
				 // POINTLEVEL is 1; entries with an empty POINTLEVEL are skipped.
				 if(showVD){
					 //显示点位					
					 
					 if (vData==null||vData.size()==0||mapstatus == null)
						 return;
					 
					 subList =new ArrayList<Map<String, Object>>();
					 for (int k = 0; k < vData.size(); k++) {
						 Map<String, Object> data = vData.get(k);
			    		
						 if(data==null||data.size()==0)
							 continue;
			    		
						 String POINTLEVEL = StringUtil.formatDbColumn(data.get("POINTLEVEL"));
						 if(POINTLEVEL.length()>0&&Integer.parseInt(POINTLEVEL)==1){
							subList.add(data);
						 }					
					}					
					
					// If no point has level 1 the map is cleared and subList stays empty, so
					// marker taps fail the range check.
					if (subList.size()>0) {
						setVideoMarker(subList);
					}else{
						 // 清除地图所有覆盖物
						 mBaiduMap.clear();
					}
				
				
				} 
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {
				
			}
		});
		//覆盖物监听结束   
		
	}
	
	/**
	 * 显示视频点位标注
	 * @param subList 点位集合	 
	 */
	final void setVideoMarker(List<Map<String, Object>> subList) {
		//设置视频点位标注 开始
		mBaiduMap.clear();
		// Overlays and markers are reset and subList replaced together, keeping the index pairing
		// the click listener relies on.
		vMarkers.clear();
		this.subList = subList;
		Bitmap bitmap = null;
		BitmapDescriptor desc = null;
		//标注点位为摄像机时,使用样式(使用摄像头ICON)
		  Resources res = getResources();
		  bitmap = BitmapFactory.decodeResource(res, R.drawable.ejt_poi_video);
		  // The camera icon is scaled to a square one twentieth of the screen height, e.g. 96 by
		  // 96 pixels on a 1920-pixel-high screen; one descriptor serves every marker.
		  bitmap = BitmapHelper.resizeImage(bitmap, dm.heightPixels / 20, dm.heightPixels / 20);
		  desc = BitmapDescriptorFactory.fromBitmap(bitmap);
		  for (int i = 0; i < subList.size(); i++) {
				//地图坐标对象创建
				double dLatitude = Double.parseDouble(StringUtil.formatDbColumn(subList.get(i).get("LATITUDE")));
				double dLongitude = Double.parseDouble(StringUtil.formatDbColumn(subList.get(i).get("LONGITUDE")));
				LatLng ll = new LatLng(dLatitude, dLongitude);								
				//创建标注
			    MarkerOptions oo = new MarkerOptions().icon(desc).position(ll);
				//创建覆盖物显示
			    Marker marker = (Marker) (mBaiduMap.addOverlay(oo));
				vMarkers.add(marker);
		  	}
		
	}
	
	//地图交通视频数据初始化
	final void initTrafficVideoData(){				
		// The network fetch runs on a worker thread; the markers are drawn back on the calling
		// thread through this Handler.
		final Handler handler = new Handler();
		// The context is taken on the calling thread because the worker needs it for the request.
		final Context context = getActivity();
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				 //检查交通视频数据是否已经获取 开始
				 if (vData==null||vData.size()==0){
					 //交通视频数据未获取,从服务端获取
					 Map<String, Object> data = new TrafficApi().getMonitor(context);
					  if (data!=null&&data.size()>0){								
							int resultcode = (Integer) data.get("code");
							if (resultcode>0){
								@SuppressWarnings("unchecked")
								List<Map<String, Object>> _subList = (List<Map<String, Object>>) data.get("objlist");
								if (_subList!=null&&_subList.size()>0){
									vData=new ArrayList<Map<String,Object>>();
									//获取内容
									for (int i = 0; i < _subList.size(); i++) {
										String pic = StringUtil.formatDbColumn(_subList.get(i).get("PIC"));										
										if (!pic.equalsIgnoreCase("")&&pic.length()>0) 
											vData.add(_subList.get(i));									
									}
									
								}else
								return;
							}else
								return;
												
					  }else
						  return;
					 
				  }				  
				  handler.post(new Runnable() {
					@Override
					public void run() {
				  // By the time this runs the fragment may be destroyed (mMapView null) or the box
				  // unchecked; in either case nothing is drawn.
				  if (mMapView == null || !showVD)
					  return;
				  if (vData.size()>0){
						List<Map<String, Object>> _subList = vData.subList(0, vData.size()/initsize);
						//标注点位集合显示	
						setVideoMarker(_subList);
				  }
					}
				  });
				
			}
		});
		
	}
	
	private void initView() {
		iv_zoomin = (ImageView) view.findViewById(R.id.iv_zoomin);
		iv_zoomout = (ImageView) view.findViewById(R.id.iv_zoomout);
		iv_myloc = (ImageView) view.findViewById(R.id.iv_myloc);
		tv_goSearch = (TextView) view.findViewById(R.id.tv_gosearch);
		rl_rout = (RelativeLayout) view.findViewById(R.id.rl_rout);
		setlistener();
	}

	private void setlistener() {
		iv_zoomin.setOnClickListener(this);
		iv_zoomout.setOnClickListener(this);
		iv_myloc.setOnClickListener(this);tv_goSearch.setOnClickListener(this);
		rl_rout.setOnClickListener(this);
	}
	@Override
	public void onDestroy() {		
		// Location updates stop and the map is destroyed; mMapView is then nulled so the location
		// listener and pending draw callbacks return early.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// The map and its container are hidden while paused and shown again in onResume before the
		// map resumes.
		mMapView.setVisibility(View.INVISIBLE);
		bdmapview.setVisibility(View.INVISIBLE);
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.setVisibility(View.VISIBLE);
		bdmapview.setVisibility(View.VISIBLE);
		mMapView.onResume();
		super.onResume();		
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_zoomin) {			
			MapStatusUpdate zoomin = MapStatusUpdateFactory.zoomIn();			
			mBaiduMap.animateMapStatus(zoomin);
		} else if (id == R.id.iv_zoomout) {			
			MapStatusUpdate zoomin = MapStatusUpdateFactory.zoomOut();
						mBaiduMap.animateMapStatus(zoomin);
		} else if (id == R.id.iv_myloc) {
			// Setting isFirst lets the next fix recentre the map once more.
			isFirst = true;
			mLocClient.requestLocation();
		}  else if (id == R.id.tv_gosearch) {
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			Bundle b = new Bundle();
			b.putInt("searchtype", 1000000);
			intent.putExtras(b);
			startActivity(intent);

		} else if (id == R.id.rl_rout) {
			Intent intent = new Intent(getActivity(), RouteSearchActivity.class);
			startActivity(intent);
		}

	}
	
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only the first fix after isFirst is set is used; later fixes return here.
			if (location == null || mMapView == null || !isFirst)
				return;
		
			// Accuracy comes from the fix radius, but the heading is fixed at 100 degrees.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// The position is also written to the static MainApplication.mLatLng field.
			LatLng ll = MainApplication.mLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(update);
			isFirst = false;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
