/*
 * Shows one subway station: its name, address and four facility icons, a Baidu map marker at its
 * coordinates, and four tabs switching between the list of lines through it, its exits and the
 * map. onCreate creates siteMap before initView sends request 279, and setLocationOption assigns
 * mBaiduMap before showPoint draws on it, so that order must be kept. The line list comes from
 * request 279 at startup and the exit list from request 278, sent on the first tap of the exits
 * tab; onPostHandle builds the adapter for each result. The MapView follows the activity lifecycle
 * through the pause, resume and destroy overrides.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.subway.ResSubwayLineEntityList;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayExit;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySiteExitList;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySiteList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter.NewSubwayGroupAdapter;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter.SubwayExitAdapter;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter.SubwayGroupAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubwayPointActivity extends BaseActivity implements
		View.OnClickListener {

	private MapView mMapView = null; // 地图view

	private RelativeLayout btn_left;
	private RadioButton lab_line, lab_exit, lab_map, lab_change;
	private ExpandableListView point_list;
	private ListView exit_list;

	private ImageView show_dialog, subway_share;
	private ImageView ico_shop, ico_cash, ico_atm, ico_wc;
	private TextView line_site_name, line_address;

	private TextView titleName;

	private BaiduMap mBaiduMap;
	private TextView subway_line_name;

	private Context context;
	private Intent intent;

	private IpHttpManager http;
	private SubwaySite subwaySite;

	private SubwayGroupAdapter subwayGroupAdapter;// 换乘列表适配器
	private NewSubwayGroupAdapter newsubwayGroupAdapter;

	/**
	 * Group titles for point_list, index-aligned with the server's list of lines.
	 */
	private String[] groupName;
	/**
	 * Sites of each line through this station, keyed by line name; cleared and refilled on each
	 * 279 result.
	 */
	private Map<String, List<SubwaySite>> siteMap;

	private SubwayExitAdapter subwayExitAdapter;
	private List<SubwayExit> subwayExitList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subway_point);
		context = SubwayPointActivity.this;
		intent = getIntent();
		siteMap = new HashMap<String, List<SubwaySite>>();
		initView();
		setListener();
		setLocationOption();
		showPoint();
	}

	/**
	 * Takes the map from mMapView, so it must run after initView has found the view; turns on the
	 * my-location layer that onDestroy turns off.
	 */
	private void setLocationOption() {
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
	}

	@Override
	protected void onPause() {
		// Baidu's MapView must receive the activity's lifecycle calls; each forward is skipped
		// once mMapView is null.
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Turns off the location layer before the map view is destroyed, then clears mMapView so
		// the null checks in onPause and onResume skip it.
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}

		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

	/**
	 * Clears earlier overlays, then centres the map on the station at zoom 18 and adds one marker
	 * with z-index 9. The coordinates are strings parsed with Double.parseDouble, so "32.05" works
	 * while a non-numeric value throws NumberFormatException.
	 */
	private void showPoint() {
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		BitmapDescriptor point = BitmapDescriptorFactory
				.fromResource(R.drawable.subway_site);
		LatLng LatLng = new LatLng(Double
				.parseDouble(subwaySite.getLatitude()), Double
				.parseDouble(subwaySite.getLongitude()));
		OverlayOptions option = new MarkerOptions().position(LatLng).icon(point).zIndex(9);
		MapStatus mapStatus = new MapStatus.Builder().target(LatLng).zoom(18)
				.build();
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
		mBaiduMap.setMapStatus(update);
		mBaiduMap.addOverlay(option);
	}

	/**
	 * A facility icon is shown only when its flag equals "1"; any other string hides it. equals is
	 * called on the flag itself, so each flag must be non-null.
	 */
	private void initSetData() {
		titleName.setText(subwaySite.getSiteDetailName());
		titleName.setTextColor(getResources().getColor(
				R.color.report_home_cell));
		line_site_name.setText(subwaySite.getSiteDetailName());
		line_address.setText(subwaySite.getSiteAddress());
		if (subwaySite.getIsSendticket().equals("1")) {
			ico_shop.setVisibility(View.VISIBLE);
		} else {
			ico_shop.setVisibility(View.GONE);
		}
		if (subwaySite.getIsRecharge().equals("1")) {
			ico_cash.setVisibility(View.VISIBLE);
		} else {
			ico_cash.setVisibility(View.GONE);
		}
		if (subwaySite.getIsCashMachine().equals("1")) {
			ico_atm.setVisibility(View.VISIBLE);
		} else {
			ico_atm.setVisibility(View.GONE);
		}
		if (subwaySite.getIsToilet().equals("1")) {
			ico_wc.setVisibility(View.VISIBLE);
		} else {
			ico_wc.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires the intent to carry a SubwaySite under "subwaysite"; initSetData and the request
	 * below read it directly. Request 279 sends the station's coordinates, id and name, and its
	 * result fills the line list.
	 */
	private void initView() {
		http = new IpHttpManager(getApplicationContext(), mHandler, this);
		mMapView = (MapView) findViewById(R.id.point_map);

		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		subway_share = (ImageView) findViewById(R.id.subway_share);
		titleName = (TextView) findViewById(R.id.title_name);
		lab_line = (RadioButton) findViewById(R.id.lab_line);
		lab_exit = (RadioButton) findViewById(R.id.lab_exit);
		lab_map = (RadioButton) findViewById(R.id.lab_map);
		lab_change = (RadioButton) findViewById(R.id.lab_change);
		line_site_name = (TextView) findViewById(R.id.line_site_name);
		line_address = (TextView) findViewById(R.id.line_address);
		ico_shop = (ImageView) findViewById(R.id.ico_shop);
		ico_cash = (ImageView) findViewById(R.id.ico_cash);
		ico_atm = (ImageView) findViewById(R.id.ico_atm);
		ico_wc = (ImageView) findViewById(R.id.ico_wc);
		point_list = (ExpandableListView) findViewById(R.id.point_list);
		subway_line_name = (TextView) findViewById(R.id.subway_line_name);
		show_dialog = (ImageView) findViewById(R.id.show_dialog);
		exit_list = (ListView) findViewById(R.id.exit_list);

		if (intent != null) {
			subwaySite = (SubwaySite) intent.getSerializableExtra("subwaysite");
		}

		initSetData();

		Map<String, String> params = new HashMap<String, String>();
		params.put("longitude", subwaySite.getLongitude());
		params.put("latitude", subwaySite.getLatitude());
		params.put("id", subwaySite.getId());
		params.put("siteName", subwaySite.getSiteName());
		http.httpRequest(279, params);
		if (mPopupDialog != null && mPopupDialog.isShowing() == false) {
			mPopupDialog.show();
		}
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		subway_share.setOnClickListener(this);
		lab_line.setOnClickListener(this);
		lab_exit.setOnClickListener(this);
		lab_map.setOnClickListener(this);
		lab_change.setOnClickListener(this);
		show_dialog.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Toast toast;
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.subway_share:
			toast = Toast.makeText(context, "转发", Toast.LENGTH_LONG);
			toast.show();
			break;
		// Each tab colours its own label orange and the other three report_home_title, then shows
		// its panel and hides the others.
		case R.id.lab_line:
			lab_line.setTextColor(getResources().getColor(R.color.orange));
			lab_exit.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_map.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_change.setTextColor(getResources().getColor(
					R.color.report_home_title));
			point_list.setVisibility(View.VISIBLE);
			exit_list.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);

			break;
		case R.id.lab_exit:
			lab_line.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_exit.setTextColor(getResources().getColor(R.color.orange));
			lab_map.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_change.setTextColor(getResources().getColor(
					R.color.report_home_title));

			point_list.setVisibility(View.GONE);
			exit_list.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.GONE);

			// The exit request goes out only while subwayExitAdapter is null; it is set only when
			// a 278 result arrives, so later taps reuse the loaded list and a tap after an
			// unanswered request sends it again.
			if (subwayExitAdapter == null) {
				if (mPopupDialog != null && mPopupDialog.isShowing() == false) {
					mPopupDialog.show();
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", subwaySite.getId());
				http.httpRequest(278, params);
			}

			break;
		case R.id.lab_map:
			lab_line.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_exit.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_map.setTextColor(getResources().getColor(R.color.orange));
			lab_change.setTextColor(getResources().getColor(
					R.color.report_home_title));
			point_list.setVisibility(View.GONE);
			exit_list.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
			showMyLoction(Double.parseDouble(subwaySite.getLatitude()),
					Double.parseDouble(subwaySite.getLongitude()));
			break;
		case R.id.lab_change:
			lab_line.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_exit.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_map.setTextColor(getResources().getColor(
					R.color.report_home_title));
			lab_change.setTextColor(getResources().getColor(R.color.orange));
			// The change tab hides both lists and leaves mMapView's visibility as it was.
			point_list.setVisibility(View.GONE);
			exit_list.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void showMyLoction(Double lat, Double lng) {
	}

	@Override
	protected void onPostHandle(int code, Object result, boolean isShowDialog,
			int time) {
		// Dismissed for any result before the code is checked.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isShowDialog) {
			switch (code) {
			case 279:
				// Clearing first keeps lines from an earlier response out of the map.
				siteMap.clear();
				List<SubwaySiteList> subwaySiteList = ((ResSubwayLineEntityList) result)
						.getResSubwayLineEntityList();
				// Sized from the response, so group i names the line at index i of subwaySiteList.
				groupName = new String[subwaySiteList.size()];
				for (int i = 0; i < subwaySiteList.size(); i++) {
					// This local shadows the subwaySite field only inside the loop; after it,
					// subwaySite again means the station being shown.
					List<SubwaySite> subwaySite = subwaySiteList.get(i)
							.getSubwaySiteList();
					siteMap.put(subwaySiteList.get(i).getLineName(),
							subwaySite);
					// The name comes from the first site of the i-th line.
					groupName[i] = subwaySite.get(0).getLineName();
				}

				// The adapter gets the group names, the per-line lists and this station's own
				// name.
				subwayGroupAdapter = new SubwayGroupAdapter(context, groupName,
						subwaySiteList, subwaySite.getSiteName());
				point_list.setAdapter(subwayGroupAdapter);
				// A station on exactly one line gets its single group expanded at once; with two
				// or more lines every group starts collapsed.
				if (subwaySiteList != null && subwaySiteList.size() == 1) {
					point_list.expandGroup(0);
				}
				break;
			case 278:
				// Building the adapter here is what stops onClick from requesting the exits again.
				subwayExitList = ((SubwaySiteExitList) result)
						.getSubwayExportEntityList();
				subwayExitAdapter = new SubwayExitAdapter(context,
						subwayExitList, http);
				exit_list.setAdapter(subwayExitAdapter);
				break;
			default:
				break;
			}
		} else {
			Context context = this.context;
		}
	}

}
