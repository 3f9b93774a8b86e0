/*
 * Shows points of one chosen category on a Baidu map around the user, and opens a detail bubble
 * when one is tapped. onCreate builds five category controllers with this activity as their
 * callback, then builds the map and starts location updates. initView then reads the SearchType
 * extra, sets the title and starts at most one list query. Each list callback stores the points,
 * draws a marker per point and installs that category's marker and map click listeners. The detail
 * callbacks fill the matching pre-inflated popup and show it as an info window, while the location
 * listener recenters the map on each fix and saves the first one for the next start.
 */
package com.norvitia.ejt.nearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.norvitia.ejt.R;
import com.norvitia.ejt.base.controller.bicycle.BicycleController;
import com.norvitia.ejt.base.controller.bicycle.BicycleControllerCallback;
import com.norvitia.ejt.base.controller.bicycle.BicycleControllerInterface;
import com.norvitia.ejt.base.controller.checkstation.CheckStationController;
import com.norvitia.ejt.base.controller.checkstation.CheckStationControllerCallback;
import com.norvitia.ejt.base.controller.checkstation.CheckStationControllerInterface;
import com.norvitia.ejt.base.controller.ticketoffice.TicketOfficeController;
import com.norvitia.ejt.base.controller.ticketoffice.TicketOfficeControllerCallback;
import com.norvitia.ejt.base.controller.ticketoffice.TicketOfficeControllerInterface;
import com.norvitia.ejt.base.controller.tollstation.TollStationController;
import com.norvitia.ejt.base.controller.tollstation.TollStationControllerCallback;
import com.norvitia.ejt.base.controller.tollstation.TollStationControllerInterface;
import com.norvitia.ejt.base.controller.traffichub.TrafficHubController;
import com.norvitia.ejt.base.controller.traffichub.TrafficHubControllerCallback;
import com.norvitia.ejt.base.controller.traffichub.TrafficHubControllerInterface;
import com.norvitia.ejt.base.model.BicyclePoi;
import com.norvitia.ejt.base.model.CheckStation;
import com.norvitia.ejt.base.model.TicketOffice;
import com.norvitia.ejt.base.model.TollStation;
import com.norvitia.ejt.base.model.TrafficHub;
import com.norvitia.ejt.util.AsyncImageLoader;
import com.norvitia.ejt.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近Poi地图显示模块，该页面用于显示用户附近的Poi点，并获取Poi点的简略信息和隐藏信息
 */
