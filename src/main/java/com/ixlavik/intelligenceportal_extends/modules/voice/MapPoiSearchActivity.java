/*
 * Shows a map and searches points of interest, either from city, position and name fields the user
 * fills in or automatically from intent extras at start. Results come back through one listener:
 * on success it clears the map, draws all results with MyPoiOverlay and zooms to fit them, and a
 * missing result or any other error shows a toast. With a "query" extra, a nearby search runs
 * around the "location" extra if FamilyUtil can parse it, and otherwise a city keyword search
 * runs. The lifecycle methods forward to the MapView, and onDestroy releases the search.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;

public class MapPoiSearchActivity extends Activity {
	PoiSearch mPoiSearch = null;
	BaiduMap mBaiduMap = null;
	private MapView mMapView;
	private Button butSearch;
	RelativeLayout butBack;
	TextView textTitle;
	EditText edtCity, edtPosition, edtName;
	/**
	 * Filled from intent extras in onCreate; city is overwritten before use when a query is
	 * present.
	 */
	private String city, region, query,location;
	private int radius;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_search);
		city = getIntent().getStringExtra("city");
		region = getIntent().getStringExtra("region");
		query = getIntent().getStringExtra("query");
		// With no "radius" extra, 2000 is used; only the nearby search reads it.
		radius = getIntent().getIntExtra("radius", 2000);
		location = getIntent().getStringExtra("location");

		edtCity = (EditText) findViewById(R.id.edtCity);
		edtPosition = (EditText) findViewById(R.id.edtPosition);
		edtName = (EditText) findViewById(R.id.edtName);
		butSearch = (Button) findViewById(R.id.btnSearch);
		mMapView = (MapView) findViewById(R.id.bmapsview);
		butBack = (RelativeLayout) findViewById(R.id.left_layout);
		butBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// The search object is created here, but its listener is attached further down, before the
		// automatic search at the end of onCreate can run.
		mPoiSearch = PoiSearch.newInstance();
		textTitle = (TextView) findViewById(R.id.title_text);
		textTitle.setText("智能语音");
		mBaiduMap = mMapView.getMap();
		// The map starts at fixed coordinates and zoom level 18 until a successful search moves it
		// with zoomToSpan.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
				32.046089784496, 118.79578179689), 18);
		mBaiduMap.setMapStatus(u);
		butSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("---->>" + edtCity.getText().toString()
						+ "search" + edtPosition.getText().toString());
				// The keyword joins position and name with one space: position "A" and name "B"
				// give "A B", and an empty position gives " B".
				mPoiSearch.searchInCity((new PoiCitySearchOption()).city(edtCity
						.getText().toString())
						.keyword(edtPosition.getText().toString() + " "
								+ edtName.getText().toString()));
			}
		});
		
		OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				// A null result or RESULT_NOT_FOUND stops here with a toast and leaves the map as
				// it was.
				if (result == null
						|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					Toast.makeText(MapPoiSearchActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Clearing first removes the previous search's markers; registering the overlay as
				// the marker click listener routes taps to MyPoiOverlay.onPoiClick.
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					mBaiduMap.clear();
					MyPoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result);
					overlay.addToMap();
					overlay.zoomToSpan();
					return;
				}
				// Reached for any error code other than not found and no error.
				Toast.makeText(MapPoiSearchActivity.this, "搜索出错",
						Toast.LENGTH_LONG).show();

			}

			// Detail results are not requested anywhere here, so nothing is handled.
			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}
		};
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

		// The automatic search runs only when a query extra is present; the city field gets a
		// fixed city name instead of the city extra.
		if (query != null) {
			city = "南京";
			edtCity.setText(city);
			edtPosition.setText(region);
			edtName.setText(query);
			// The nearby search uses only the name as keyword and ignores the region; for example,
			// with no radius extra it searches 2000 around the parsed point.
			if (FamilyUtil.getLatLng(location)!=null) {
				LatLng mpos = FamilyUtil.getLatLng(location);
				mPoiSearch.searchNearby(new PoiNearbySearchOption()
						.location(new LatLng(mpos.latitude, mpos.longitude))
						.keyword(edtName.getText().toString()).radius(radius));
			}else {
				// Falls back to the same city keyword search as the search button when the
				// location can't be parsed.
				mPoiSearch.searchInCity((new PoiCitySearchOption()).city(edtCity
						.getText().toString())
						.keyword(edtPosition.getText().toString() + " "
								+ edtName.getText().toString()));
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		// The search is released before the map view is destroyed, and the field is cleared after.
		mPoiSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The MapView is paused before the activity and resumed before super.onResume, following
		// the map's lifecycle.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * Draws the markers for a PoiResult; a tap looks up the tapped PoiInfo by its index in
	 * getAllPoi, and returning true marks the click as handled.
	 */
	private class MyPoiOverlay extends PoiOverlay {
		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			if (poi.hasCaterDetails) {
			}
			return true;
		}
	}
}
