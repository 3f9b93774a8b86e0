/*
 * Shows a map centred on the last location saved under "mylastloc", marks a destination taken from
 * the intent extras, and plans a route to it from MainApplication.mLatLng. onCreate builds the map
 * and location client first; initView then wires the buttons and calls initData, which places the
 * marker and starts a transit search. The result arrives in routelistener. On failure it retries
 * as a walking search; on success it fills the bottom panel with name, address, distance and
 * duration, recentres on the route's end, and lets the route icon draw the first route line.
 * MyLocationListener recentres on the device only after the my-location button sets isFirst.
 */
package com.norvitia.ejt.main.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.util.BitmapHelper;

/**
 * 附近查询
 */
public class PoiSearchActivity extends Activity implements OnClickListener{

	private ImageView iv_back, iv_zoomin,iv_zoomout,iv_myloc;
	private TextView tv_title;
	private LinearLayout  bdmapview,layout_bottom;

	private MapView mMapView;
	private LocationClient mLocClient;
	/**
	 * Shared with MyLocationListener and routelistener, which both draw on it; set in initMap, so
	 * it is null until that has run.
	 */
	BaiduMap mBaiduMap;
	private MyLocationListener myLocationListener;
	/**
	 * One-shot flag. The my-location button sets it, and the next fix recentres the map and clears
	 * it; while it is false, fixes are ignored. It starts false, so nothing recentres until the
	 * button is pressed.
	 */
	boolean isFirst = false;
	/**
	 * Intent extras; initData reads "name", "lat" and "lng", and both route callbacks read "name"
	 * and "addr".
	 */
	Bundle mBundle;
	