public class NearbyPoiActivity extends Activity implements View.OnClickListener,
		BicycleControllerCallback, CheckStationControllerCallback,
		TicketOfficeControllerCallback, TollStationControllerCallback,
		TrafficHubControllerCallback {
	/**
	 * Ticket kind chosen in initView: 0 for coach tickets, 1 for air, 2 for train. It picks the
	 * marker icon in onQueryTicketOfficeListByType and hides the phone row for 2 in the detail
	 * popup; for other categories it keeps its default of 0.
	 */
	private int ticketType;
	/**
	 * Each popup is inflated once in createPopView and reused by its detail callback, so a new
	 * detail overwrites the texts of the previous one instead of creating another view.
	 */
	private View popupView_bicycle, popupView_checkstation,
			popupView_ticketoffice, popupView_tollstation,
			popupView_traffichub;

	/**
	 * Intent extras; when null, no query runs and the title keeps its layout text.
	 */
	private Bundle mBundle;
	private TextView tv_title;
	private ImageView iv_back;
	/**
	 * Container the MapView is added to at runtime, since the map is built in code with options
	 * rather than declared in the layout.
	 */
	private LinearLayout bdmapview;
	MapView mMapView;
	BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	/**
	 * Kept as a field so onDestroy can unregister the same instance that initMap registered.
	 */
	private NearbyPoiActivity.MyLocationListener myLocationListener;
	/**
	 * True until a valid fix has been saved to preferences; the my-location button sets it back so
	 * the next fix is saved again.
	 */
	boolean isFirst = true;

	LinearLayout layout_bottom;
	private CheckBox showTv;
	private ImageView iv_zoomin, iv_zoomout, iv_myloc;
	/**
	 * Used to size every marker icon as a square of heightPixels / 20, e.g. a 1920 px tall screen
	 * gives 96 x 96 icons.
	 */
	private DisplayMetrics dm;
	private ImageView showlist;

	/**
	 * 公共自行车控制对象接口
	 */
	BicycleControllerInterface mBicycleController;
	/**
	 * 公共自行车Poi点集合
	 */
	List<BicyclePoi> bBpoints = new ArrayList<BicyclePoi>();

	/**
	 * 检测站Poi控制类对象接口与Poi点集合
	 */
	CheckStationControllerInterface csController;
	/**
	 * Like the other point lists, it is appended to on every list callback and never cleared.
	 */
	List<CheckStation> css = new ArrayList<CheckStation>();

	/**
	 * 售票点Poi控制类对象接口与Poi点集合
	 */
	TicketOfficeControllerInterface toController;
	List<TicketOffice> tos = new ArrayList<TicketOffice>();

	/**
	 * 高速互通Poi控制类对象接口与Poi点集合
	 */
	TrafficHubControllerInterface thController;
	List<TrafficHub> ths = new ArrayList<TrafficHub>();

	/**
	 * 收费站Poi控制类对象接口与Poi点集合
	 */
	TollStationControllerInterface tsController;
	/**
	 * Filled by onQueryTollStationlist; the marker list passed to the click listener follows the
	 * order of each new batch, not of this accumulated list.
	 */
	List<TollStation> tss = new ArrayList<TollStation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_publicbicycle);
		mBundle = this.getIntent().getExtras();
		dm = getResources().getDisplayMetrics();

		// Every controller reports back through the callback methods of this activity.
		mBicycleController = new BicycleController(this);
		csController = new CheckStationController(this);
		toController = new TicketOfficeController(this);
		thController = new TrafficHubController(this);
		tsController = new TollStationController(this);
		// initMap runs before initView so that mBaiduMap exists before any query started in
		// initView can report back and draw markers.
		initMap();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view must follow the activity lifecycle, so resume and pause are forwarded to
		// it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped before the map is destroyed; setting mMapView to null also
		// makes any late location callback return early.
		mLocClient.unRegisterLocationListener(myLocationListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * 地图初始化
	 */
	private void initMap() {

		bdmapview = (LinearLayout) findViewById(R.id.bdmapview);

		// 定位初始化
		myLocationListener = new MyLocationListener();
		// The last saved fix is stored as strings; when nothing is saved, the defaults equal the
		// fallback point used in the location listener. A stored non-numeric string would make
		// parseDouble throw.
		SharedPreferences pref = this.getSharedPreferences("mylastloc", MODE_PRIVATE);
		double lat = Double.parseDouble(pref.getString("lat", "32.048453"));
		double lng = Double.parseDouble(pref.getString("lng", "118.790938"));
		LatLng ll = null;
		// Only positive values are used; if either is zero or negative, ll stays null and the
		// builder gets a null target.
		if (lat > 0 && lng > 0) {
			ll = new LatLng(lat, lng);
		}
		MapStatus mapStatus = new MapStatus.Builder().zoom(15).target(ll)
				.build();
		// Built-in zoom controls are off because the iv_zoomin and iv_zoomout buttons handle
		// zooming in onClick.
		BaiduMapOptions mapOpts = new BaiduMapOptions().mapStatus(mapStatus)
				.zoomControlsEnabled(false);
		mMapView = new MapView(this, mapOpts);
		bdmapview.addView(mMapView);

		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms; each fix recenters the map in MyLocationListener.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Requests an immediate fix rather than waiting for the first scan interval.
		mLocClient.requestLocation();
	}
	
	/**
	 * 视图初始化
	 */
	private void initView() {
		// 创建气泡对象
		createPopView();

		showTv = (CheckBox) findViewById(R.id.showTv);
		showTv.setVisibility(View.GONE);

		iv_back = (ImageView) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_zoomin = (ImageView) findViewById(R.id.iv_zoomin);
		iv_zoomout = (ImageView) findViewById(R.id.iv_zoomout);
		iv_myloc = (ImageView) findViewById(R.id.iv_myloc);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		showlist = (ImageView) findViewById(R.id.showlist);

		if (mBundle != null) {
			// Bundle.getInt returns 0 for a missing key, so a missing or unknown SearchType
			// matches no case: no query runs and only the listeners are set.
			switch (mBundle.getInt("SearchType")) {
			case 1000001:
				tv_title.setText("公共自行车");
				// Only the bicycle category shows the list button; it opens WebViewActivity with a
				// fixed url and title.
				findViewById(R.id.tv_showlist).setVisibility(View.VISIBLE); // 列表按钮的文字
				showlist.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						Intent intent = new Intent(NearbyPoiActivity.this,
								WebViewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url",
								"http://203.0.113.10/Home/M/bike.html");
						bundle.putString("title", "公共自行车服务");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				// Each case starts one query whose result arrives in the matching callback below.
				searchBicycles();
				break;
			case 1000009:
				tv_title.setText("飞机售票点");
				showlist.setVisibility(View.INVISIBLE);
				toController.queryTicketOfficeListByType("机票");
				ticketType = 1;
				break;
			case 1000008:
				tv_title.setText("火车售票点");
				showlist.setVisibility(View.INVISIBLE);
				toController.queryTicketOfficeListByType("火车票");
				ticketType = 2;
				break;
			case 1000007:
				tv_title.setText("汽车售票点");
				showlist.setVisibility(View.INVISIBLE);
				toController.queryTicketOfficeListByType("汽车票");
				ticketType = 0;
				break;
			case 1000006:
				tv_title.setText("高速互通");
				showlist.setVisibility(View.INVISIBLE);
				thController.queryTrafficHubList();
				break;
			case 1000011:
				tv_title.setText("收费站");
				showlist.setVisibility(View.INVISIBLE);
				tsController.queryTollStationlist();
				break;
			case 1000010:
				tv_title.setText("检测站");
				showlist.setVisibility(View.INVISIBLE);
				csController.queryCheckStationList();
				break;
			}
		}
		// Runs for every category, including when no SearchType matched.
		setlistener();
	}

	/**
	 * 从服务器获取公共自行车数据
	 */
	private void searchBicycles() {
		// The result comes back through onGetPublicBicycleCoorsSuccess.
		mBicycleController.getPulicBicycleCoorsFromServer();

	}

	/**
	 * 创建PopView对象
	 */
	private void createPopView() {
		// Inflated without a parent because each view is only ever used as the content of an
		// InfoWindow.
		popupView_bicycle = getLayoutInflater().inflate(
				R.layout.ejt_dialog_bikepop, null);
		popupView_checkstation = getLayoutInflater().inflate(
				R.layout.ejt_dialog_checkstation, null);
		popupView_ticketoffice = getLayoutInflater().inflate(
				R.layout.ejt_dialog_ticket, null);
		popupView_traffichub = getLayoutInflater().inflate(
				R.layout.ejt_dialog_traffichub, null);
		popupView_tollstation = getLayoutInflater().inflate(
				R.layout.ejt_dialog_tollstation, null);

	}

	private void setlistener() {
		iv_zoomin.setOnClickListener(this);
		iv_zoomout.setOnClickListener(this);
		iv_myloc.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	/**
	 * 点击触发事件监听
	 */
	public void onClick(View v) {
		// Zoom in and zoom out animate one level each; the back button just finishes the activity.
		int id = v.getId();
		if (id == R.id.iv_zoomin) {
			// 放大地图显示
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
			mBaiduMap.animateMapStatus(msu);
		} else if (id == R.id.iv_zoomout) {
			// 缩小地图显示
			MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomOut();
			mBaiduMap.animateMapStatus(msu1);
		} else if (id == R.id.iv_myloc) {
			// 定位自己的位置
			isFirst = true;
			// Marks the next fix to be saved again and asks for it now; recentering happens in the
			// location listener.
			mLocClient.requestLocation();
		} else if (id == R.id.back) {
			finish();
		}
	}

	/**
	 * 获取公共自行车Poi点
	 */
	@Override
	public void onGetPublicBicycleCoorsSuccess(List<BicyclePoi> pbpoints) {
		// On an empty or null result nothing is drawn, and any click listeners already on the map
		// stay as they were.
		if (pbpoints == null || pbpoints.size() == 0) {
			return;
		}
		// New points are appended and the loop below walks all of bBpoints, so a later call draws
		// markers again for earlier points; each entry of markers sits at the same index as its
		// point in bBpoints.
		bBpoints.addAll(pbpoints);
		List<Marker> markers = new ArrayList<Marker>();
		// One icon per operator matched in the loop, each a square of heightPixels / 20.
		BitmapDescriptor biyicle_hexi = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ejt_poi_bike_2), dm.heightPixels
						/ 20,
						dm.heightPixels
								/ 20));
		BitmapDescriptor biyicle_metro = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ejt_poi_bike_1), dm.heightPixels
						/ 20,
						dm.heightPixels
								/ 20));
		BitmapDescriptor biyicle_tongsheng = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ejt_poi_bike_3), dm.heightPixels
						/ 20,
						dm.heightPixels
								/ 20));
		for (int i = 0; i < bBpoints.size(); i++) {
			// Coordinates come as strings; a non-numeric value makes parseDouble throw and stops
			// the loop.
			LatLng bb = new LatLng(Double.parseDouble(bBpoints.get(i)
					.getBlatitude()), Double.parseDouble(bBpoints.get(i)
					.getBlongitude()));
			MarkerOptions overlayOptions = null;
			// The company is compared ignoring case against three fixed operator names, and each
			// match selects its icon.
			if (bBpoints
					.get(i)
					.getCompany()
					.equalsIgnoreCase(
							"南京河西新城建设发展有限公司")) {
				overlayOptions = new MarkerOptions().position(bb)
						.icon(biyicle_hexi).anchor(0.5f, 0.5f)
						.perspective(true);
			} else if (bBpoints
					.get(i)
					.getCompany()
					.equalsIgnoreCase(
							"南京地铁时光文化传媒有限公司")) {
				overlayOptions = new MarkerOptions().position(bb)
						.icon(biyicle_metro).anchor(0.5f, 0.5f).perspective(true);
			} else if (bBpoints
					.get(i)
					.getCompany()
					.equalsIgnoreCase(
							"南京通盛客运有限公司")) {
				overlayOptions = new MarkerOptions().position(bb)
						.icon(biyicle_tongsheng).anchor(0.5f, 0.5f)
						.perspective(true);
			}
			// Markers are collected in the same order as the points. The click handler built below
			// receives this list. A point of another company gets no marker, only a null entry.
			Marker mMarker = overlayOptions == null ? null
					: (Marker) mBaiduMap.addOverlay(overlayOptions);
			markers.add(mMarker);
		}
		// Setting these listeners replaces any previously set on the map, so only the last loaded
		// category responds to clicks.
		mBaiduMap.setOnMarkerClickListener(new BicycleMarkerClickListener(this, markers));

		mBaiduMap.setOnMapClickListener(new BicycleMapClickListener(this));
	}

	/**
	 * 显示公共自行车Poi点隐藏信息
	 */
	@Override
	public void onGetPublicBicycleDetailSuccess(BicyclePoi pbpoint) {
		// A null detail shows nothing and leaves any open bubble in place.
		if (pbpoint != null) {
			tv_siteName = (TextView) popupView_bicycle
					.findViewById(R.id.siteName);
			tv_allNum = (TextView) popupView_bicycle.findViewById(R.id.tv_allNum);
			tv_freeNum = (TextView) popupView_bicycle.findViewById(R.id.tv_freeNum);
			tv_company = (TextView) popupView_bicycle.findViewById(R.id.company);
			tv_siteName.setText(pbpoint.getSiteName());
			tv_allNum.setText(pbpoint.getCapacity());
			tv_freeNum.setText(pbpoint.getAvailable());
			tv_company.setText(pbpoint.getCompany());
			LatLng p = new LatLng(Double.parseDouble(pbpoint.getBlatitude()),
					Double.parseDouble(pbpoint.getBlongitude()));
			InfoWindow infoWindow = new InfoWindow(popupView_bicycle, p, null);
			// The old bubble is hidden first so only one info window is visible at a time.
			mBaiduMap.hideInfoWindow();
			mBaiduMap.showInfoWindow(infoWindow);
		}
	}

	/**
	 * 查询检测站的Poi点集合
	 */
	@Override
	public void onQueryCheckStationList(List<CheckStation> checkstations) {
		if (checkstations == null || checkstations.size() == 0) {
			return;
		}
		// Unlike the bicycle callback, the loop walks only the new batch, so marker indexes match
		// positions in checkstations, not in css.
		css.addAll(checkstations);
		List<Marker> markers = new ArrayList<Marker>();
		BitmapDescriptor checkstationmark = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ejt_poi_checkstation),
						dm.heightPixels / 20,
						dm.heightPixels / 20));
		// Every point gets a marker, so the markers list has no null entries here.
		for (int i = 0; i < checkstations.size(); i++) {
			LatLng bb = new LatLng(Double.parseDouble(checkstations.get(i)
					.getBlatitude()), Double.parseDouble(checkstations.get(i)
					.getBlongitude()));
			MarkerOptions overlayOptions = new MarkerOptions().position(bb)
					.icon(checkstationmark).anchor(0.5f, 0.5f)
					.perspective(true);
			Marker mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			markers.add(mMarker);
		}
		// Replaces whatever marker and map click listeners an earlier category installed.
		mBaiduMap.setOnMarkerClickListener(new CheckStationMarkerClickListener(this, markers));

		mBaiduMap.setOnMapClickListener(new CheckStationMapClickListener(this));
	}

	/**
	 * 查询检测站Poi点隐藏信息
	 */
	@Override
	public void onQueryCheckStationDetailById(CheckStation checkstation) {
		if (checkstation != null) {
			// The shared name, addr and tel fields are rebound to this popup's views before use,
			// since the ticket office popup uses the same fields.
			name = (TextView) popupView_checkstation.findViewById(R.id.name);
			addr = (TextView) popupView_checkstation.findViewById(R.id.addr);
			tel = (TextView) popupView_checkstation.findViewById(R.id.tel);
			name.setText(checkstation.getName());
			addr.setText(checkstation.getAddress());
			tel.setText(checkstation.getTel());
			LatLng p = new LatLng(Double.parseDouble(checkstation
					.getBlatitude()), Double.parseDouble(checkstation
					.getBlongitude()));
			InfoWindow infoWindow = new InfoWindow(popupView_checkstation, p,
					null);
			mBaiduMap.hideInfoWindow();
			mBaiduMap.showInfoWindow(infoWindow);

		}
	}

	/**
	 * 按类型查询售票点
	 */
	@Override
	public void onQueryTicketOfficeListByType(List<TicketOffice> ticketoffices) {
		if (ticketoffices == null || ticketoffices.size() == 0) {
			return;
		}
		// The loop walks only this batch; marker index i matches ticketoffices.get(i).
		tos.addAll(ticketoffices);
		List<Marker> markers = new ArrayList<Marker>();
		BitmapDescriptor ticketmark = null;
		// ticketType picks the icon: 0 coach, 1 plane, 2 train; any other value leaves ticketmark
		// null.
		switch (ticketType) {
		case 0:
			ticketmark = BitmapDescriptorFactory
					.fromBitmap(BitmapHelper.resizeImage(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.ejt_poi_coackticket),
							dm.heightPixels
									/ 20,
							dm.heightPixels
									/ 20));
			break;
		case 1:
			ticketmark = BitmapDescriptorFactory
					.fromBitmap(BitmapHelper.resizeImage(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.ejt_poi_planticket),
							dm.heightPixels
									/ 20,
							dm.heightPixels
									/ 20));
			break;
		case 2:
			ticketmark = BitmapDescriptorFactory
					.fromBitmap(BitmapHelper.resizeImage(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.ejt_poi_trainticket),
							dm.heightPixels
									/ 20,
							dm.heightPixels
									/ 20));
			break;
		}
		for (int i = 0; i < ticketoffices.size(); i++) {
			LatLng bb = new LatLng(Double.parseDouble(ticketoffices.get(i)
					.getBlatitude()), Double.parseDouble(ticketoffices.get(i)
					.getBlongitude()));
			MarkerOptions overlayOptions = new MarkerOptions().position(bb)
					.icon(ticketmark).anchor(0.5f, 0.5f).perspective(true);
			Marker mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			markers.add(mMarker);
		}
		// Replaces the map's marker and map click listeners with the ticket office ones.
		mBaiduMap.setOnMarkerClickListener(new TicketOfficeMarkerClickListener(this, markers));

		mBaiduMap.setOnMapClickListener(new TicketOfficeMapClickListener(this));
	}

	/**
	 * 根据名称查询售票点
	 */
	@Override
	public void onQueryTicketOfficeListByName(
			List<TicketOffice> ticketoffices) {
		
	}

	/**
	 * 查询售票点Poi点隐藏信息
	 */
	@Override
	public void onQueryTicketOfficeDetailById(TicketOffice ticketoffice) {
		if (ticketoffice != null) {
			name = (TextView) popupView_ticketoffice.findViewById(R.id.name);
			addr = (TextView) popupView_ticketoffice.findViewById(R.id.addr);
			tel = (TextView) popupView_ticketoffice.findViewById(R.id.tel);
			name.setText(ticketoffice.getName());
			addr.setText(ticketoffice.getAddress());
			// For train tickets the phone row is hidden; otherwise it is set VISIBLE again, which
			// is needed because the same popup view is reused.
			if (ticketType == 2) {
				tel.setVisibility(View.GONE);
			} else {
				tel.setVisibility(View.VISIBLE);
				// The phone text gets a label prefix, unlike the check station popup, which shows
				// the raw value.
				tel.setText("电话：" + ticketoffice.getTell());
			}

			LatLng p = new LatLng(Double.parseDouble(ticketoffice
					.getBlatitude()), Double.parseDouble(ticketoffice
					.getBlongitude()));
			InfoWindow infoWindow = new InfoWindow(popupView_ticketoffice, p,
					null);
			mBaiduMap.hideInfoWindow();
			mBaiduMap.showInfoWindow(infoWindow);

		}

	}

	/**
	 * 互通查询结果列表
	 */
	@Override
	public void onQueryTrafficHubList(List<TrafficHub> traffichubs) {
		if (traffichubs == null || traffichubs.size() == 0) {
			return;
		}
		// Appended to ths, while markers follows the order of this batch only.
		ths.addAll(traffichubs);
		List<Marker> markers = new ArrayList<Marker>();
		BitmapDescriptor traffichubmark = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ejt_nearby_hub), dm.heightPixels
						/ 20,
						dm.heightPixels
								/ 20));
		for (int i = 0; i < traffichubs.size(); i++) {
			LatLng bb = new LatLng(Double.parseDouble(traffichubs.get(i)
					.getBlatitude()), Double.parseDouble(traffichubs.get(i)
					.getBlongitude()));
			MarkerOptions overlayOptions = new MarkerOptions().position(bb)
					.icon(traffichubmark).anchor(0.5f, 0.5f)
					.perspective(true);
			Marker mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			markers.add(mMarker);
		}
		// Replaces the map's marker and map click listeners with the traffic hub ones.
		mBaiduMap.setOnMarkerClickListener(new TrafficHubMarkerClickListener(this, markers));

		mBaiduMap.setOnMapClickListener(new TrafficHubMapClickListener(this));
	}
	

	/**
	 * 互通点查询结果详情
	 */
	@Override
	public void onQueryTrafficHubDetailById(TrafficHub trafficHub) {
		if (trafficHub != null) {
			name = (TextView) popupView_traffichub.findViewById(R.id.name);
			addr = (TextView) popupView_traffichub.findViewById(R.id.addr);
			line = (TextView) popupView_traffichub.findViewById(R.id.line);
			// Only this detail callback uses img; it loads the hub's small image into the reused
			// popup.
			img = (ImageView) popupView_traffichub.findViewById(R.id.img);
			TextView sn = (TextView) popupView_traffichub
					.findViewById(R.id.sn);
			TextView we = (TextView) popupView_traffichub
					.findViewById(R.id.we);
			name.setText(trafficHub.getName());
			String addrString = trafficHub.getAddress();
			// The literal text "null", in any case, is replaced by a single space so the label
			// shows no value; the same applies to the three strings below.
			if (addrString.equalsIgnoreCase("null")) {
				addrString = " ";
			}

			String hutroadString = trafficHub.getHutroad();
			if (hutroadString.equalsIgnoreCase("null")) {
				hutroadString = " ";
			}

			String snString = trafficHub.getInfo_sn();
			if (snString.equalsIgnoreCase("null")) {
				snString = " ";
			}

			String weString = trafficHub.getInfo_ew();
			if (weString.equalsIgnoreCase("null")) {
				weString = " ";
			}

			addr.setText("地址：" + addrString);
			line.setText("互通高速：" + hutroadString);
			sn.setText("南北出口：" + snString);
			we.setText("东西出口：" + weString);
			// The image loads asynchronously into img, so the bubble may show before the picture
			// arrives.
			new AsyncImageLoader().imgLoader(trafficHub.getImgurl_small(), img);

			LatLng p = new LatLng(Double.parseDouble(trafficHub.getBlatitude()),
					Double.parseDouble(trafficHub.getBlongitude()));
			InfoWindow infoWindow = new InfoWindow(popupView_traffichub, p,
					null);
			mBaiduMap.hideInfoWindow();
			mBaiduMap.showInfoWindow(infoWindow);
		}

	}

	/**
	 * 获取收费站，listener方法
	 */
	@Override
	public void onQueryTollStationlist(List<TollStation> tollstations) {
		if (tollstations == null || tollstations.size() == 0) {
			return;
		}
		// Appended to tss; marker index i matches tollstations.get(i) of this batch.
		tss.addAll(tollstations);
		List<Marker> markers = new ArrayList<Marker>();
		BitmapDescriptor tollstationmark = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.ejt_poi_tollstation),
						dm.heightPixels / 20,
						dm.heightPixels / 20));
		for (int i = 0; i < tollstations.size(); i++) {
			LatLng bb = new LatLng(Double.parseDouble(tollstations.get(i)
					.getBlatitude()), Double.parseDouble(tollstations.get(i)
					.getBlongitude()));
			MarkerOptions overlayOptions = new MarkerOptions().position(bb)
					.icon(tollstationmark).anchor(0.5f, 0.5f)
					.perspective(true);
			Marker mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			markers.add(mMarker);
		}
		// Replaces the map's marker and map click listeners with the toll station ones.
		mBaiduMap.setOnMarkerClickListener(new TollStationMarkerClickListener(this, markers));

		mBaiduMap.setOnMapClickListener(new TollStationMapClickListener(this));
	}

	/**
	 * 查看收费站
	 */
	@Override
	public void onQuerytollstationdetail(TollStation tollstation) {
		if (tollstation != null) {
			// The shared name, addr and line fields are rebound to the toll station popup's views,
			// since other popups reuse the same fields.
			name = (TextView) popupView_tollstation
					.findViewById(R.id.name);
			addr = (TextView) popupView_tollstation
					.findViewById(R.id.addr);
			line = (TextView) popupView_tollstation
					.findViewById(R.id.line);
			dpt = (TextView) popupView_tollstation
					.findViewById(R.id.dpt);
			name.setText(tollstation.getName());
			addr.setText(tollstation.getAddress());
			line.setText(tollstation.getRoadline());
			dpt.setText(tollstation.getCompany());
			LatLng p = new LatLng(
					Double.parseDouble(tollstation.getBlatitude()),
					Double.parseDouble(tollstation.getBlongitude()));
			InfoWindow infoWindow = new InfoWindow(
					popupView_tollstation, p, null);
			mBaiduMap.hideInfoWindow();
			mBaiduMap.showInfoWindow(infoWindow);
		}
	}

	/**
	 * 定位监听器
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips when there is no location or after onDestroy has cleared mMapView.
			if (location == null || mMapView == null)
				return;

			double lat = location.getLatitude();

			// A latitude of 0.0 or Double.MIN_VALUE (4.9E-324) is treated as no fix; the map then
			// animates to the default point from initMap, with no location dot and nothing saved.
			if (lat == 0.0 || lat == 4.9E-324) {
				LatLng latLng = new LatLng(32.048453, 118.790938);
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(update);
			} else {
				// The location dot is drawn with fixed zero accuracy and direction.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(0f).direction(0f)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
				// Every fix, about once a second, jumps the center to the user and animates zoom
				// to 18, so any panning or zooming away is undone by the next fix.
				mBaiduMap.setMapStatus(update);
				// 更新地图缩放等级
				MapStatusUpdate update2 = MapStatusUpdateFactory.zoomTo(18);
				mBaiduMap.animateMapStatus(update2);
				// 首次定位，保存定位位置
				if (isFirst == true) {
					isFirst = false;
					SharedPreferences pref = getSharedPreferences("mylastloc",
							MODE_PRIVATE);
					
					// The offsets are added before the string conversion, e.g. latitude 32.05 is
					// saved as 32.0437 and longitude 118.79 as 118.7897; initMap reads them back
					// as the next start's map center.
					pref.edit()
							.putString("lat",
									location.getLatitude() + -0.0063 + "")
							.commit();
					pref.edit()
							.putString("lng",
									location.getLongitude() + -0.0003 + "")
							.commit();
				}
			}
		}

	}

	// 供弹出PopView内部控件使用的变量
	private TextView tv_siteName, tv_allNum, tv_freeNum, tv_company, name,
			addr, tel, line, dpt;
	/**
	 * Like the text views above, these are shared by the detail callbacks, and each callback
	 * rebinds them to its own popup's views before setting any text.
	 */
	private ImageView img;

	
}
