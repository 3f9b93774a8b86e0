/*
 * Shows one of several search results on a single list screen, chosen in onResume by the integer
 * "searchtype" extra of the hosting activity's intent: buses running on a line, lines passing a
 * stop, a walking route, or a transit plan. Android calls onCreate, onCreateView and onResume in
 * that order, and the code relies on it: onCreate builds the controller and route search,
 * onCreateView finds the views, and onResume starts the query. Results come back through the
 * controller callbacks and route-plan listeners, which fill lv_list, the busline header or the
 * routeplan container. Fields bls, bss, nBusline and bolAdapter carry state from a query to its
 * later callbacks.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.controller.bussline.BuslineController;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerCallback;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerInterface;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerCallback;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;
import com.norvitia.ejt.service.poisearch.adapter.BusstopOfBuslineAdapter;
import com.norvitia.ejt.service.realtimebus.adapter.BuslineListAdpater;
import com.norvitia.ejt.util.BitmapHelper;
import com.norvitia.ejt.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 查询列表
 */
public class ListViewFragment extends Fragment implements
		BuslineControllerCallback, BusstopControllerCallback {
	/**
	 * Root inflated in onCreateView; initView looks up every child view through it.
	 */
	private View view;
	ListView lv_list;
	/**
	 * Created in initView, shown on each onResume and dismissed when a result is drawn.
	 */
	ProgressDialog pd;
	/**
	 * Shared search for walking routes to a single target; its results go to the listener field.
	 * Transit legs and bus gaps use their own RoutePlanSearch instances instead.
	 */
	RoutePlanSearch mMKSearch;

	/**
	 * Adapter for the stops of a line; onQueryBusNumByBuslineAndBusstop refreshes it after writing
	 * arrival times into bss.
	 */
	BusstopOfBuslineAdapter bolAdapter;
	/**
	 * Stop picked in setAllBusData as the first after sorting with BusstopDistanceComparator; its
	 * site name is passed to the adapter.
	 */
	private Busstop nbybusstop;
	/**
	 * Sent as a string ("1") with every bus-count query for the line.
	 */
	int busDirection = 1;
	private Handler mHandler;// 使程序延迟的handler

	/**
	 * Extras of the hosting activity's intent, read in onCreate; every case in onResume and
	 * onQueryTrasitResult reads its keys.
	 */
	Bundle mBundle;
	// 步行路线头部
	View route;
	// 公交路线
	LinearLayout routeplan;
	// 线路详情
	private View busline;

	private DisplayMetrics dm;
	/**
	 * Lines through a stop; kept after a successful query so a later onResume redraws them without
	 * querying again.
	 */
	List<Busline> bls = new ArrayList<Busline>();

	/**
	 * Stops of nBusline with bus counts; onResume reuses them when non-empty, and the per-stop
	 * time callbacks update them in place.
	 */
	List<Busstop> bss = new ArrayList<Busstop>();
	Busline nBusline;
	Busstop nBusstop;

	/**
	 * Sends queries whose answers arrive on this fragment's callback methods.
	 */
	BuslineControllerInterface blController;
	private LatLng destPoint;
	/**
	 * Index of the plan to draw from the transit result list: 0 for searchtype 1000000, the
	 * "planindex" extra for 1000013.
	 */
	int planindex;
	/**
	 * Set when the transit query gave no plan and a plain walking route was requested instead.
	 */
	boolean noTransit; // 已查过换乘，无方案

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBundle = getActivity().getIntent().getExtras();
		// Needs getActivity(), which is attached by the time onCreate runs.
		initData();
	}

	/**
	 * Runs on every return to the fragment, so each case must cope with views and lists left from
	 * an earlier visit.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// pd is only created in initView; the null check covers a call before that.
		if (pd != null && !pd.isShowing()) {
			pd.show();
		}
		// Both headers start hidden; each case below shows the one it fills.
		busline.setVisibility(View.GONE);
		route.setVisibility(View.GONE);
		switch (mBundle.getInt("searchtype")) {

		// 查询符合该线路的所有车辆
		case 1000003:
			busline.setVisibility(View.VISIBLE);
			nBusline = mBundle.getParcelable("busline");
			// Queries only on the first visit; a non-empty bss from an earlier answer is redrawn
			// directly.
			if (bss == null || bss.size() <= 0) {
				blController.queryBusNumByBusline(nBusline.getBusname(),
						busDirection + "");
			} else {
				setAllBusData(bss);
			}
			break;

		// 查询经过该站点的线路，或规划到该站点的步行路线
		case 1000002:
			nBusstop = mBundle.getParcelable("busstop");
			try {
				// Clears route views left from a transit plan drawn on an earlier visit.
				routeplan.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The global flag chooses between listing the lines through the stop and walking to it
			// from the current location.
			if (MainApplication.SHOWDETAIL) {
				route.setVisibility(View.GONE);
				lv_list.setVisibility(View.VISIBLE);
				if (bls.size() > 0) {
					setBuslineData();
				} else {
					blController.queryBuslineByBusstopName(nBusstop
							.getSitename());
				}
			} else {
				// lat2/lng2 arrive as strings here, while case 1000004 reads doubles from
				// "lat"/"lng".
				double endlat = Double.parseDouble(mBundle.getString("lat2"));
				double endlng = Double.parseDouble(mBundle.getString("lng2"));
				LatLng endGeo = new LatLng(endlat, endlng);
				PlanNode pStart = PlanNode.withLocation(MainApplication.mLatLng);
				PlanNode pEnd = PlanNode.withLocation(endGeo);
				WalkingRoutePlanOption wOption = new WalkingRoutePlanOption()
						.from(pStart).to(pEnd);
				// The walking result is delivered to listener, registered on mMKSearch in
				// initData.
				mMKSearch.walkingSearch((wOption));
			}
			break;
		// 规划到指定经纬度的步行路线
		case 1000004:
			route.setVisibility(View.VISIBLE);
			destPoint = new LatLng(mBundle.getDouble("lat"),
					mBundle.getDouble("lng"));
			PlanNode pStart = PlanNode.withLocation(MainApplication.mLatLng);
			PlanNode pEnd = PlanNode.withLocation(destPoint);
			WalkingRoutePlanOption wOption = new WalkingRoutePlanOption()
					.from(pStart).to(pEnd);
			mMKSearch.walkingSearch((wOption));
			break;
		// 查询换乘方案
		case 1000000:
			route.setVisibility(View.VISIBLE);
			planindex = 0;
			// Longitude goes before latitude for each point; the last argument is the constant
			// "2".
			blController.queryTrasit(mBundle.getString("lng1"),
					mBundle.getString("lat1"), mBundle.getString("lng2"),
					mBundle.getString("lat2"), "2");
			break;

		// 查询换乘方案详情
		case 1000013:
			route.setVisibility(View.VISIBLE);
			planindex = mBundle.getInt("planindex");
			blController.queryTrasit(mBundle.getString("lng1"),
					mBundle.getString("lat1"), mBundle.getString("lng2"),
					mBundle.getString("lat2"), "2");
			break;
		}
	}

	/**
	 * Runs from onCreate; the listener field is already set because field initializers run in the
	 * constructor, before any lifecycle call.
	 */
	private void initData() {
		// 主线程的handler
		mHandler = new Handler();
		dm = getActivity().getResources().getDisplayMetrics();
		blController = new BuslineController(this);
		// 初始化RoutePlanSearch对象
		mMKSearch = RoutePlanSearch.newInstance();
		mMKSearch.setOnGetRoutePlanResultListener(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ejt_view_searchlistview, null);
		initView();
		return view;
	}

	private void initView() {
		pd = new ProgressDialog(getActivity());
		pd.setMessage("加载中...");
		routeplan = (LinearLayout) view.findViewById(R.id.routeplan);
		lv_list = (ListView) view.findViewById(R.id.lv_list);
		route = view.findViewById(R.id.layout_walkrout_head);
		busline = view.findViewById(R.id.layout_buslinedetail);
	}

	/**
	 * Initialized at construction so initData can register it before any search starts.
	 */
	OnGetRoutePlanResultListener listener = new WalkRouteDetailListener(this);

	@Override
	public void onQueryBuslineByNameSuccess(List<Busline> buslines) {
	}

	/**
	 * 显示符合查询字段的Busline数据
	 */
	private void setBuslineData() {
		// Does nothing when the fragment is detached, since the adapter needs a Context.
		if (getActivity() != null) {
			// Local adapter for lines; it shadows the field, which keeps the stop adapter for the
			// other mode.
			BuslineListAdpater bolAdapter = new BuslineListAdpater(
					getActivity(), bls);
			lv_list.setAdapter(bolAdapter);
			bolAdapter.notifyDataSetChanged();
			lv_list.setOnItemClickListener(new BuslineItemClickListener(this));
			if (pd != null) {
				pd.dismiss();
			}
			// 1秒
			mHandler.postDelayed(new NearestBusDistanceRunnable(this), 1000L);
		}
	}

	@Override
	public void onQueryBuslineByAreaSuccess(List<Busline> buslines) {
		buslines.size();
	}

	@Override
	public void onQueryBuslineByBusstopSuccess(List<Busline> buslines) {
		// A null or empty answer leaves bls and the current list unchanged.
		if (buslines == null || buslines.size() == 0) {
		} else {
			this.bls = buslines;
			setBuslineData();
		}
	}

	/**
	 * 显示符合查询字段的Busstop数据
	 */
	private void setAllBusData(final List<Busstop> bsslist) {
		// The passed list becomes bss, so later per-stop time callbacks update the same objects
		// the adapter shows.
		bss = bsslist;
		LatLng endGeo = MainApplication.mLatLng;
		List<Busstop> sortstopslist = new ArrayList<Busstop>();
		// The copy holds the same Busstop objects, so distances written here land on bss's
		// elements too; only the order differs.
		sortstopslist.addAll(bss);
		for (int i = 0; i < sortstopslist.size(); i++) {
			// Stops without valid coordinates keep whatever distance they already had and still go
			// through the sort.
			if (StringUtil.validate(sortstopslist.get(i).getBlatitude())
					&& StringUtil.validate(sortstopslist.get(i)
							.getBlongitude())) {
				LatLng geo = new LatLng(Double.parseDouble(sortstopslist.get(i)
						.getBlatitude()), Double.parseDouble(sortstopslist
						.get(i).getBlongitude()));
				// The distance from the current location is truncated to int, e.g. 152.7 becomes
				// 152.
				sortstopslist.get(i).setDistance(
						(int) DistanceUtil.getDistance(endGeo, geo));
			}
		}
		Collections.sort(sortstopslist, new BusstopDistanceComparator(this));
		// Both callers pass a non-empty list, so element 0 exists.
		nbybusstop = sortstopslist.get(0);

		// Clears the distances, used only to pick nbybusstop, before the list reaches the adapter.
		for (int i = 0; i < bss.size(); i++) {
			bss.get(i).setDistance(0);
		}
		TextView firststop = (TextView) busline.findViewById(R.id.tv_firststop);
		TextView laststop = (TextView) busline.findViewById(R.id.tv_laststop);
		ImageView imageView = (ImageView) busline
				.findViewById(R.id.iv_seswitch);

		// Fills the header from the stop types; if several stops share a type, the last one's name
		// is shown.
		for (int i = 0; i < bss.size(); i++) {
			Busstop bus = bss.get(i);
			if (bus.getSitetype().equalsIgnoreCase("始发站")) {
				firststop.setText(bus.getSitename());
			}
			if (bus.getSitetype().equalsIgnoreCase("终点站")) {
				laststop.setText(bus.getSitename());
			}
		}

		imageView.setOnClickListener(new ListViewDirectionSwitchListener(this));
		// 去掉分割线
		lv_list.setDividerHeight(0);
		if (pd != null) {
			pd.dismiss();
		}
		try {
			lv_list.removeViews(0, lv_list.getChildCount());
		} catch (Exception e) {
		}
		// 查询每个站点上的信息
		bolAdapter = new BusstopOfBuslineAdapter(bss, getActivity(),
				nbybusstop.getSitename());
		lv_list.setAdapter(bolAdapter);

		// Started after the adapter is set, using the bus counts just received in bss.
		calcBusDistance();

		// One query per stop; each answer arrives at onQueryBusNumByBuslineAndBusstop, which
		// matches it to a stop by site name.
		for (int i = 0; i < bss.size(); i++) {
			blController.queryBusNumByBuslineAndBusstop(nBusline.getBusname(),
					bss.get(i).getSitename(), busDirection + "");
		}
	}

	// 计算车辆之间的距离
	private void calcBusDistance() {
		// 首先找出有车的Busstop
		List<Integer> busstopnumList = new ArrayList<Integer>();
		// Indices are collected in ascending order.
		for (int i = 0; i < bss.size(); i++) {
			if (bss.get(i).getBuscount() > 0) {
				busstopnumList.add(i);
			}
		}
		if (busstopnumList.size() <= 0) {
			return;
		}
		// Example: five stops with buses at indices 1 and 4 start one driving search from stop 1
		// to stop 2; index 4 is the last stop and has no next stop. Since indices ascend, the last
		// stop can only be the final entry, so breaking there skips nothing else.
		for (int i = 0; i < busstopnumList.size(); i++) {
			int busstopindex = busstopnumList.get(i);// 有车站点的下标

			if (busstopindex == bss.size() - 1) {
				break;
			}
			// A new search per stop, so each result reaches a listener holding its own index.
			RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
			Busstop mstopbusstop = bss.get(busstopindex);
			Busstop nextstopbusstop = bss.get(busstopindex + 1);
			// The start uses this stop's Bslatitude/Bslongitude, the end the next stop's
			// Blatitude/Blongitude.
			routeSearch
					.drivingSearch(new DrivingRoutePlanOption()
							.from(PlanNode.withLocation(new LatLng(Double
									.parseDouble(mstopbusstop.getBslatitude()),
									Double.parseDouble(mstopbusstop
											.getBslongitude()))))
							.to(PlanNode.withLocation(new LatLng(Double
									.parseDouble(nextstopbusstop.getBlatitude()),
									Double.parseDouble(nextstopbusstop
											.getBlongitude())))));
			routeSearch.setOnGetRoutePlanResultListener(new BusToNextStopRouteListener(this, busstopindex));
		}
	}

	@Override
	public void onQueryBusstopByNameSuccess(List<Busstop> busstops) {
	}

	@Override
	public void onQueryBusstopByAreaSuccess(List<Busstop> list) {
	}

	@Override
	public void onQueryBusstopByBuslineSuccess(List<Busstop> bsslist) {
	}

	@Override
	public void onQueryBuslineAndSite(List<Object> result) {
	}

	@Override
	public void onQuerybusByBusline(List<Businfo> binfolist) {
	}

	@Override
	public void onQueryBusInfo(Businfo retbus) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onQueryBusNumByLineSuccess(List<Busstop> busstops) {
		if (busstops == null || busstops.size() == 0) {
		} else {
			// setAllBusData needs the activity for its adapter, so a detached fragment stops here.
			if (getActivity() == null) {
				return;
			}
			setAllBusData(busstops);
		}
	}

	@Override
	public void onQueryBusNumByBuslineAndBusstop(Map<String, String> searchResult) {
		if (searchResult == null) {
			return;
		} else {
			// Only stops with at least one bus are matched against "sitename", ignoring case.
			for (int i = 0; i < bss.size(); i++) {
				if (bss.get(i).getBuscount() > 0) {
					if (bss.get(i).getSitename()
							.equalsIgnoreCase(searchResult.get("sitename"))) {
						// Keeps the timestamp from index 11 on; a 19-character value keeps its
						// last 8 characters.
						bss.get(i).setLtime(searchResult.get("TSTAMP").substring(11));
					}
				}
			}
			// bss is the adapter's own list, so a refresh is enough.
			bolAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onQueryTrasitResult(List<Map<String, Object>> restransit) {
		// No plan, or a detached fragment, falls back to one walking route from the current
		// location to lat2/lng2, handled by listener.
		if (restransit == null
				|| (restransit.size() == 0 | getActivity() == null)) {
			// 步行路线规划
			noTransit = true;
			double endlat = Double.parseDouble(mBundle.getString("lat2"));
			double endlng = Double.parseDouble(mBundle.getString("lng2"));
			LatLng endGeo = new LatLng(endlat, endlng);
			PlanNode pStart = PlanNode.withLocation(MainApplication.mLatLng);
			PlanNode pEnd = PlanNode.withLocation(endGeo);
			mMKSearch.walkingSearch(new WalkingRoutePlanOption().from(pStart)
					.to(pEnd));
			return;
		} else {
			// Route header shown and list hidden, so only the plan is visible.
			route.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);

			// 显示路线信息
			routeplan.setVisibility(View.VISIBLE);
			if (pd != null) {
				pd.dismiss();
			}

			String start = "", end = "";
			// Labels for the two ends: the current location or the "sname" extra at the start, and
			// the stop name or "ename" extra at the end, by search type.
			switch (mBundle.getInt("searchtype")) {
			case 1000002:
				start = "我的位置";
				end = nBusstop.getSitename();
				break;
			case 1000000:
				start = "我的位置";
				end = mBundle.getString("ename");
				break;
			case 1000013:
				start = mBundle.getString("sname");
				end = mBundle.getString("ename");
				break;
			}

			LinearLayout routedetail = (LinearLayout) route
					.findViewById(R.id.routedetail);
			try {
				routeplan.removeAllViews();
				routedetail.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Takes the legs of the chosen plan; planindex must be within restransit.
			List<Map<String, Object>> routelist = (List<Map<String, Object>>) (restransit
					.get(planindex).get("routeInfoList"));

			// First pass: one summary line per leg, walking legs included.
			for (int j = 0; j < routelist.size(); j++) {
				TextView temp = new TextView(getActivity());
				temp.setGravity(Gravity.CENTER);
				temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				Map<String, Object> routestep = routelist.get(j);
				// 显示路线信息
				String servicename = StringUtil.formatDbColumn(routestep
						.get("lineName"));
				String servicetype = StringUtil.formatDbColumn(routestep
						.get("vehicleType"));
				// E.g. vehicle type "bus" and line "12" give "bus12>"; the spans below cover
				// characters 0-3 with the bus icon and 5-6 with the arrow.
				String formatname = servicetype + servicename + ">";
				SpannableStringBuilder stepText = new SpannableStringBuilder(
						formatname);
				// 根据交通方式选择图标
				Bitmap bm = null;
				if (servicetype.equalsIgnoreCase("bus")) {
					bm = BitmapFactory.decodeResource(getActivity()
							.getResources(), R.drawable.ejt_rtb_switch);
				}
				if (servicetype.equalsIgnoreCase("rail")) {
					bm = BitmapFactory.decodeResource(getActivity()
							.getResources(), R.drawable.ejt_rtb_metro);
				}
				if (servicetype.equalsIgnoreCase("walk")) {
					bm = BitmapFactory.decodeResource(getActivity()
							.getResources(), R.drawable.ejt_walk);
				}

				// Both images are resized by BitmapHelper to a twentieth of the screen width in
				// each dimension, e.g. 54 px on a 1080 px wide display.
				Drawable img = new BitmapDrawable(getActivity().getResources(),
						BitmapHelper.resizeImage(bm, dm.widthPixels / 20,
								dm.widthPixels / 20));
				// 必须setBounds才能看见图片
				img.setBounds(0, 0, img.getIntrinsicWidth(),
						img.getIntrinsicHeight());

				// 加载箭头图片
				bm = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.ejt_arrow_right);
				Drawable arraw = new BitmapDrawable(getActivity()
						.getResources(), BitmapHelper.resizeImage(bm,
						dm.widthPixels / 20, dm.widthPixels / 20));
				// 必须setBounds才能看见图片
				arraw.setBounds(0, 0, arraw.getIntrinsicWidth(),
						arraw.getIntrinsicHeight());
				// 用图片替换交通方式文字和末尾的">"
				stepText.setSpan(new ImageSpan(img), 0, servicetype.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				stepText.setSpan(new ImageSpan(arraw), formatname.length() - 1,
						formatname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 在TextView中显示图片
				temp.setText(stepText);
				routedetail.addView(temp);
			}

			// 显示路线信息
			View res = getActivity().getLayoutInflater().inflate(
					R.layout.ejt_layout_trasit_start, null);
			((TextView) res.findViewById(R.id.name)).setText(start);
			// Start label goes first, before any leg.
			routeplan.addView(res);

			// Drops walking legs in place; j is stepped back so the element moved into slot j is
			// checked too. E.g. [walk, bus, walk, rail] becomes [bus, rail]. This alters the list
			// held inside restransit.
			for (int j = 0; j < routelist.size(); j++) {
				Map<String, Object> temp = routelist.get(j);
				String servicetype = StringUtil.formatDbColumn(temp
						.get("vehicleType"));
				if (servicetype.equalsIgnoreCase("walk")) {
					routelist.remove(j);
					j--;
				}
			}

			// Second pass: for each remaining leg, a walk row then a bus or rail card.
			for (int j = 0; j < routelist.size(); j++) {
				Map<String, Object> temp = routelist.get(j);
				String servicetype = StringUtil.formatDbColumn(temp
						.get("vehicleType"));
				// 显示路线信息
				res = getActivity().getLayoutInflater().inflate(
						R.layout.ejt_layout_trasit_walk, null);
				final TextView walkview = (TextView) res
						.findViewById(R.id.walkdist);
				routeplan.addView(res);
				// A separate search per leg, so each result fills its own walkview; it shadows the
				// field.
				RoutePlanSearch mMKSearch = RoutePlanSearch.newInstance();
				// 计算步行距离
				LatLng pointA, pointB;
				// The first walk starts at lat1/lng1; later walks start at the previous leg's end
				// site.
				if (j == 0) {
					pointA = new LatLng(Double.parseDouble(mBundle
							.getString("lat1")), Double.parseDouble(mBundle
							.getString("lng1")));
				} else {
					pointA = new LatLng(
							Double.parseDouble(StringUtil
									.formatDbColumn(routelist.get(j - 1).get(
											"endSiteBlatitude"))),
							Double.parseDouble(StringUtil
									.formatDbColumn(routelist.get(j - 1).get(
											"endSiteBlongitude"))));
				}
				// Each walk ends at this leg's start site.
				pointB = new LatLng(Double.parseDouble(StringUtil
						.formatDbColumn(routelist.get(j).get(
								"startSiteBlatitude"))),
						Double.parseDouble(StringUtil
								.formatDbColumn(routelist.get(j).get(
										"startSiteBlongitude"))));
				PlanNode pStart = PlanNode.withLocation(pointA);
				PlanNode pEnd = PlanNode.withLocation(pointB);
				mMKSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(pStart).to(pEnd));
				mMKSearch
						.setOnGetRoutePlanResultListener(new WalkLegDistanceListener(this, walkview));

				// Bus and rail cards show the same leg fields: line name, start site, "distance"
				// in the direction view, end site.
				if (servicetype.equalsIgnoreCase("bus")) {
					// 显示路线信息
					res = getActivity().getLayoutInflater().inflate(
							R.layout.ejt_layout_transit_bus, null);
					((TextView) res.findViewById(R.id.linename))
							.setText(StringUtil.formatDbColumn(temp
									.get("lineName")));
					((TextView) res.findViewById(R.id.startstop))
							.setText(StringUtil.formatDbColumn(temp
									.get("startSiteName")));
					((TextView) res.findViewById(R.id.direction))
							.setText(StringUtil.formatDbColumn(temp
									.get("distance")));
					((TextView) res.findViewById(R.id.endstop))
							.setText(StringUtil.formatDbColumn(temp
									.get("endSiteName")));
					routeplan.addView(res);
				}

				if (servicetype.equalsIgnoreCase("rail")) {
					// 显示路线信息
					res = getActivity().getLayoutInflater().inflate(
							R.layout.ejt_layout_transit_metro, null);
					((TextView) res.findViewById(R.id.linename))
							.setText(StringUtil.formatDbColumn(temp
									.get("lineName")));
					((TextView) res.findViewById(R.id.startstop))
							.setText(StringUtil.formatDbColumn(temp
									.get("startSiteName")));
					((TextView) res.findViewById(R.id.direction))
							.setText(StringUtil.formatDbColumn(temp
									.get("distance")));
					((TextView) res.findViewById(R.id.endstop))
							.setText(StringUtil.formatDbColumn(temp
									.get("endSiteName")));
					routeplan.addView(res);
				}
			}
			// 显示路线信息
			res = getActivity().getLayoutInflater().inflate(
					R.layout.ejt_layout_trasit_walk, null);
			final TextView endwalkview = (TextView) res
					.findViewById(R.id.walkdist);
			routeplan.addView(res);
			// The final walk runs from the last remaining leg's end site to lat2/lng2.
			LatLng pointA = new LatLng(Double.parseDouble(StringUtil
					.formatDbColumn(routelist.get(routelist.size() - 1).get(
							"endSiteBlatitude"))),
					Double.parseDouble(StringUtil.formatDbColumn(routelist
							.get(routelist.size() - 1).get(
									"endSiteBlongitude"))));

			LatLng pointB = new LatLng(Double.parseDouble(mBundle
					.getString("lat2")), Double.parseDouble(mBundle
					.getString("lng2")));
			PlanNode pStart = PlanNode.withLocation(pointA);
			PlanNode pEnd = PlanNode.withLocation(pointB);
			// Its own search, so the result goes only to endwalkview.
			RoutePlanSearch mMKSearch = RoutePlanSearch.newInstance();

			mMKSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(pStart).to(pEnd));

			mMKSearch
					.setOnGetRoutePlanResultListener(new LastWalkLegDistanceListener(this, endwalkview));

			// 显示路线信息
			res = getActivity().getLayoutInflater().inflate(
					R.layout.ejt_layout_trasit_end, null);
			((TextView) res.findViewById(R.id.name)).setText(end);
			// End label closes the plan.
			routeplan.addView(res);
		}
	}

	@Override
	public void onQeuryMetroSite(List<MetroSite> metrosites) {
	}
}
