/*
 * Shows one place on a Baidu map. The title, latitude and longitude arrive as string extras; the
 * map is centred on that point at zoom 18 and a location icon is placed there. The MapView follows
 * the activity's pause, resume and destroy calls. setLocationOption must run before showPoint,
 * because it fetches the BaiduMap that showPoint draws on.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * @Description 农家乐查看地图
 */
public class CityNongjialeAddressMap extends BaseActivity implements
		OnClickListener {
	private TextView page_title;
	private RelativeLayout btn_left;
	private String placeName;
	private double latitude1, longitude1;
	MapView mMapView = null;
	private BaiduMap mBaiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_nongjiale_map);
		placeName = getIntent().getStringExtra("placeName");
		// Both coordinates must be numeric strings. A missing extra or non-numeric text makes
		// parseDouble throw, and onCreate fails.
		latitude1 = Double.parseDouble(getIntent().getStringExtra("latitude1"));
		longitude1 = Double.parseDouble(getIntent().getStringExtra("longitude1"));
		page_title = (TextView) findViewById(R.id.page_title);
		mMapView = (MapView) findViewById(R.id.bmapView);
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		page_title.setTextColor(getResources().getColor(R.color.black));
		page_title.setText(placeName);
		btn_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setLocationOption();
		showPoint();
	}

	// 设置相关参数
	private void setLocationOption() {
		// Looks up the map view again, keeps its BaiduMap and switches on the my-location layer,
		// which onDestroy switches off.
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onPause() {
		// Lifecycle calls are forwarded to MapView; the null check covers the state after
		// onDestroy has cleared the reference.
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
		// The my-location layer is turned off before the view is destroyed and its reference
		// dropped.
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

	private void showPoint() {
		// Earlier overlays are cleared so that repeated calls leave a single marker.
		if (mBaiduMap != null)
			mBaiduMap.clear();
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.city_nongjiale_icon_location);
		LatLng latLng = new LatLng(latitude1, longitude1);
		MarkerOptions option = new MarkerOptions().position(latLng)
				.icon(bitmap).zIndex(9);

		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18)
						.build());

		// The camera moves to the point first, then the marker is added at the same position with
		// zIndex 9.
		mBaiduMap.setMapStatus(u);
		mBaiduMap.addOverlay(option);
	}
}
