/*
 * Shows bus stops near the device, sorted by walking distance, and lets the user search stops by
 * name. onCreate starts Baidu location, and MyLocationListener stores the fix in mll, saves it to
 * "mylastloc" preferences, asks BusstopController for stops in a "0.01" area, creates mHandler and
 * stops location updates. Area results are appended to busstops, and each stop gets a CalcDist
 * walking-route search. Once no stop has distance 0, DISTANCE_OK reaches mHandler, which sorts the
 * list and shows it through setListData. Text in the search box arms the search button, whose name
 * results are grouped per site, while emptying the box brings back the nearby list.
 */
package com.norvitia.ejt.service.realtimebus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.controller.busstop.BusstopController;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerCallback;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;
import com.norvitia.ejt.service.poisearch.activity.MapAndListActivity;
import com.norvitia.ejt.service.realtimebus.adapter.BusstopListAdapter;
import com.norvitia.ejt.service.realtimebus.adapter.SearchStopListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BusStopFragment extends Fragment implements OnClickListener, BusstopControllerCallback{

	EditText et_search;
	private LayoutInflater inflater;
	private View view;
	private ListView lv_busStops;
	ImageView iv_clear;
	/**
	 * Message code for a pending name search; searchBusStop keeps at most one of these queued.
	 */
	private final static int SEARCH_BUSSTOP = 0;
	// 公交站点结果列表
	private BusstopListAdapter bslAdapter;
	BusstopController bsController;
	ProgressBar pbar;
	// 保存搜索关键字
	String keyword;
	Button btn_search;
	ProgressDialog pd;
	Handler mHandler;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener(this);
	/**
	 * Location from the latest fix; null until MyLocationListener receives one, and read by
	 * CalcDist and by both item-click handlers.
	 */
	LatLng mll;
	/**
	 * Message code posted by CalcDist once every stop in busstops has a distance.
	 */
	private static final int DISTANCE_OK = 111;
	/**
	 * Nearby stops gathered from area queries; a distance of 0 marks a stop whose walking route is
	 * not yet known.
	 */
	List<Busstop> busstops = new ArrayList<Busstop>();
	TextView cthint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 声明LocationClient类
		mLocationClient = new LocationClient(getActivity());
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A 1000 ms scan span makes the client report repeatedly, but MyLocationListener stops it
		// after the first non-null location; bd09ll gives the Baidu latitude/longitude that LatLng
		// and the route search use.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	@Override
	@SuppressLint("HandlerLeak")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// The controller is created before initView so the text watcher can query through it, with
		// this fragment receiving the callbacks.
		bsController = new BusstopController(this);
		view = this.inflater.inflate(R.layout.ejt_view_searchstops, null);
		initView();

		return view;
	}

    private void initView(){
    	// The dialog stays up until distances are sorted in DISTANCE_OK or an area query returns
    	// nothing.
    	pd = new ProgressDialog(getActivity());
		pd.setMessage("加载中...");
		if (pd != null) {
			pd.show();
		}
    	et_search = (EditText) view.findViewById(R.id.tv_search_stop);
		lv_busStops = (ListView) view.findViewById(R.id.lv_nbybusStops);
		iv_clear = (ImageView)view.findViewById(R.id.clear);
		pbar = (ProgressBar)view.findViewById(R.id.pbar);
		cthint = (TextView)view.findViewById(R.id.cthint);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		iv_clear.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit hides the spinner and the clear icon; only non-empty text shows the
				// icon again.
				pbar.setVisibility(View.GONE);
				iv_clear.setVisibility(View.INVISIBLE);
				keyword = s.toString();
				// Non-empty text rebinds the search button. The listener reads the keyword field
				// when clicked, so it searches the latest text. Until the first non-empty text the
				// button has no listener.
				if(keyword != null && keyword.length() > 0 && !keyword.equalsIgnoreCase("")){
					iv_clear.setVisibility(View.VISIBLE);					

					btn_search.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							iv_clear.setVisibility(View.GONE);
							pbar.setVisibility(View.VISIBLE);
							searchBusStop();
							InputMethodManager im =
								       (InputMethodManager)getActivity().getSystemService(
									       		Context.INPUT_METHOD_SERVICE );
							im.hideSoftInputFromWindow(et_search.getWindowToken(), 
										       		0);
						}
					});								
				} else {
					// Empty text returns to the nearby list: busstops is reused if filled,
					// otherwise the area is re-queried when a location is known or a new fix is
					// requested, with the dialog shown while waiting.
					cthint.setText("附近站点");
					if(busstops == null || busstops.size() <= 0){
						if(mll != null){
							bsController.queryBusstopByArea("0.01", String.valueOf(mll.latitude), String.valueOf(mll.longitude));
						} else {
							mLocationClient.requestLocation();
						}
						if (pd != null) {
							pd.show();
						}
					} else {
						setListData(busstops);
					}
				}
					
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
    }
    
    /**
     * Reuses one adapter and swaps in the new list; the click listener indexes the same list it
     * was given, so position N opens the Nth stop.
     */
    protected void setListData(final List<Busstop> busstops) {
		if (getActivity() != null) {

			if (bslAdapter == null) {
				bslAdapter = new BusstopListAdapter(getActivity(), busstops);
			} else {
				bslAdapter.setData(busstops);
			}
			lv_busStops.setAdapter(bslAdapter);
			bslAdapter.notifyDataSetChanged();
			lv_busStops.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Sends the current location as lat1/lng1, the tapped stop as lat2/lng2 and
					// the stop itself to MapAndListActivity; mll must already be set.
					MainApplication.SHOWDETAIL = true;
					Intent intent = new Intent(getActivity(),
							MapAndListActivity.class);

					Bundle bundle = new Bundle();
					bundle.putInt("searchtype", 1000002);
					bundle.putString("lng2", busstops.get(position)
							.getBlongitude());
					bundle.putString("lat2", busstops.get(position)
							.getBlatitude());
					bundle.putString("lng1", mll.longitude + "");// 当前定位经纬度
					bundle.putString("lat1", mll.latitude + "");// 当前定位经纬度

					bundle.putParcelable("busstop", busstops.get(position));
					bundle.putString("ename", busstops.get(position)
							.getSitename());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

		}
	}
 
	/**
	 * Queries at once when no location fix has created mHandler yet. Otherwise it debounces: a
	 * pending search is dropped and a new one is sent after 500 ms, so two clicks 200 ms apart
	 * send one query, 500 ms after the second.
	 */
	final void searchBusStop() {
		if (mHandler == null) {
			bsController.queryBusstopByName(keyword);
			return;
		}
		Message msg = new Message();
		msg.what = SEARCH_BUSSTOP;
		if (mHandler.hasMessages(SEARCH_BUSSTOP)) {
			mHandler.removeMessages(SEARCH_BUSSTOP);
		}
		mHandler.sendMessageDelayed(msg, 500);
	}

	@Override
	public void onQueryBusstopByNameSuccess(List<Busstop> busstops) {
		// An empty result leaves the list as it is and ends the progress bar.
		if(busstops == null || busstops.size() == 0 || getActivity() == null){
			pbar.setVisibility(View.GONE);
			iv_clear.setVisibility(View.VISIBLE);
			return;
		}
		// Groups rows by site name. Names are de-duplicated through map keys, then each site
		// collects its bus names separated by spaces and keeps the coordinates of its last
		// matching row. For rows A/1, A/2, B/3 the result is A with "1 2 " and B with "3 ", in
		// HashMap key order.
		final List<Map<String, String>> sites = new ArrayList<Map<String,String>>();
		Map<String, String> nsitenames = new HashMap<String, String>();
		for(int i=0;i<busstops.size();i++){
			Busstop bs = busstops.get(i);
			nsitenames.put(bs.getSitename(), bs.getSitename());
		}
		Set<String> snames = nsitenames.keySet();
		for(String sname:snames){
			StringBuffer buses = new StringBuffer();
			Map<String, String> site = new HashMap<String, String>();
			for(int i=0;i<busstops.size();i++){
				Busstop bs = busstops.get(i);
				if(bs.getSitename().equalsIgnoreCase(sname)){
					buses.append(bs.getBusname() + " ");
					site.put("lat", bs.getBlatitude());
					site.put("lng", bs.getBlongitude());
				}
			}
			site.put("sitename", sname);
			site.put("buses", buses.toString());
			sites.add(site);
		}
		cthint.setText("搜索结果");
		// The keyword goes to the adapter together with the grouped sites.
		SearchStopListAdapter ssAdapter = new SearchStopListAdapter(getActivity(), sites,keyword);
		lv_busStops.setAdapter(ssAdapter);
		ssAdapter.notifyDataSetChanged();
		pbar.setVisibility(View.GONE);
		iv_clear.setVisibility(View.VISIBLE);
		// Rebuilds a Busstop from the grouped site so the map screen gets the same extras as a tap
		// on the nearby list.
		lv_busStops.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MainApplication.SHOWDETAIL = true;
				Busstop busstop = new Busstop();
				busstop.setSitename(sites.get(position).get("sitename"));
				busstop.setBlatitude(sites.get(position).get("lat"));
				busstop.setBlongitude(sites.get(position).get("lng"));
				Intent intent = new Intent(getActivity(),
						MapAndListActivity.class);

				Bundle bundle = new Bundle();
				bundle.putInt("searchtype", 1000002);
				bundle.putString("lng2", busstop.getBlongitude());
				bundle.putString("lat2", busstop.getBlatitude());
				bundle.putString("lng1", mll.longitude + "");// 当前定位经纬度
				bundle.putString("lat1", mll.latitude + "");// 当前定位经纬度

				bundle.putParcelable("busstop", busstop);
				bundle.putString("ename", busstop.getSitename());
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		
	}

	@Override
	public void onQueryBusstopByBuslineSuccess(List<Busstop> busstops) {

	}

	@Override
	public void onQueryBusstopByAreaSuccess(List<Busstop> busstops) {
		// Results are appended rather than replacing earlier ones, and a CalcDist is started for
		// every index in the whole list, including stops already measured.
		if(busstops != null && busstops.size() != 0){
			this.busstops.addAll(busstops);
			for(int i=0;i<this.busstops.size();i++){
				// The constructor issues the walking search itself; the object is not stored here.
				CalcDist cd = new CalcDist(BusStopFragment.this,i);
			}
		} else if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * Runs one walking-route search from mll to the stop at index and writes the answer back into
	 * busstops at that same index.
	 */
	class CalcDist implements OnGetRoutePlanResultListener{

		private RoutePlanSearch mSearch;
		private int index;
		final BusStopFragment fragment;
		public CalcDist(BusStopFragment fragment,int index){
			this.fragment = fragment;
			this.index = index;
			mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(this);
			getdist();
		}
		
		private void getdist(){
			PlanNode sn = PlanNode.withLocation(fragment.mll);
			Busstop b = busstops.get(index);
			// Stop coordinates are stored as strings and parsed here, latitude first, then
			// longitude.
			PlanNode en = PlanNode.withLocation(new LatLng(Double.parseDouble(b.getBlatitude()),
					Double.parseDouble(b.getBlongitude())));
			mSearch.walkingSearch(new WalkingRoutePlanOption().from(sn).to(en));
		}
		
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult arg0) {
		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
			if (arg0 == null || arg0.getRouteLines() == null || arg0.getRouteLines().isEmpty()) {
				// No route found (e.g. standing at the stop): use the straight-line distance, at
				// least 1 since 0 means "not yet computed", so the list can still complete.
				Busstop b = busstops.get(index);
				b.setDistance(Math.max(1, (int) DistanceUtil.getDistance(fragment.mll, new LatLng(
						Double.parseDouble(b.getBlatitude()), Double.parseDouble(b.getBlongitude())))));
			} else {
				// Takes the distance of the first route line returned.
				busstops.get(index).setDistance(arg0.getRouteLines().get(0).getDistance());
			}
			// Each callback rescans the whole list and sends DISTANCE_OK only when no distance is
			// 0, so the list is shown only once every stop is measured.
			boolean isCalc = true;
			for(int i = 0;i < busstops.size();i++){
				if(busstops.get(i).getDistance() == 0){
					isCalc = false;
					break;
				}
			}
			
			if(isCalc){
				Message msg = new Message();
				msg.what = DISTANCE_OK;
				mHandler.sendMessage(msg);
			}
			
		}
		
	}
	
	
	
	@Override
	public void onQueryBusInfo(Businfo businfo) {

	}

	@Override
	public void onQeuryMetroSite(List<MetroSite> metroSites) {

	}
	
	
	public class MyLocationListener implements BDLocationListener {
		final BusStopFragment fragment;
		public MyLocationListener(BusStopFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MainApplication.mLatLng = mll;
				bsController.queryBusstopByArea("0.01", String
						.valueOf(mll.latitude), String.valueOf(mll.longitude));
				// A new handler is created on each fix; it runs queued name searches and, on
				// DISTANCE_OK, sorts and shows the nearby list.
				mHandler = new Handler(){
					
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case SEARCH_BUSSTOP:							
							bsController.queryBusstopByName(keyword);
							break;
						case DISTANCE_OK:
							// Ascending by distance: stops at 300 and 120 put 120 first.
							Collections.sort(busstops,new Comparator<Busstop>() {

								@Override
								public int compare(Busstop arg0,
										Busstop arg1) {
									return arg0.getDistance() - arg1.getDistance();
								}
							});
							if(pd != null){
								pd.dismiss();
							}
							setListData(busstops);
							break;
						}
					}
				};
				// 将获取到的经纬度信息保存
				if (getActivity() != null) {
					// Latitude and longitude are stored as strings under "lat" and "lng", only
					// while the fragment is attached to an activity.
					SharedPreferences sp = getActivity()
							.getSharedPreferences("mylastloc",
									Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("lat", String.valueOf(location
							.getLatitude()));
					editor.putString("lng", String.valueOf(location
							.getLongitude()));

					editor.commit();
				}
				// 当前定位到了以后，停止定位
				mLocationClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onClick(View v) {
		// Emptying the text also runs onTextChanged's empty branch, which restores the nearby
		// list.
		if(v.getId() == R.id.clear){
			et_search.setText("");
			InputMethodManager im =
				       (InputMethodManager)getActivity().getSystemService(
					       		Context.INPUT_METHOD_SERVICE );
			im.hideSoftInputFromWindow(et_search.getWindowToken(), 
						       		0);
			
		}
		
	}

}
