/*
 * Shows a Baidu map inside a fragment and, depending on the integer "searchtype" in the host
 * activity's intent extras, draws a transit plan, a walking route, a bus line's stops with live
 * bus positions, or a walk to a point. onCreate reads the extras, builds the bus line and bus stop
 * controllers with this fragment as their callback, and creates the MapView. onCreateView then
 * inflates the layout and initMap starts the query chosen by searchtype. The controller callbacks
 * and route listeners draw markers and fill the bottom panels, and setDAndT formats the trip
 * totals held in transit_time and transit_dist. The hosting activity must implement MyListener,
 * because onAttach casts it to that type.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.controller.bussline.BuslineController;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerCallback;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerInterface;
import com.norvitia.ejt.base.controller.busstop.BusstopController;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerCallback;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerInterface;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;
import com.norvitia.ejt.util.BitmapHelper;
import com.norvitia.ejt.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示地图
 */
public class MapViewFragment extends Fragment implements View.OnClickListener,
		BuslineControllerCallback, BusstopControllerCallback {
	// 地图控件
	MapView mMapView;
	/**
	 * Taken from mMapView in initMap, so every callback that draws overlays relies on onCreateView
	 * having run first.
	 */
	BaiduMap mBaiduMap;
	// 路线检索
	RoutePlanSearch mMKSearch = null;

	/**
	 * Root of the inflated layout; every findViewById lookup in this class goes through it, so it
	 * must be set before initMap runs.
	 */
	View view;
	// 公交线路详情控件
	View buslineview;
	// 普通POI界面的展示控件
	View ordinaryview;

	/**
	 * The host activity's intent extras. Besides searchtype they carry the trip start and end as
	 * strings under "lat1"/"lng1" and "lat2"/"lng2", which later callbacks parse again.
	 */
	protected Bundle mBundle;

	// 用来展示地图
	private LinearLayout bdmapview;
	/**
	 * Screen metrics used to size marker icons as fractions of the screen width or height.
	 */
	DisplayMetrics dm;
	private ImageView iv_zoomin;
	private ImageView iv_zoomout;
	private ImageView iv_myloc;

	/**
	 * Selects the branch in initMap and in onQueryTrasitResult; the handled values are 1000000,
	 * 1000002, 1000003, 1000004 and 1000013, and any other value, including the 0 that getInt
	 * returns when the key is absent, starts no query.
	 */
	int searchtype;
	/**
	 * Set to true when the my-location button is tapped, just before a fresh location is
	 * requested.
	 */
	boolean isFirst = false;
	/**
	 * Starts at 1, matching the "1" direction string that initMap passes when it queries a bus
	 * line's stops.
	 */
	int busDirection = 1;

	/**
	 * Both controllers are built with this fragment as their callback, so their results arrive in
	 * the on... methods below.
	 */
	BuslineControllerInterface blController;
	BusstopControllerInterface bsController;

	/**
	 * Set only in the 1000004 branch, from double extras "lat" and "lng" rather than from the
	 * string extras used elsewhere.
	 */
	private LatLng destPoint;
	/**
	 * Empty until onQueryBusstopByBuslineSuccess replaces it with the returned stop list.
	 */
	List<Busstop> stops = new ArrayList<Busstop>();
	private LocationClient mLocClient;
	/**
	 * The host activity, cast in onAttach; used to ask it to show the map fragment.
	 */
	private MyListener myListener;

	private MyLocationListener myLocationListener;
	private CheckBox showTv;
	View ll_showdetail;
	/**
	 * Holds only the live bus-position markers; onQuerybusByBusline removes them all before adding
	 * a new set, and the stop markers are kept in a separate list.
	 */
	private List<Marker> markers = new ArrayList<Marker>();

	// 公交路线
	Busline nBusline;
	// 公交站
	Busstop nBusstop;
	/**
	 * Created only in the 1000003 branch, where it schedules the first bus-position refresh.
	 */
	Handler mHandler;

	/**
	 * Reads the extras, builds the controllers and the route search, and creates the MapView
	 * centred on the last saved location. The location is stored in the "mylastloc" preferences as
	 * strings that default to "0". It is used only when both values are positive; for example
	 * "32.05" and "118.78" set the centre, while the defaults leave the target null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = getActivity().getResources().getDisplayMetrics();
		mBundle = getActivity().getIntent().getExtras();
		// getInt returns 0 when the key is missing, which matches no case in initMap, so no query
		// is started.
		searchtype = mBundle.getInt("searchtype");
		nBusstop = (Busstop) mBundle.getParcelable("busstop");
		nBusline = (Busline) mBundle.getParcelable("busline");
		blController = new BuslineController(this);
		bsController = new BusstopController(this);
		// This search handles the walking routes started from initMap and the walking fallback in
		// onQueryTrasitResult.
		mMKSearch = RoutePlanSearch.newInstance();
		mMKSearch.setOnGetRoutePlanResultListener(new MyOnGetRoutePlanResultListener(
				this));
		SharedPreferences pres = this.getActivity().getSharedPreferences(
				"mylastloc", 0);
		// parseDouble throws NumberFormatException if the stored text is not numeric.
		double loclat = Double.parseDouble(pres.getString("lat", "0"));
		double loclng = Double.parseDouble(pres.getString("lng", "0"));
		LatLng cenpt = null;
		if (loclat > 0 && loclng > 0) {
			cenpt = new LatLng(loclat, loclng);
		}
		BaiduMapOptions options = null;
		options = new BaiduMapOptions()
				.mapStatus(
						new MapStatus.Builder().zoom(14)
								.target(cenpt).build())
				.zoomControlsEnabled(false);
		// Created here rather than in onCreateView so it already exists when initMap adds it to
		// the layout; the lifecycle methods below forward to it.
		mMapView = new MapView(getActivity(), options);

	}

	/**
	 * The layout is inflated without a parent, and the root is stored in view before initMap,
	 * which looks every widget up through it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.ejt_view_searchmapview, null);
		initMap();
		return view;
	}

	// 初始化地图
	private void initMap() {
		// Must run first: it hides the result panels, looks up layout_rout, which
		// onQueryTrasitResult needs, and wires the zoom and location buttons.
		initView();
		bdmapview = (LinearLayout) view.findViewById(R.id.bdmapview);

		myLocationListener = new MyLocationListener(this);
		// Puts the MapView built in onCreate into its container; mBaiduMap can only be taken from
		// it after that.
		bdmapview.addView(mMapView);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 地图监听
		mBaiduMap.setOnMapClickListener(new HideInfoWindowMapClickListener(this));

		// Location updates go to MyLocationListener and use GPS with bd09ll coordinates, matching
		// the LatLng values the map draws; onDestroy stops the client.
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 1000 ms asks for a location fix about once a second for as long as the
		// client runs.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// Each case starts one asynchronous query; what gets drawn is decided later in the
		// callback that receives its result.
		switch (searchtype) {
		case 1000000:
			// Plan 0 is drawn from the transit results here, while case 1000013 takes the plan
			// index from the extras.
			planindex = 0;
			((TextView) view.findViewById(R.id.tv_name)).setText(mBundle
					.getString("ename"));
			((TextView) view.findViewById(R.id.tv_addr)).setText(mBundle
					.getString("addr"));
			// Coordinates are passed longitude first, then latitude, for the start and then the
			// end; the plans come back in onQueryTrasitResult.
			blController.queryTrasit(mBundle.getString("lng1"),
					mBundle.getString("lat1"), mBundle.getString("lng2"),
					mBundle.getString("lat2"), "2");
			break;
		case 1000002:
			// Walks from the current location in MainApplication.mLatLng to the stop, and asks for
			// the lines that serve the stop named by "ename"; those names then overwrite tv_addr.
			LatLng pt1 = new LatLng(
					Double.parseDouble(mBundle.getString("lat2")),
					Double.parseDouble(mBundle.getString("lng2")));
			// 构造导航节点类
			PlanNode stNode = PlanNode.withLocation(MainApplication.mLatLng);
			PlanNode enNode = PlanNode.withLocation(pt1);
			mMKSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode)
					.to(enNode));
			blController.queryBuslineByBusstopName(mBundle.getString("ename"));
			break;
		case 1000003:
			// nBusline must have come from the extras, or getBusname throws. The stops arrive in
			// onQueryBusstopByBuslineSuccess.
			mHandler = new Handler();
			bsController.queryBusstopByBusline(nBusline.getBusname(), "1");
			// mPoiSearch is initialised at its declaration near the end of the class, so it
			// already exists when this branch runs.
			mPoiSearch.searchInCity(new PoiCitySearchOption().city(
					"南京").keyword(nBusline.getBusname()));
			// 设置定时，请求实时更新公交位置
			BusPositionRefreshRunnable runnable = new BusPositionRefreshRunnable(this);
			// 2 * 10000 ms delays the first live bus-position refresh by 20 seconds.
			mHandler.postDelayed(runnable, 2 * 10000);
			break;
		case 1000004:
			destPoint = new LatLng(mBundle.getDouble("lat"),
					mBundle.getDouble("lng"));
			// 构造导航节点类
			PlanNode stNode1 = PlanNode.withLocation(MainApplication.mLatLng);
			PlanNode enNode1 = PlanNode.withLocation(destPoint);
			// 发起步行设置
			mMKSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(stNode1).to(enNode1));
			break;
		case 1000013:
			// Chooses which plan in the transit result list onQueryTrasitResult draws; it must be
			// smaller than the number of plans returned.
			planindex = mBundle.getInt("planindex");
			blController.queryTrasit(mBundle.getString("lng1"),
					mBundle.getString("lat1"), mBundle.getString("lng2"),
					mBundle.getString("lat2"), "2");
			break;

		default:
			break;
		}
	}

	/**
	 * Hides the bus line panel, the ordinary POI panel, the route panel and the showTv checkbox;
	 * only the result callbacks make a panel visible again.
	 */
	private void initView() {
		buslineview = view.findViewById(R.id.layout_buslinedetail);
		buslineview.setVisibility(View.GONE);
		ordinaryview = view.findViewById(R.id.layout_ordinarypoi_bottom);
		ordinaryview.setVisibility(View.GONE);
		layout_rout = view.findViewById(R.id.layout_rout);
		layout_rout.setVisibility(View.GONE);
		showTv = (CheckBox) view.findViewById(R.id.showTv);
		showTv.setVisibility(View.GONE);
		ll_showdetail = view.findViewById(R.id.ll_showdetail);
		iv_zoomin = (ImageView) view.findViewById(R.id.iv_zoomin);
		iv_zoomout = (ImageView) view.findViewById(R.id.iv_zoomout);
		iv_myloc = (ImageView) view.findViewById(R.id.iv_myloc);
		setlistener();
	}

	/**
	 * All three map buttons use this fragment as their listener, so onClick tells them apart by
	 * view id.
	 */
	private void setlistener() {

		iv_zoomin.setOnClickListener(this);
		iv_zoomout.setOnClickListener(this);
		iv_myloc.setOnClickListener(this);
	}

	/**
	 * The cast throws ClassCastException if the host activity does not implement MyListener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myListener = (MyListener) activity;
	}

	/**
	 * The zoom buttons step the map one zoom level with an animation. The location button asks for
	 * a fresh fix. ll_showdetail acts only for searchtype 1000002: it sets a global flag and then
	 * asks the host to show the map fragment.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_showdetail:
			if (mBundle.getInt("searchtype") == 1000002) {
				MainApplication.SHOWDETAIL = true;
				myListener.showMapFg();
			}
			break;
		case R.id.iv_zoomin:
			MapStatusUpdate mapzoomin = MapStatusUpdateFactory.zoomIn();
			mBaiduMap.animateMapStatus(mapzoomin);
			break;
		case R.id.iv_zoomout:
			MapStatusUpdate mapzoomout = MapStatusUpdateFactory.zoomOut();
			mBaiduMap.animateMapStatus(mapzoomout);
			break;
		case R.id.iv_myloc:
			isFirst = true;
			mLocClient.requestLocation();
			break;
		default:
			break;
		}

	}

	/**
	 * The controller callback interfaces require this method and the other empty ones; their
	 * results are not used here.
	 */
	@Override
	public void onQueryBuslineByNameSuccess(List<Busline> points) {

	}

	/**
	 * Joins the names of the lines with ";" into tv_addr, so lines "1" and "2" give "1;2". A null
	 * or empty list returns early and keeps the address set in initMap.
	 */
	@Override
	public void onQueryBuslineByBusstopSuccess(List<Busline> points) {
		if (points == null || points.size() == 0) {
			return;
		}
		TextView addressText = (TextView) view.findViewById(R.id.tv_addr);
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < points.size(); i++) {
			sb.append(points.get(i).getBusname());
			if (i < points.size() - 1) {
				sb.append(";");
			}
		}
		addressText.setText(sb.toString());

	}

	@Override
	public void onQueryBuslineByAreaSuccess(List<Busline> points) {

	}

	@Override
	public void onQueryBuslineAndSite(List<Object> points) {
	}

	@Override
	public void onQueryBusstopByNameSuccess(List<Busstop> points) {

	}

	@Override
	public void onQueryBusstopByAreaSuccess(List<Busstop> points) {

	}

	/**
	 * Draws a marker for every stop of the line, pans the map to the stop nearest the current
	 * location, starts a driving search between each pair of neighbouring stops, and fills in the
	 * first and last stop names. It returns early on an empty list or once the fragment is
	 * detached.
	 */
	@Override
	public void onQueryBusstopByBuslineSuccess(List<Busstop> points) {
		if (points == null || points.size() == 0) {
			return;
		}
		if (this.getActivity() == null) {
			return;
		}
		stops = points;
		// 站点标注
		List<Marker> markers;
		// This local list shadows the markers field, so the stop markers are not removed when the
		// live bus markers refresh.
		markers = new ArrayList<Marker>();

		// The icon is a square of heightPixels / 23; on a 1920-pixel-high screen that is 83 pixels
		// a side.
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(this.getActivity().getResources(),
								R.drawable.ejt_busline_stop), dm.heightPixels
						/ 23, dm.heightPixels / 23));
		// 设置各站点的坐标信息
		LatLng pt;
		// Each entry pairs the distance to a stop, under "dist", with that stop's position in
		// points, under "index", so the order can be traced back after sorting.
		List<Map<String, Object>> stopDistances = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < points.size(); i++) {
			// Stop coordinates arrive as strings; text that is not numeric makes parseDouble
			// throw.
			pt = new LatLng(Double.parseDouble(points.get(i).getBlatitude()),
					Double.parseDouble(points.get(i).getBlongitude()));
			MarkerOptions option = new MarkerOptions().position(pt)
					.icon(bitmap).anchor(0.5f, 0.5f).perspective(true).zIndex(2);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			markers.add(marker);
			// Distance in metres between the stop and the current location held in
			// MainApplication.mLatLng.
			double dis = DistanceUtil.getDistance(pt, MainApplication.mLatLng);
			Map<String, Object> stopDistance = new HashMap<String, Object>();
			stopDistance.put("dist", dis);
			stopDistance.put("index", i);
			stopDistances.add(stopDistance);
		}
		// 将距离从小到大进行排序
		Collections.sort(stopDistances, new StopDistanceEntryComparator(this));
		// stopDistances is sorted by ascending distance, so entry 0 is the stop nearest the current
		// location. The map is animated to that one stop only.
		for (int i = 0; i < points.size(); i++) {
			// The index was stored as an Integer object, so it is turned back into text and parsed
			// to compare it with i.
			int index = Integer.parseInt(StringUtil
					.formatDbColumn(stopDistances.get(0).get("index")));
			if (i == index) {
				MapStatusUpdate msUpdate = MapStatusUpdateFactory
						.newLatLng(new LatLng(Double.parseDouble(points.get(i)
								.getBlatitude()), Double.parseDouble(points
								.get(i).getBlongitude())));
				mBaiduMap.animateMapStatus(msUpdate);
			}
		}
		// The click listener gets this list of stop markers, so it reacts to stop markers and not
		// to bus markers.
		mBaiduMap
				.setOnMarkerClickListener(new StopMarkerClickListener(this, markers));

		// 获取各站点为始发站、终点站的站点名以及公交线路的总路程
		TextView text_firststop = (TextView) view
				.findViewById(R.id.tv_firststop);
		TextView text_laststop = (TextView) view.findViewById(R.id.tv_laststop);
		ImageView text_switch = (ImageView) view.findViewById(R.id.iv_seswitch);
		Busstop stop1;
		// A stop whose type is "始发站" sets the first stop text and one whose type is "终点站" sets the
		// last; if several stops share a type, the later one wins.
		for (int i = 0; i < points.size(); i++) {
			stop1 = points.get(i);
			if (i < points.size() - 1) {
				Busstop stop2 = points.get(i + 1);
				// 构造请求参数
				PlanNode stNode1 = PlanNode.withLocation(new LatLng(Double
						.parseDouble(stop1.getBlatitude()), Double
						.parseDouble(stop1.getBlongitude())));
				PlanNode enNode1 = PlanNode.withLocation(new LatLng(Double
						.parseDouble(stop2.getBlatitude()), Double
						.parseDouble(stop2.getBlongitude())));
				// Each pair of neighbouring stops gets its own driving search, so n stops start
				// n-1 searches. Their results arrive through BusLineSegmentRouteListener.
				RoutePlanSearch mMKSearch1 = RoutePlanSearch.newInstance();
				mMKSearch1
						.setOnGetRoutePlanResultListener(new BusLineSegmentRouteListener(this));
				mMKSearch1.drivingSearch((new DrivingRoutePlanOption()).from(
						stNode1).to(enNode1));
			}
			if (stop1.getSitetype().equalsIgnoreCase("始发站")) {
				text_firststop.setText(stop1.getSitename());
			}
			if (stop1.getSitetype().equalsIgnoreCase("终点站")) {
				text_laststop.setText(stop1.getSitename());
			}
		}
		// 对始发站、终点站进行切换
		text_switch.setOnClickListener(new MapViewDirectionSwitchListener(this));

		// The panel is shown only after every overlay and label above has been set.
		buslineview.setVisibility(View.VISIBLE);
	}

	@Override
	public void onQueryBusNumByBuslineAndBusstop(Map<String, String> points) {

	}

	/**
	 * Replaces the live bus markers. Each bus gets a view inflated from ejt_layout_realtimebuspop
	 * that shows its time, and that view is rendered into the marker icon. The method returns
	 * early on an empty list or once the fragment is detached.
	 */
	@Override
	public void onQuerybusByBusline(List<Businfo> points) {
		if (points == null || points.size() == 0) {
			return;
		} else {
			if (this.getActivity() == null) {
				return;
			}
			// On each bus update, the markers from the previous update are removed and the list is
			// replaced, so only the latest positions stay on the map.
			if (markers.size() > 0 && mBaiduMap != null) {
				for (int i = 0; i < markers.size(); i++) {
					markers.get(i).remove();
				}
				markers = new ArrayList<Marker>();
			}
			// 添加公交车坐标
			LatLng pt;
			for (int i = 0; i < points.size(); i++) {
				pt = new LatLng(Double.parseDouble(points.get(i).getLatitude()),
						Double.parseDouble(points.get(i).getLongitude()));

				// density turns dp into pixels; the + 0.5f before the int cast rounds to the
				// nearest pixel.
				float density = this.getActivity().getResources()
						.getDisplayMetrics().density;

				View markerViewlayout = this
						.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.ejt_layout_realtimebuspop, null);
				TextView time = (TextView) markerViewlayout
						.findViewById(R.id.time);
				ImageView markerView = (ImageView) markerViewlayout
						.findViewById(R.id.bgimg);

				Bitmap markerUp = BitmapFactory.decodeResource(this
						.getActivity().getResources(),
						R.drawable.ejt_realbusoverlay);
				// The background is scaled to 80 x 30 dp; at density 3 that is 240.5 -> 240 by
				// 90.5 -> 90 pixels.
				markerView.setImageBitmap(BitmapHelper.resizeImage(markerUp,
						(int) (density * 80 + 0.5f),
						(int) (density * 30 + 0.5f)));

				String tstamp = points.get(i).getTstamp().substring(11);
				if (tstamp.indexOf("0") == 0) {
					tstamp = tstamp.substring(1);
				}
				// The text is everything from index 11 on; for a value laid out as a 10-character
				// date, a space and a time, that is the time.
				time.setText(points.get(i).getTstamp().substring(11));

				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						(int) (density * 80 + 0.5f),
						(int) (density * 27 + 0.5f));

				markerViewlayout.setLayoutParams(layoutParams);

				// fromView renders the inflated layout to a bitmap, so each marker carries its own
				// time text.
				BitmapDescriptor bitmap2 = BitmapDescriptorFactory
						.fromView(markerViewlayout);
				MarkerOptions option2 = new MarkerOptions().position(pt)
						.icon(bitmap2)
						.anchor((density * 80 + 0.5f) / 5, density * 27 + 0.5f)
						.perspective(true).zIndex(3);

				// z-index 3 puts bus markers above the stop markers (2) and below the trip start
				// and end markers (5).
				Marker marker = (Marker) mBaiduMap.addOverlay(option2);
				markers.add(marker);
			}
		}
	}

	@Override
	public void onQueryBusInfo(Businfo busInfo) {

	}

	@Override
	public void onQueryBusNumByLineSuccess(List<Busstop> points) {

	}

	/**
	 * Index of the plan drawn from the transit results, set in initMap.
	 */
	int planindex;
	boolean noTransit; // 已查过换乘，无方案
	/**
	 * setDAndT formats transit_time as seconds and transit_dist as metres; both start at zero.
	 */
	int transit_time = 0;
	int transit_dist = 0;

	/**
	 * Route summary panel, looked up in initView and shown only for searchtype 1000004 and
	 * 1000013.
	 */
	View layout_rout;

	// 绘制路线
	@Override
	public void onQueryTrasitResult(List<Map<String, Object>> points) {
		// With no plans, or once the fragment is detached, a walking route to point 2 is searched
		// instead and the method returns. Otherwise it draws the start and end markers, centres
		// the map, lists the steps of the chosen plan, and starts one walking search for each gap
		// around the steps, whose results feed the totals.
		if (points == null || points.size() == 0
				|| this.getActivity() == null) {
			// 没有换乘方案时步行到终点
			noTransit = true;
			LatLng endPoint = new LatLng(
					Double.parseDouble(mBundle.getString("lat2")),
					Double.parseDouble(mBundle.getString("lng2")));
			PlanNode startNode = PlanNode.withLocation(MainApplication.mLatLng);
			PlanNode endNode = PlanNode.withLocation(endPoint);
			mMKSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(startNode).to(endNode));
			return;
		}
		// 获取传递过来的始点、终点信息
		LatLng pt1 = new LatLng(Double.parseDouble(mBundle.getString("lat1")),
				Double.parseDouble(mBundle.getString("lng1")));
		LatLng pt2 = new LatLng(Double.parseDouble(mBundle.getString("lat2")),
				Double.parseDouble(mBundle.getString("lng2")));

		// Start and end icons are squares of widthPixels / 14; at 1080 pixels wide that is 77
		// pixels.
		BitmapDescriptor bitmapend = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(this.getActivity().getResources(),
								R.drawable.ejt_poi_end), dm.widthPixels / 14,
						dm.widthPixels / 14));
		BitmapDescriptor bitmapstart = BitmapDescriptorFactory
				.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
						.decodeResource(this.getActivity().getResources(),
								R.drawable.ejt_poi_start), dm.widthPixels / 14,
						dm.widthPixels / 14));

		// z-index 5 keeps the trip start and end markers above the stop and bus markers.
		MarkerOptions option1 = new MarkerOptions().position(pt1)
				.icon(bitmapstart).perspective(true).zIndex(5).anchor(0.5f, 0.5f);
		MarkerOptions option2 = new MarkerOptions().position(pt2)
				.icon(bitmapend).perspective(true).zIndex(5)
				.anchor(0.5f, 0.5f);

		mBaiduMap.addOverlay(option1);
		mBaiduMap.addOverlay(option2);

		ImageView routetype = (ImageView) view.findViewById(R.id.routetype);
		routetype.setImageResource(R.drawable.ejt_rout_bus_p);
		routetype.setOnClickListener(new RouteTypeClickListener(this));
		TextView name = (TextView) view.findViewById(R.id.tv_name);
		TextView snippet = (TextView) view.findViewById(R.id.tv_addr);

		// Types 1000000 and 1000002 centre on the destination and show the POI panel, types
		// 1000004 and 1000013 centre on the start and show the route panel, and 1000003 changes
		// nothing here.
		switch (searchtype) {
		case 1000000:
			MapStatusUpdate mapbar = MapStatusUpdateFactory.newLatLng(pt2);
			mBaiduMap.setMapStatus(mapbar);
			ordinaryview.setVisibility(View.VISIBLE);
			name.setText(mBundle.getString("ename"));
			snippet.setText(mBundle.getString("addr"));
			break;
		case 1000003:

			break;
		case 1000002:
			MapStatusUpdate mapbar1 = MapStatusUpdateFactory.newLatLng(pt2);
			mBaiduMap.setMapStatus(mapbar1);
			ordinaryview.setVisibility(View.VISIBLE);
			name.setText(mBundle.getString("ename"));
			ll_showdetail.setOnClickListener(this);
			break;
		case 1000004:
			MapStatusUpdate mapbar3 = MapStatusUpdateFactory.newLatLng(pt1);
			mBaiduMap.setMapStatus(mapbar3);
			layout_rout.setVisibility(View.VISIBLE);
			break;
		case 1000013:
			MapStatusUpdate mapbar2 = MapStatusUpdateFactory.newLatLng(pt1);
			mBaiduMap.setMapStatus(mapbar2);
			layout_rout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		TextView dis = (TextView) view.findViewById(R.id.tv_distance);
		TextView time = (TextView) view.findViewById(R.id.tv_plantime);
		// planindex must be within the list returned by the query, or get throws
		// IndexOutOfBoundsException.
		List<Map<String, Object>> listroutdetail = (List<Map<String, Object>>) points
				.get(planindex).get("routeInfoList");
		LinearLayout buslinedetail = (LinearLayout) layout_rout
				.findViewById(R.id.routedetail);
		TextView totalTime = (TextView) layout_rout.findViewById(R.id.tv_time);
		TextView totalDis = (TextView) layout_rout.findViewById(R.id.tv_dist);

		TextView plandt = (TextView) layout_rout.findViewById(R.id.tv_plan);
		// Stays hidden, but setDAndT still writes the total time into it.
		plandt.setVisibility(View.GONE);
		// Walk steps are removed in place, and i is stepped back so the element that shifts into
		// slot i is checked too. For [walk, bus, walk, rail] the result is [bus, rail]. This
		// changes the list held inside points.
		for (int i = 0; i < listroutdetail.size(); i++) {
			if (StringUtil.formatDbColumn(
					listroutdetail.get(i).get("vehicleType"))
					.equalsIgnoreCase("walk")) {
				listroutdetail.remove(i);
				i--;
			}
		}
		// Each row's text is vehicleType + lineName + ">"; for "bus" and "5" that is "bus5>".
		// Characters 0 to 3 are covered by the vehicle icon and the final ">" by an arrow icon.
		for (int i = 0; i < listroutdetail.size(); i++) {
			TextView step = new TextView(getActivity());
			step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			step.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			Map<String, Object> stepInfomap = listroutdetail.get(i);
			String lineName = StringUtil.formatDbColumn(stepInfomap
					.get("lineName"));
			String vehicleType = StringUtil.formatDbColumn(stepInfomap
					.get("vehicleType"));
			String str = vehicleType + lineName + ">";
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			Bitmap stepBitmap = null;
			// Bus steps also get markers at their start and end stops, sized widthPixels / 22,
			// which is 49 pixels on a 1080-pixel-wide screen.
			if (vehicleType.equalsIgnoreCase("bus")) {
				stepBitmap = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.ejt_rtb_switch);
				BitmapDescriptor bitmapstep = BitmapDescriptorFactory
						.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
								.decodeResource(getActivity().getResources(),
										R.drawable.ejt_buspoi),
								dm.widthPixels / 22, dm.widthPixels / 22));
				LatLng startPt = new LatLng(Double.parseDouble(StringUtil
						.formatDbColumn(stepInfomap.get("startSiteBlatitude"))),
						Double.parseDouble(StringUtil.formatDbColumn(stepInfomap
								.get("startSiteBlongitude"))));
				LatLng endPt = new LatLng(Double.parseDouble(StringUtil
						.formatDbColumn(stepInfomap.get("endSiteBlatitude"))),
						Double.parseDouble(StringUtil.formatDbColumn(stepInfomap
								.get("endSiteBlongitude"))));
				MarkerOptions option3 = new MarkerOptions().position(startPt)
						.icon(bitmapstep).perspective(true).anchor(0.5f, 0.5f);
				MarkerOptions option4 = new MarkerOptions().position(endPt)
						.icon(bitmapstep).perspective(true).anchor(0.5f, 0.5f);
				mBaiduMap.addOverlay(option3);
				mBaiduMap.addOverlay(option4);

			}
			// Rail steps are handled like bus steps but use the metro icon, both in the row and
			// for the map markers.
			if (vehicleType.equalsIgnoreCase("rail")) {
				stepBitmap = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.ejt_rtb_metro);
				BitmapDescriptor bitmapstep = BitmapDescriptorFactory
						.fromBitmap(BitmapHelper.resizeImage(BitmapFactory
								.decodeResource(getActivity().getResources(),
										R.drawable.ejt_rtb_metro),
								dm.widthPixels / 22, dm.widthPixels / 22));
				LatLng startPt = new LatLng(Double.parseDouble(StringUtil
						.formatDbColumn(stepInfomap.get("startSiteBlatitude"))),
						Double.parseDouble(StringUtil.formatDbColumn(stepInfomap
								.get("startSiteBlongitude"))));
				LatLng endPt = new LatLng(Double.parseDouble(StringUtil
						.formatDbColumn(stepInfomap.get("endSiteBlatitude"))),
						Double.parseDouble(StringUtil.formatDbColumn(stepInfomap
								.get("endSiteBlongitude"))));
				MarkerOptions option3 = new MarkerOptions().position(startPt)
						.icon(bitmapstep).perspective(true).anchor(0.5f, 0.5f);
				MarkerOptions option4 = new MarkerOptions().position(endPt)
						.icon(bitmapstep).perspective(true).anchor(0.5f, 0.5f);
				mBaiduMap.addOverlay(option3);
				mBaiduMap.addOverlay(option4);
			}
			if (vehicleType.equalsIgnoreCase("walk")) {
				stepBitmap = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.ejt_walk);
			}
			// The row icons are 20 sp squares; at scaledDensity 3 that is 60.5 -> 60 pixels.
			// setBounds is needed because an ImageSpan draws a drawable within its bounds.
			Drawable stepIcon = new BitmapDrawable(getActivity()
					.getResources(), BitmapHelper.resizeImage(stepBitmap, (int) (20
					* dm.scaledDensity + 0.5f), (int) (20 * dm.scaledDensity + 0.5f)));
			stepIcon.setBounds(0, 0, stepIcon.getIntrinsicWidth(),
					stepIcon.getIntrinsicHeight());
			Bitmap arrowBitmap = BitmapFactory.decodeResource(getActivity()
					.getResources(), R.drawable.ejt_arrow_right);
			Drawable routeicon = new BitmapDrawable(getActivity()
					.getResources(), BitmapHelper.resizeImage(arrowBitmap, (int) (20
					* dm.scaledDensity + 0.5f), (int) (20 * dm.scaledDensity + 0.5f)));
			routeicon.setBounds(0, 0, routeicon.getIntrinsicWidth(),
					routeicon.getIntrinsicHeight());
			style.setSpan(new ImageSpan(stepIcon), 0, vehicleType.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ImageSpan(routeicon), str.length() - 1,
					str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			step.setText(style);
			buslinedetail.addView(step);
			// Any text from the first "(" on is cut off before the stop lookup, so "K1(x)" becomes
			// "K1".
			String linename = StringUtil.formatDbColumn(stepInfomap
					.get("lineName"));
			if(linename.contains("(")){
				linename =  linename.substring(0, linename.indexOf("("));
			}
			String direction = StringUtil.formatDbColumn(stepInfomap
					.get("direction"));
			// Each step gets its own controller whose callback holds that step's data, its index
			// and the total views, so answers that come back out of order can still be matched to
			// their step.
			BusstopControllerInterface bsController = new BusstopController(
					new TransitStepStopsCallback(this, stepInfomap, totalTime,
							time, totalDis, dis, i, listroutdetail, vehicleType));
			bsController.queryBusstopByBusline(linename, direction);
		}
		// For each step, a walking leg runs from the trip start (for step 0) or from the previous
		// step's end stop to this step's start stop. The results go through
		// WalkLegRouteListener into the shown totals.
		for (int i = 0; i < listroutdetail.size(); i++) {
			// 获取公交路线总路程
			RoutePlanSearch mMKSearch1 = RoutePlanSearch.newInstance();
			LatLng stNode;
			// The first walk leg starts at the trip origin; later legs start at the previous
			// step's end stop.
			if (i == 0) {
				stNode = new LatLng(Double.parseDouble(mBundle.getString("lat1")),
						Double.parseDouble(mBundle.getString("lng1")));
			} else {
				stNode = new LatLng(Double.parseDouble(StringUtil
						.formatDbColumn(listroutdetail.get(i - 1).get(
								"endSiteBlatitude"))), Double
						.parseDouble(StringUtil.formatDbColumn(listroutdetail
								.get(i - 1).get("endSiteBlongitude"))));
			}
			LatLng enNode = new LatLng(Double.parseDouble(StringUtil
					.formatDbColumn(listroutdetail.get(i).get(
							"startSiteBlatitude"))), Double
					.parseDouble(StringUtil.formatDbColumn(listroutdetail.get(i)
							.get("startSiteBlongitude"))));
			// 构造导航节点类
			// 步行类
			PlanNode stNode1 = PlanNode.withLocation(stNode);
			PlanNode enNode1 = PlanNode.withLocation(enNode);
			mMKSearch1
					.walkingSearch((new WalkingRoutePlanOption())
							.from(stNode1).to(enNode1));
			// The listener is attached right after the search starts; the search result comes back
			// through it.
			mMKSearch1
					.setOnGetRoutePlanResultListener(new WalkLegRouteListener(
							this, totalTime, time, totalDis, dis));
		}
		// 获取公交总路程
		RoutePlanSearch mMKSearch1 = RoutePlanSearch.newInstance();
		// The last leg runs from the final step's end stop to the trip destination; listroutdetail
		// must still hold at least one step here, or get(-1) throws.
		LatLng stNode = new LatLng(Double.parseDouble(StringUtil
				.formatDbColumn(listroutdetail.get(listroutdetail.size() - 1).get(
						"endSiteBlatitude"))), Double
				.parseDouble(StringUtil.formatDbColumn(listroutdetail
						.get(listroutdetail.size() - 1).get("endSiteBlongitude"))));

		LatLng enNode = new LatLng(Double.parseDouble(mBundle.getString("lat2")),
				Double.parseDouble(mBundle.getString("lng2")));
		// 构造导航节点类
		// 步行类
		PlanNode stNode1 = PlanNode.withLocation(stNode);
		PlanNode enNode1 = PlanNode.withLocation(enNode);
		mMKSearch1
				.walkingSearch(
						(new WalkingRoutePlanOption())
								.from(stNode1).to(enNode1))
				;
		mMKSearch1
				.setOnGetRoutePlanResultListener(new LastWalkLegRouteListener(
						this, totalTime, time, totalDis, dis));

	}

	/**
	 * Writes the total time into totalTime and plandt, and the total distance into totalDis and
	 * dis, with the number shown in orange. For example, 45 gives "45秒", 125 gives 125 / 60 = 2
	 * and "2分钟", and 3600 still gives "60分钟". 3725 gives time1 "1" and time2 (3725 - 3600) / 60 =
	 * "2", so "1小时2分钟".
	 */
	final void setDAndT(TextView totalTime, TextView plandt,
			TextView totalDis, TextView dis) {
		String time;
		if (transit_time < 60) {
			time = String.valueOf(transit_time) + "秒";
			String time1 = String.valueOf(transit_time);
			SpannableString ss = new SpannableString(time);
			ss.setSpan(new ForegroundColorSpan(getActivity().getResources()
					.getColor(R.color.ejt_orange)), 0, time1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalTime.setText(ss);
			plandt.setText(ss);
		} else if (transit_time >= 60 && transit_time <= 3600) {
			time = transit_time / (60) + "分钟";
			String time1 = String.valueOf(transit_time / (60));
			SpannableString ss = new SpannableString(time);
			ss.setSpan(new ForegroundColorSpan(getActivity().getResources()
					.getColor(R.color.ejt_orange)), 0, time1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalTime.setText(ss);
			plandt.setText(ss);
		} else if (transit_time > 3600) {
			String time1 = String.valueOf(transit_time / 3600);
			String time2 = String
					.valueOf(((transit_time - (transit_time / 3600 * 3600)) / 60));
			time = transit_time / 3600 + "小时"
					+ (transit_time - (transit_time / 3600) * 3600) / 60
					+ "分钟";
			SpannableString ss = new SpannableString(time);
			ss.setSpan(new ForegroundColorSpan(getActivity().getResources()
					.getColor(R.color.ejt_orange)), 0, time1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The second orange span starts at time1.length() + 2 so it skips the two characters
			// of "小时"; for "1小时2分钟" it covers index 3 to 4, the "2".
			ss.setSpan(
					new ForegroundColorSpan(getActivity().getResources()
							.getColor(R.color.ejt_orange)),
					time1.length() + 2, time1.length() + 2 + time2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalTime.setText(ss);
			plandt.setText(ss);

		}
		float dist = transit_dist;
		String distance;
		// Over 1000 metres the value is shown in kilometres, so 2500 gives "2.5公里". Because dist
		// is a float, 1000 gives "1000.0米", and the orange span covers all of "1000.0".
		if (dist > 1000) {
			dist /= 1000f;
			distance = String.valueOf(dist) + "公里";
		} else {
			distance = String.valueOf(dist) + "米";
		}
		String distance1 = String.valueOf(dist);
		SpannableString ss1 = new SpannableString(distance);
		ss1.setSpan(new ForegroundColorSpan(getActivity().getResources()
				.getColor(R.color.ejt_orange)), 0, distance1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dis.setText(ss1);
		totalDis.setText(ss1);
	}

	/**
	 * Stops the location client and destroys the MapView; mLocClient is created in initMap, so
	 * this relies on onCreateView having run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocClient.stop();
		mMapView.onDestroy();
	}

	/**
	 * Forwards pause and resume to the MapView so the map view follows the fragment lifecycle.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * Initialised at its declaration, before onCreate, so case 1000003 in initMap can use it.
	 */
	private PoiSearch mPoiSearch = PoiSearch.newInstance();

	@Override
	public void onQeuryMetroSite(List<MetroSite> metroSite) {

	}

	/**
	 * The hosting activity implements this; showMapFg is called when ll_showdetail is tapped for
	 * searchtype 1000002.
	 */
	public interface MyListener {
		void showMapFg();
	}
}
