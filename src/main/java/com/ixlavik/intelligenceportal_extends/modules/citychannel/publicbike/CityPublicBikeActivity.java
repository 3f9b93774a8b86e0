/*
 * Shows public bike stations on a Baidu map and keeps them current. onCreate starts location
 * updates every 5 seconds and requests the station list (request 8000), then repeats that request
 * every 60 seconds on the UI thread. Each successful reply in onPostHandle replaces bikeStations
 * and redraws every marker through drawScope. Tapping a marker fills one shared popup view with
 * that station's details and shows it as an info window. The isFirstLoc flag, shared by drawScope
 * and the location listener, pans the map to the user's position once, after both stations and a
 * fix are available.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.map.MyLocationConfigeration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.bike.BikeStationEntity;
import com.ixlavik.intelligenceportal.model.city.bike.BikeStationList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 公共自行车模块
 */
public class CityPublicBikeActivity extends BaseActivity {
	/**
	 * One inflated popup layout reused for every marker tap; its TextViews are rewritten before
	 * each info window is shown.
	 */
	View bike_pop_view;

	IpHttpManager http;
	private RelativeLayout butLeft;
	private TextView textTitle;
	/**
	 * Starting map centre, set in onCreate.
	 */
	private LatLng llInit;
	/**
	 * Zoom target the listener uses when the first fix is neither GPS nor network based.
	 */
	private LatLng llError;
	/**
	 * Marker icons for the three recognised area ids in drawScope; all four descriptors are
	 * recycled in onDestroy.
	 */
	private BitmapDescriptor mMarkerOrange = BitmapDescriptorFactory
			.fromResource(R.drawable.bus_marker_orange);
	private BitmapDescriptor mMarkerGreen = BitmapDescriptorFactory
			.fromResource(R.drawable.bus_marker_green);
	private BitmapDescriptor mMarkerRed = BitmapDescriptorFactory
			.fromResource(R.drawable.bus_marker_red);
	private BitmapDescriptor mMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_geo_pre);

	BaiduMap mBaiduMap;
	MapView mMapView;
	/**
	 * Latest fix from the location listener, null until the first one arrives; drawScope reads it
	 * to pan the map.
	 */
	LatLng  curLoc;
	private LocationClient mLocClient;
	private MyLocationListener myListener;
	private LocationMode mLocationMode;
	
	boolean isFirstLoc = true; // 是否首次定位

	TextView station_name;
	TextView station_loc;
	TextView useable_num;
	TextView kongwei_num;
	private TextView go_to_place;
	private Timer timer;
	private boolean isUpdate =false;
	InfoWindow mInfoWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publicbike);
		  bike_pop_view = getLayoutInflater().inflate(R.layout.bike_pop_view, null);
          station_name=(TextView) bike_pop_view.findViewById(R.id.station_name);
          station_loc=(TextView) bike_pop_view.findViewById(R.id.station_loc);
          useable_num=(TextView) bike_pop_view.findViewById(R.id.useable_num);
          kongwei_num=(TextView) bike_pop_view.findViewById(R.id.kongwei_num);
          go_to_place=(TextView) bike_pop_view.findViewById(R.id.go_to_place);
          
		   llInit = new LatLng(32.079022,118.803945);
           llError = new LatLng(32.079022,118.803945);
		textTitle = (TextView) findViewById(R.id.tv_title);
		textTitle.setTextColor(getResources().getColor(R.color.white));
		textTitle.setText("公共自行车");
		butLeft = (RelativeLayout) findViewById(R.id.left);
		butLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		http = new IpHttpManager(this, mHandler, this);
		mMapView = (MapView) findViewById(R.id.myHoseBusBaiduMapView);
		mBaiduMap = mMapView.getMap();
		mLocClient = new LocationClient(this);
	    myListener = new MyLocationListener();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Fixes are requested in bd09ll coordinates and placed on the map unchanged;
		// setScanSpan(5000) asks for a new fix every 5000 ms.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setPriority(LocationClientOption.GpsFirst);
		option.disableCache(true);
		mLocationMode = LocationMode.NORMAL;
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 定位初始化
		mBaiduMap.setMyLocationEnabled(true);
		// Draws the user's position with mMarker in NORMAL mode; the position itself is only
		// supplied later, by setMyLocationData in the listener.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfigeration(
				mLocationMode, true, mMarker));

		// 设置地图中心坐标
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(
				llInit.latitude, llInit.longitude), 12));

		HashMap<String, String> params = new HashMap<String, String>();
		// First station request; the third argument is true here and false for the timed repeats
		// below.
		http.httpRequest(8000, params,true);
		timer = new Timer();
		// Timer threads cannot touch views, so each tick switches to the UI thread before sending.
		// The first tick has zero delay, so it runs right after the request above and then every
		// 60 000 ms until onDestroy cancels the timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HashMap<String, String> params = new HashMap<String, String>();
						http.httpRequest(8000, params,false);
					}
				});
			}
		}, 0, 60 * 1000);
		
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker arg0) {
				// drawScope sets each marker's z-index to its position in the list it drew, so the
				// index finds the matching station in bikeStations.
				int i = arg0.getZIndex();
				BikeStationEntity listEntiy = bikeStations.get(i);
				LatLng position = arg0.getPosition();
				station_name.setText(listEntiy.getStationName());
				station_loc.setText(listEntiy.getAreaName());
				// When both counts are "0", the popup shows "--" instead of zero bikes and zero
				// free slots.
				if("0".equals(listEntiy.getArailableCount())&&"0".equals(listEntiy.getVacanciesCount())){
					useable_num.setText("--"+"辆");
					kongwei_num.setText("--"+"辆");
				}else{
					useable_num.setText(listEntiy.getArailableCount()+"辆");
					kongwei_num.setText(listEntiy.getVacanciesCount()+"辆");
				}
				OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
					public void onInfoWindowClick() {
						mBaiduMap.hideInfoWindow();
					}
				};
				mInfoWindow = new InfoWindow(bike_pop_view, position, listener);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return false;
			}
		});
		

	}

	@Override
	@SuppressLint("ShowToast")
	protected void onPostHandle(int resultId, Object postBean, boolean isOk,
			int resultCode) {
		super.onPostHandle(resultId, postBean, isOk, resultCode);
		// The progress popup is dismissed for every reply, successful or not, before the result is
		// handled.
		if(mPopupDialog!=null){
			if(mPopupDialog.isShowing()){
				mPopupDialog.dismiss();			
			}
		}	
		if (isOk) {
			switch (resultId) {
			case 8000:
				// Replies are ignored while mMapView is null. Otherwise the new list replaces
				// bikeStations before drawing, so marker z-indexes and the click handler refer to
				// the same list.
				if (mMapView != null) {
					bikeStations = ((BikeStationList) postBean)
							.getBicycleEntities();
					drawScope(bikeStations);				
				}

				break;
			}
		} else {
			if(mPopupDialog!=null){
				if(mPopupDialog.isShowing()){
					mPopupDialog.dismiss();			
				}
			}			
		}
	}
    //初始化所有的overlay
    List<BikeStationEntity> bikeStations = new ArrayList<BikeStationEntity>();
	public void drawScope(List<BikeStationEntity> markerlocs) {
		// Clearing first removes the previous markers, so a timed refresh does not stack
		// duplicates.
		mBaiduMap.clear();
		for (int i = 0; i < markerlocs.size(); i++) {
			BikeStationEntity listEntiy = markerlocs.get(i);
			// Latitude and longitude arrive as strings; a value that is not a number throws
			// NumberFormatException here and stops the redraw.
			LatLng llA = new LatLng(Double.parseDouble(listEntiy.getLatitude()),
					Double.parseDouble(listEntiy.getLongitude()));
			MarkerOptions ooA;
			// The icon depends on the station's area id: three ids get green, red or orange, and
			// any other id leaves ooA null.
			if(listEntiy.getAreaid().equals("320105")){
				ooA = new MarkerOptions().position(llA).icon(mMarkerGreen)
						.zIndex(i);
			}else if(listEntiy.getAreaid().equals("320113")){
				ooA = new MarkerOptions().position(llA).icon(mMarkerRed)
						.zIndex(i);
			}else if(listEntiy.getAreaid().equals("320115")){
				ooA = new MarkerOptions().position(llA).icon(mMarkerOrange)
						.zIndex(i);
			}else{
				ooA = null;
			}
			mBaiduMap.addOverlay(ooA);
		}
        // If a fix arrived before the first station list, the listener skipped centring; this pans
        // to it once the stations are drawn and clears the flag so later refreshes leave the view
        // alone.
        if(isFirstLoc && curLoc != null){
        	isFirstLoc = false;
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(curLoc);
			mBaiduMap.animateMapStatus(u);
        }	

	}

	@Override
	protected void onDestroy() {

		// Location updates stop before the map is destroyed, so no fix is handled against a
		// destroyed map.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
		mMarker.recycle();
		mMarkerGreen.recycle();
		mMarkerOrange.recycle();
		mMarkerRed.recycle();
		// Cancelling the timer stops the 60-second refreshes from running after the activity is
		// gone.
		if(timer!=null){
			timer.cancel();
		}
		
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
		super.onPause();
	}

	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;			
			// curLoc is updated on every fix, even before stations arrive, so drawScope can pan to
			// it later.
			curLoc = new LatLng(location.getLatitude(),location.getLongitude());
			// Centring waits for a station list and happens only while isFirstLoc is set; after
			// that, fixes only refresh curLoc.
			if (bikeStations.size()!=0) {		
				if(isFirstLoc){
					// A GPS or network fix sets the location dot, zooms to level 18 on it and
					// clears the flag. Any other fix type zooms to llError and keeps the flag, so
					// the next fix tries again.
					if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
						MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
						mBaiduMap.setMyLocationData(locData);
						isFirstLoc = false;
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(curLoc.latitude,curLoc.longitude), 18);
						mBaiduMap.animateMapStatus(u);
					}else {
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(llError.latitude,llError.longitude), 18);
						mBaiduMap.animateMapStatus(u);
					}
				}
				
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
