/*
 * Shows a single location on a Baidu map with a marker and a title taken from the intent. onCreate
 * reads the "Latitude", "Longitude" and "strTilte" extras, then initRes sets up the title, the
 * back button and the map, and initOverlay adds the marker and centers the map on it. The map
 * view's pause, resume and destroy calls are forwarded from the activity lifecycle, and the marker
 * icon is released on destroy.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.water;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;

public class NewWaterAddressMapActivity extends BaseActivity implements
		OnClickListener{
	private RelativeLayout btn_left;
	private TextView text_title;
	private double latitude;
	private double longitude;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private String strTilte;
	BitmapDescriptor bitDes ;
	private Marker mMarkerA;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressmap);
		// The icon must exist before initOverlay uses it; it is recycled in onDestroy.
		bitDes  = BitmapDescriptorFactory.fromResource(R.drawable.markers_blue);
		Intent i = this.getIntent();
		// Missing extras default to 0, which places the marker at latitude 0, longitude 0.
		latitude = i.getDoubleExtra("Latitude", 0);
		longitude = i.getDoubleExtra("Longitude", 0);
		strTilte = i.getStringExtra("strTilte");
		initRes();
	}


	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left_layout);
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText(strTilte);
		btn_left.setOnClickListener(this);
		
		mMapView= (MapView) findViewById(R.id.water_mapView);
		mBaiduMap=mMapView.getMap();
		// This zoom is replaced by the zoom-18 status that initOverlay sets right after.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);  
		mBaiduMap.setMapStatus(msu);
		
		initOverlay();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_layout:
			NewWaterAddressMapActivity.this.finish();
			break;

		default:
			break;
		}
	}
	private void initOverlay(){  
        LatLng llA = new LatLng(latitude, longitude);
        // zIndex 9 sets the marker's drawing order among overlays.
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bitDes).zIndex(9);
          
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA)); 
        //设置地图中心点为坐标A点
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(llA)
                .zoom(18)
                .build();
        MapStatusUpdate mapStatusUpdate =
                MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}


	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		// The map view is destroyed before the icon is recycled and before the shared family-info
		// flag is set.
		mMapView.onDestroy();
		super.onDestroy();
		bitDes.recycle();
		FamilyUtil.setFamilyInfoChanged(true);
	}
}
