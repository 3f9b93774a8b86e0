/*
 * Plans a route between an origin and a destination, starting the origin as the device's current
 * location, and lists either transit plans or walking plans. onCreate starts a Baidu
 * LocationClient whose first fix fills in a missing end point, and the user can pick either end in
 * SearchActivity, with the picks returned through onActivityResult. Every change of an end point,
 * a swap or a radio choice goes through goSearchTransitRoute. It sends transit queries to
 * BuslineController, whose answer arrives in onQueryTrasitResult, and walking queries to
 * RoutePlanSearch, whose answer arrives in the anonymous listener. originPoint, destPoint and
 * switched are shared by all of these, and tapping a plan opens MapAndListActivity with them.
 */
package com.norvitia.ejt.search.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.controller.bussline.BuslineController;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerCallback;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerInterface;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.search.adapter.TransitRoutePlanListAdapter;
import com.norvitia.ejt.search.adapter.WalkingRoutePlanListAdapter;
import com.norvitia.ejt.service.poisearch.activity.MapAndListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteSearchActivity extends Activity implements OnClickListener, OnCheckedChangeListener,
		BuslineControllerCallback {

	private ImageView		iv_back;
	EditText				et_origin, et_destination;
	private RadioGroup		rg_routType;
	ListView				lv_routPlans_transit, lv_routPlans_walk;
	private ImageView		iv_switch;

	/**
	 * Created once in initData; its result listener is set again before every walking search.
	 */
	private RoutePlanSearch				mMKSearch;
	private BuslineControllerInterface	blController;
	ProgressDialog						progressDialog;

	LatLng	originPoint;		// 起点坐标
	LatLng	destPoint;		// 终点坐标
	/**
	 * Flips on each swap, so true means the two fields have traded places; the location callback
	 * and the walking-plan tap both read it to pick which end to use.
	 */
	boolean	switched	= false;

	/**
	 * Label shown in the origin field for the current location; onActivityResult compares the
	 * destination text against it to spot a duplicate.
	 */
	private String							myloc;
	private SpannableStringBuilder			myLocBuilder;
	private TransitRoutePlanListAdapter		tAdapter;
	/**
	 * Replaced by the controller's result list on every successful transit query.
	 */
	private ArrayList<Map<String, Object>>	transitData	= new ArrayList<Map<String, Object>>();
	
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	LatLng myLocation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocationClient = new LocationClient(this);     //声明LocationClient类
		
		mLocationClient.registerLocationListener(myListener);    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); 
		option.setCoorType("bd09ll");         //设置返回的定位结果坐标系
		option.setScanSpan(1000);      //定位请求间隔1000ms
		mLocationClient.setLocOption(option);
		// requestLocation is issued after start so a fix is asked for at once instead of waiting
		// for the first scan interval.
		mLocationClient.start();
		mLocationClient.requestLocation();
		// setContentView must come before initView because initView looks up every widget with
		// findViewById.
		initData();
		setContentView(R.layout.ejt_activity_search_rout);
		initView();
	}

	private void initData() {
		mMKSearch = RoutePlanSearch.newInstance();
		blController = new BuslineController(this);
	}

	private void initView() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		// Stays up until the location listener dismisses it on the first fix.
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		iv_back = (ImageView) findViewById(R.id.back);
		rg_routType = (RadioGroup) findViewById(R.id.rg_routType);
		et_origin = (EditText) findViewById(R.id.tv_origin);
		et_destination = (EditText) findViewById(R.id.tv_destination);

		lv_routPlans_transit = (ListView) findViewById(R.id.lv_routPlans_transit);
		lv_routPlans_walk = (ListView) findViewById(R.id.lv_routPlans_walk);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);

		// 设置起点：当前位置
		myloc = "我的位置";
		myLocBuilder = new SpannableStringBuilder(myloc);
		// The blue span covers the whole label; toString drops it, which is why the label
		// comparison in onActivityResult works on plain text.
		myLocBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ejt_blue)), 0, myloc.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_origin.setText(myLocBuilder);

		setListeners();
	}

	private void setListeners() {
		et_destination.setOnClickListener(this);
		et_origin.setOnClickListener(this);
		iv_switch.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		rg_routType.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.back) {
			finish();
		}

		if (id == R.id.tv_destination) {
			Intent intent = new Intent(RouteSearchActivity.this, SearchActivity.class);
			Bundle bundle = new Bundle();
			// Both fields open the same search screen; the "origin" flag and the request code
			// (1110 for origin, 1111 for destination) tell the result apart.
			bundle.putInt("searchtype", 1000005);
			bundle.putBoolean("origin", false);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1111);
		}

		if (id == R.id.tv_origin) {
			Intent intent = new Intent(RouteSearchActivity.this, SearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("searchtype", 1000005);
			bundle.putBoolean("origin", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1110);
		}

		if (id == R.id.iv_switch) {
			switchDest();
		}
	}


	/**
	 * With a destination set, both points and both texts are exchanged and a new search runs.
	 * Without one, the origin moves into the destination slot and the origin is left empty. For
	 * example, origin at the current location, no destination, switched false: destPoint takes the
	 * location, originPoint becomes null and switched becomes true. A second press moves it back.
	 */
	private void switchDest() {
		
		// 交换起点和终点
		if (destPoint != null) {
			LatLng p = new LatLng(0, 0);
			if (!switched) {
				p = originPoint;
				originPoint = destPoint;
				destPoint = p;
				Editable txt = et_origin.getText();
				et_origin.setText(et_destination.getText());
				et_destination.setText(txt);
				// Re-runs the query so the lists match the exchanged ends; the two branches differ
				// only in the new value of switched.
				goSearchTransitRoute();
				switched = true;
			} else {
				p = originPoint;
				originPoint = destPoint;
				destPoint = p;
				Editable txt = et_origin.getText();
				et_origin.setText(et_destination.getText());
				et_destination.setText(txt);
				goSearchTransitRoute();
				switched = false;
			}
		} else {
			if (!switched) {
				destPoint = originPoint;
				originPoint = null;
				et_destination.setText(et_origin.getText());
				et_origin.setText("");
				switched = true;
			} else {
				originPoint = destPoint;
				destPoint = null;
				et_origin.setText(et_destination.getText());
				et_destination.setText("");
				switched = false;
			}
		}
	}

	/**
	 * Does nothing until both points exist. The bus query takes longitude before latitude for each
	 * point, as decimal strings.
	 */
	private void goSearchTransitRoute() {
		if (destPoint != null && originPoint != null) {
			if (rg_routType.getCheckedRadioButtonId() == R.id.rbt_rout_bus)
				blController.queryTrasit(originPoint.longitude + "", originPoint.latitude + "",
						destPoint.longitude + "", destPoint.latitude + "", "2");
			if (rg_routType.getCheckedRadioButtonId() == R.id.rbt_rout_walk) {
				// Checks the group's second child before searching; if that changes the checked
				// button, onCheckedChanged runs this method again.
				rg_routType.check(rg_routType.getChildAt(1).getId());
				PlanNode stNode = PlanNode.withLocation(originPoint);
				PlanNode enNode = PlanNode.withLocation(destPoint);
				// Setting the listener before each walkingSearch makes sure the result reaches
				// this screen's handler.
				mMKSearch.setOnGetRoutePlanResultListener(listener);
				mMKSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && requestCode == 1110) {

			// Coordinates are read even when the user chose the current location, and originPoint
			// is then set from them.
			double lat = data.getExtras().getDouble("lat");
			double lng = data.getExtras().getDouble("lng");

			boolean isMyLoc = data.getExtras().getBoolean("origin");

			if (isMyLoc) {
				// Clears a destination that shows the location label too, so the label never
				// appears at both ends; switched is reset because the layout is back to the
				// default.
				if (et_destination.getText().toString().equalsIgnoreCase(String.valueOf(myloc))) {
					et_destination.setText("");
					destPoint = null;
					switched = false;
				}
				et_origin.setText(myLocBuilder);
				Toast.makeText(RouteSearchActivity.this, "请选择终点", Toast.LENGTH_SHORT).show();
			} else {
				et_origin.setText(data.getExtras().getString("ename"));
			}
			originPoint = new LatLng(lat, lng);
			goSearchTransitRoute();
		}
		// The destination pick only replaces the text and point, then retries the search.
		if (resultCode == Activity.RESULT_OK && requestCode == 1111) {

			double lat = data.getExtras().getDouble("lat");
			double lng = data.getExtras().getDouble("lng");

			et_destination.setText(data.getExtras().getString("ename"));
			destPoint = new LatLng(lat, lng);
			goSearchTransitRoute();
		}

	}

	// 步行路线规划
	OnGetRoutePlanResultListener	listener	= new OnGetRoutePlanResultListener() {

													@Override
													public void onGetTransitRouteResult(TransitRouteResult result) {
													}

													@Override
													public void onGetDrivingRouteResult(DrivingRouteResult result) {
													}

													@Override
													public void onGetWalkingRouteResult(WalkingRouteResult result) {
														// A null result or null route list is ignored, so
														// the list currently shown is left as it is.
														if (result == null || result.getRouteLines() == null) {
														} else {
															lv_routPlans_transit.setVisibility(View.GONE);
															lv_routPlans_walk.setVisibility(View.VISIBLE);
															List<WalkingRouteLine> routeLines = result.getRouteLines();
															WalkingRoutePlanListAdapter pAdapter = new WalkingRoutePlanListAdapter(
																	RouteSearchActivity.this, routeLines);

															lv_routPlans_walk.setAdapter(pAdapter);
															
															lv_routPlans_walk.setOnItemClickListener(new OnItemClickListener() {

																@Override
																public void onItemClick(AdapterView<?> parent, View view,
																		int position, long id) {
																	Intent intent = new Intent(RouteSearchActivity.this,
																			MapAndListActivity.class);
																	// Both ends are still checked because a swap or a
																	// new pick can clear one end after the list was
																	// filled.
																	if (originPoint == null || destPoint == null)
																		return;
																	Bundle bundle = new Bundle();
																	bundle.putInt("searchtype",
																			1000004);
																	// Only one point is sent: the destination normally,
																	// or the origin when the fields have been swapped.
																	if(!switched){
																		bundle.putDouble("lat",destPoint.latitude);
																		bundle.putDouble("lng",destPoint.longitude);
																	}else{
																		bundle.putDouble("lat",originPoint.latitude);
																		bundle.putDouble("lng",originPoint.longitude);
																	}
																	intent.putExtras(bundle);
																	startActivity(intent);
																}
															});
														}
													}
												};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * These controller callbacks are not used by this screen; only onQueryTrasitResult handles a
	 * query it sends.
	 */
	@Override
	public void onQueryBuslineByNameSuccess(List<Busline> allBusline) {
	}

	@Override
	public void onQueryBuslineByBusstopSuccess(List<Busline> allBusline) {
	}

	@Override
	public void onQueryBuslineByAreaSuccess(List<Busline> allBusline) {
	}

	@Override
	public void onQueryBuslineAndSite(List<Object> buslineAndStie) {
	}

	@Override
	public void onQueryBusNumByBuslineAndBusstop(Map<String, String> buslineAndBusstop) {
	}

	@Override
	public void onQueryBusNumByLineSuccess(List<Busstop> buslineAndStie) {
	}

	@Override
	public void onQuerybusByBusline(List<Businfo> buslinesBus) {
	}

	// 公交路线规划
	@Override
	public void onQueryTrasitResult(List<Map<String, Object>> res) {
		if ((res == null) || (res.size() == 0) || this == null) {
			// An empty or null transit answer switches the radio group to its second child, which
			// can start a walking search through onCheckedChanged.
			rg_routType.check(rg_routType.getChildAt(1).getId());
		} else {
			lv_routPlans_walk.setVisibility(View.GONE);
			lv_routPlans_transit.setVisibility(View.VISIBLE);
			// The cast requires the controller to deliver an ArrayList; any other List type throws
			// ClassCastException here.
			transitData = (ArrayList<Map<String, Object>>) res;
			tAdapter = new TransitRoutePlanListAdapter(transitData, this);
			lv_routPlans_transit.setAdapter(tAdapter);
			lv_routPlans_transit.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (originPoint == null || destPoint == null)
						return;
					Intent intent = new Intent(RouteSearchActivity.this, MapAndListActivity.class);
					Bundle bundle = new Bundle();
					// The tapped position is passed as planindex, together with both points as
					// strings and the trimmed field texts as sname and ename.
					bundle.putInt("planindex", position);
					bundle.putInt("searchtype", 1000013);
					bundle.putString("lat1", originPoint.latitude + "");
					bundle.putString("lng1", originPoint.longitude + "");
					bundle.putString("lat2", destPoint.latitude + "");
					bundle.putString("lng2", destPoint.longitude + "");
					bundle.putString("sname", et_origin.getText().toString().trim());
					bundle.putString("ename", et_destination.getText().toString().trim());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any radio change re-runs the search for the newly checked route type, using the current
		// points.
		goSearchTransitRoute();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null)
			{
				// The first non-null fix fills the unset end showing the current location, is published to
				// MainApplication.mLatLng and saved as strings under "mylastloc"; the client is
				// then stopped, so the 1000 ms scan span yields only one fix per activity start.
				myLocation = (MainApplication.mLatLng = new LatLng(location.getLatitude(),
						location.getLongitude()));
				// A point the user already picked or swapped in is kept.
				if (!switched && originPoint == null)
					originPoint = myLocation;
				else if (switched && destPoint == null)
					destPoint = myLocation;
				// Dismissing on the first fix ends the loading state that initView started.
				if(progressDialog!=null)
				progressDialog.dismiss();
				
				if(RouteSearchActivity.this!=null){
				// Saved with commit, which writes synchronously, so the stored fix is persisted
				// before the client is stopped.
				SharedPreferences preferences = getSharedPreferences("mylastloc", MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString("lat", location.getLatitude() + "");
				edit.putString("lng", location.getLongitude() + "");
				edit.commit();
				}
				mLocationClient.stop();

			}

		}
		
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
		}
}