	/**
	 * Created only when extras exist, which is why onDestroy checks it for null before destroying
	 * it.
	 */
	RoutePlanSearch mSearch;
	/**
	 * Destination kept so the walking fallback in onGetTransitRouteResult can reuse it.
	 */
	LatLng destPoint;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_poisearch);
		// Order matters: initData, run at the end of initView, uses mBaiduMap from initMap and
		// tv_title from initView, so both must be set first.
		initMap();
		mBundle = getIntent().getExtras();
		initView();
	}
	
	private void initData() {
		// Without extras no marker is added and no search starts, so the bottom panel is never
		// filled.
		if (mBundle != null) {
			tv_title.setText(mBundle.getString("name"));
			// A missing "lat" or "lng" key reads as 0.0 from getDouble.
			destPoint = new LatLng(mBundle.getDouble("lat"), mBundle.getDouble("lng"));
			Log.v("destpoi", destPoint.toString());
			
			BitmapDescriptor bd = BitmapDescriptorFactory
					.fromBitmap(BitmapHelper
							.resizeImage(
									BitmapFactory.decodeResource(getResources(),
											R.drawable.ejt_mypoi), 48, 48));
			OverlayOptions option = new MarkerOptions()
					.position(destPoint).icon(bd);
			mBaiduMap.addOverlay(option);
			
			
			// The listener is attached before the search starts, so the asynchronous result
			// reaches routelistener.
			mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(routelistener);
			// The start point is MainApplication.mLatLng as read at this moment, not a fix from
			// this screen's own location client; the transit search is limited to one fixed city.
			PlanNode stNode = PlanNode.withLocation(MainApplication.mLatLng);
			PlanNode enNode = PlanNode.withLocation(destPoint);
			mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode).city("南京").to(enNode));
		}
	}
	
	/**
	 * init map
	 */
	private void initMap() {
		bdmapview = (LinearLayout) this.findViewById(R.id.bdmapview);
		
		myLocationListener = new MyLocationListener(this);
		
		SharedPreferences shared = getSharedPreferences("mylastloc", Activity.MODE_PRIVATE); 
		// Coordinates are stored as strings; a missing key yields "0", which parses to 0.0.
		double lat = Double.parseDouble(shared.getString("lat", "0")),
				lng = Double.parseDouble(shared.getString("lng", "0"));
		LatLng lastloc = null;
		// Only strictly positive lat and lng count as a saved location. A missing, zero or
		// negative value leaves lastloc null, and it is passed to the map target as it is.
		if (lat > 0 && lng > 0) {
			lastloc  = new LatLng(lat, lng);
		}
		
		// Opens at zoom 16 with the built-in zoom controls off; zooming goes through the iv_zoomin
		// and iv_zoomout buttons in onClick instead.
		BaiduMapOptions bdop = new BaiduMapOptions()
								.mapStatus(new MapStatus.Builder().zoom(16)
										.target(lastloc).build())
								.zoomControlsEnabled(false);
		// The map view is built in code with these options and placed inside the bdmapview
		// container.
		mMapView = new MapView(PoiSearchActivity.this,bdop);
		bdmapview.addView(mMapView);
		
		mBaiduMap = mMapView.getMap();
		// Enables the position layer that MyLocationListener fills through setMyLocationData.
		mBaiduMap.setMyLocationEnabled(true);
		
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps 
		option.setCoorType("bd09ll"); // 设置坐标类型 bd09ll :百度, NET35UPS:美国等;
										// gcj02：国家测绘局; // bd09：百度;
										// gps84:国际标准;
		option.setScanSpan(1000); // 设置定位间隔(毫秒)

		mLocClient.setLocOption(option);
		mLocClient.start();
		// Asks for an immediate fix on top of the periodic ones; with isFirst still false, that
		// fix does not move the map.
		mLocClient.requestLocation();
	}

	private void initView() {
		CheckBox showTv = (CheckBox)findViewById(R.id.showTv);
		showTv.setVisibility(View.GONE);

		iv_back = (ImageView) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_zoomin = (ImageView) findViewById(R.id.iv_zoomin);
		iv_zoomout = (ImageView) findViewById(R.id.iv_zoomout);
		iv_myloc = (ImageView) findViewById(R.id.iv_myloc);
		
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);

		setlistener();
		// Runs last, after every view lookup, because it writes to tv_title.
		initData();
	}

	private void setlistener() {
		iv_zoomin.setOnClickListener(this);
		iv_zoomout.setOnClickListener(this);
		iv_myloc.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_zoomin) {
			MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
			mBaiduMap.animateMapStatus(u);
		} else if (view.getId() == R.id.iv_zoomout) {
			MapStatusUpdate u = MapStatusUpdateFactory.zoomOut();
			mBaiduMap.animateMapStatus(u);
		} else if (view.getId() == R.id.iv_myloc) {
			isFirst = true;
			// The fix this asks for will recentre the map, because isFirst is now true.
			mLocClient.requestLocation();
		}else if (view.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Location updates are stopped first, since MyLocationListener writes to mBaiduMap; the
		// map view is destroyed last.
		mLocClient.unRegisterLocationListener(myLocationListener);
		mLocClient.stop();
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The MapView is told of pause and resume so it follows the activity's lifecycle.
		mMapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	/**
	 * Gets the results of the transit search from initData and of the walking fallback. The
	 * driving callback is empty because no driving search is started here.
	 */
	OnGetRoutePlanResultListener routelistener = new OnGetRoutePlanResultListener() {
		
		@Override
		public void onGetWalkingRouteResult(final WalkingRouteResult result) {
			// A failed walking search ends the chain: nothing is shown and no further search is
			// made.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				return;
			}
			View bottom = findViewById(R.id.layout_ordinarypoi_bottom);
			ImageView route = (ImageView)bottom.findViewById(R.id.routetype);
			// The route is not drawn at once. Tapping the route icon draws the first route line,
			// makes the overlay the map's marker click listener and zooms to fit it; each tap adds
			// a new overlay.
			route.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);  
					mBaiduMap.setOnMarkerClickListener(overlay);  
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}
			});
			route.setImageResource(R.drawable.ejt_rout_walk_p);
			((TextView)bottom.findViewById(R.id.tv_name)).setText(mBundle.getString("name"));
			((TextView)bottom.findViewById(R.id.tv_addr)).setText(mBundle.getString("addr"));
			TextView distance = (TextView)bottom.findViewById(R.id.tv_distance);
			TextView plantime = (TextView)bottom.findViewById(R.id.tv_plantime);
			// Duration in seconds, given unit suffixes. For example 45 gives "45秒", and 3600 gives
			// "60分钟" because the minute branch includes 3600. 3725 gives hour 1 and minute
			// (3725-3600)/60 = 2, so "1小时2分钟".
			int du = result.getRouteLines().get(0).getDuration();  
			String DUTime = "";
			if (du < 60) {
				DUTime = String.valueOf(du) + "秒";  
			}else if (du >= 60 && du <= 3600) {
				DUTime = String.valueOf(du/60) + "分钟";  
			}else if (du > 3600) {
				int hour = du/3600;
				int minute = (du - hour*3600)/60;
				DUTime = String.valueOf(hour) + "小时" + minute + "分钟";  
			}
			float dis = result.getRouteLines().get(0).getDistance();  
			String disSum = "";
			// Only distances above 1000 are shown in the larger unit, so 2500 prints "2.5公里" and
			// exactly 1000 prints "1000.0米", since String.valueOf of a float keeps the decimal.
			if (dis > 1000) {  
				disSum = String.valueOf(dis/1000) + "公里";  
			}else{
				disSum = String.valueOf(dis) + "米";  
			}  
			distance.setText(disSum);
			plantime.setText(DUTime);
			
			// Recentres on the route's end point at once, without animation.
			MapStatusUpdate mapstatu = MapStatusUpdateFactory.newLatLng(result.getRouteLines().get(0).getTerminal().getLocation());
			mBaiduMap.setMapStatus(mapstatu);
		}
		
		@Override
		public void onGetTransitRouteResult(final TransitRouteResult result) {

			// Any transit failure, including a null result, falls back to a walking search between
			// the same two points; the walking callback then fills the panel instead.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				// 公交无结果时改为步行路线
				PlanNode stNode = PlanNode.withLocation(MainApplication.mLatLng);
				PlanNode enNode = PlanNode.withLocation(destPoint);
				mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to((enNode)));
				return;
			}
			View bottom = findViewById(R.id.layout_ordinarypoi_bottom);
			ImageView route = (ImageView)bottom.findViewById(R.id.routetype);
			// The bus icon marks the panel as showing a transit route; the walking callback sets
			// the walk icon instead.
			route.setImageResource(R.drawable.ejt_rout_bus_p);
			route.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);  
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}
			});
			((TextView)bottom.findViewById(R.id.tv_name)).setText(mBundle.getString("name"));
			((TextView)bottom.findViewById(R.id.tv_addr)).setText(mBundle.getString("addr"));
			TextView distance = (TextView)bottom.findViewById(R.id.tv_distance);
			TextView plantime = (TextView)bottom.findViewById(R.id.tv_plantime);
			// Same duration and distance formatting as in the walking callback, applied to the
			// first transit route line.
			int du = result.getRouteLines().get(0).getDuration(); 
			String DUTime = "";
			if (du < 60) {
				DUTime = String.valueOf(du) + "秒";  
			}else if (du >= 60 && du <= 3600) {
				DUTime = String.valueOf(du/60) + "分钟";  
			}else if (du > 3600) {
				int hour = du/3600;
				int minute = (du - hour*3600)/60;
				DUTime = String.valueOf(hour) + "小时" + minute + "分钟";  
			}
			float dis = result.getRouteLines().get(0).getDistance();  
			String disSum = "";
			if (dis > 1000) {  
				disSum = String.valueOf(dis/1000) + "公里";  
			}else{
				disSum = String.valueOf(dis) + "米";  
			}  
			distance.setText(disSum);
			plantime.setText(DUTime);
			
			MapStatusUpdate mapstatu = MapStatusUpdateFactory.newLatLng(result.getRouteLines().get(0).getTerminal().getLocation());
			mBaiduMap.setMapStatus(mapstatu);
		}
		
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
		}
	};

	/**
	 * Holds the activity explicitly and reads and writes its isFirst and mBaiduMap fields
	 * directly.
	 */
	public static class MyLocationListener implements BDLocationListener {
		private final PoiSearchActivity activity;

		public MyLocationListener(PoiSearchActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (activity.isFirst) {
			// Uses the fix's radius as accuracy and a fixed direction of 100, then animates the
			// map to the fix's coordinates.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 更新瞄点方向
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			activity.mBaiduMap.setMyLocationData(locData);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
			activity.mBaiduMap.animateMapStatus(u);
			
				// Cleared after one use, so the periodic fixes do not keep moving the map.
				activity.isFirst = false;
			}
			
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
