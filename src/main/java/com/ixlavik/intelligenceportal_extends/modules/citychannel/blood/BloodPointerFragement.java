/*
 * Shows donation points as markers on a Baidu map and follows the device's location. When the page
 * becomes visible, setUserVisibleHint sends request 1000005 and restarts a LocationClient. The
 * reply arrives in onPostHandle, which replaces the markers in listMarker with one marker per
 * entity in the same order and then installs a marker click listener. That listener uses a
 * marker's index in listMarker as the entity index in bloodPointerList, so getOverlayView can fill
 * the info window. The nested listener feeds each location fix to the map, and only the first fix
 * centres the map and drops a location marker.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.city.blood.BloodBcpEntity;
import com.ixlavik.intelligenceportal.model.city.blood.BloodPointerList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPointerFragement extends BaseFragment{
	
	
	/**
	 * Host activity whose mPopupDialog is shown while a request runs and dismissed in
	 * onPostHandle.
	 */
	BloodRecordMainActivity mActivity;
	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * bitDes is the icon for every donation point marker, and bitDesLoc is the icon for the marker
	 * placed at the first location fix.
	 */
	BitmapDescriptor bitDes,bitDesLoc;
	/**
	 * Kept in the same order as bloodPointerList's entities, so index i of a marker is also the
	 * index of its entity.
	 */
	List<Marker> listMarker;
	private IpHttpManager  httpManger;
	private BloodPointerList bloodPointerList;
	LocationClient mLocClient;
	/**
	 * Holds this fragment and reads mMapView, mBaiduMap, isFirstLoc and bitDesLoc on it directly.
	 */
	public MyLocationListenner myListener = new MyLocationListenner(this);
	/**
	 * Only set to false, by the location listener, so later visibility changes never centre the
	 * map again.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	//用于显示点标记上点击泡泡
    InfoWindow mInfoWindow;
	public static BloodPointerFragement newInstance() {
		return new BloodPointerFragement();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host to be a BloodRecordMainActivity; any other host fails here.
		mActivity = (BloodRecordMainActivity) this.getActivity();
		bitDes = BitmapDescriptorFactory
		   .fromResource(R.drawable.bcp_infowindow_marker);
		bitDesLoc = BitmapDescriptorFactory.fromResource(R.drawable.icon_mapmarker_balck_cur);
		// Replies to requests made through httpManger come back in onPostHandle under the same
		// message id.
		httpManger = new IpHttpManager(mActivity.getApplicationContext(), mHandler,mActivity);
		View view = inflater.inflate(R.layout.blood_pointer, null);
		listMarker = new ArrayList<Marker>();
		// Must run before any reply or location fix arrives, because both write to mBaiduMap.
		initMapRes(view);
		return view;
	}
	
	/**
	 * 初始化地图控件
	 * @param view
	 */
	private void initMapRes(View view) {
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// A tap on empty map closes any open info window, and returning false leaves POI taps
		// unhandled.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	
	/**
	 * 获取所有的自助献血点信息
	 */
	private void sendQueryBloodBcpEntity() {
		// The dialog is shown only if it is not already up, and onPostHandle dismisses it on
		// success and on failure alike.
		if (mActivity.mPopupDialog != null
				&& !mActivity.mPopupDialog.isShowing()) {
			mActivity.mPopupDialog.show();
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		// Sent with an empty parameter map, and the reply is handled under case 1000005.
		httpManger.httpRequest(1000005, parms, true);
	}

	
	@Override
	protected void onPostHandle(int msgId, Object result, boolean isSucess,
			int responseId, String message) {
		// Dismissing before the success check closes the dialog for every outcome.
		super.onPostHandle(msgId, result, isSucess, responseId, message);
		if (mActivity.mPopupDialog != null && mActivity.mPopupDialog.isShowing()) {
			mActivity.mPopupDialog.dismiss();
		}
		
		if(isSucess){
			switch (msgId){
			case 1000005:
				// Kept in a field because marker clicks later read entities from it by index.
				bloodPointerList = (BloodPointerList) result;
				// The old markers are removed from the map and dropped from the list before new ones
				// are added, so indexes start again from the new entity list.
				for (Marker oldMarker : listMarker) {
					oldMarker.remove();
				}
				listMarker.clear();
				List<BloodBcpEntity>  bloodBcpEntityList = bloodPointerList.getBloodBcpEntityList();
				for(int i = 0;i<bloodBcpEntityList.size();i++){
					BloodBcpEntity bloodBcpEntity = bloodBcpEntityList.get(i);
					// Coordinates arrive as strings and are parsed, e.g. "31.2" becomes 31.2, then
					// passed as latitude first and longitude second to match initOverlay.
					double lat = Double.parseDouble(bloodBcpEntity.getLatitude());
					double log = Double.parseDouble(bloodBcpEntity.getLongitude());
					initOverlay(lat, log);
				}
				// Installed only after the markers exist, so every click can find its marker in
				// listMarker.
				showContent();
				break;
			
			}
			
		}else{
			if("".equals(message)){
			}else{
				Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/***
     * 设置标记物
     * 
     * @param lat
     * @param lon
     */
    private void    initOverlay(double lat,double lon) {
        // add marker overlay
        LatLng ll = new LatLng(lat, lon);
        // Uses the same z-index 9 as the first-fix location marker.
        OverlayOptions option1 = new MarkerOptions().position(ll).icon(bitDes).zIndex(9);
        // addOverlay returns an Overlay, which is cast to Marker so it can be matched and removed
        // later.
        Marker marker = (Marker) (mBaiduMap.addOverlay(option1));
        listMarker.add(marker);
    }
    
    /**
     * 显示覆盖物中内容信息
     */
	private void showContent(){
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Finds the clicked marker by identity. A marker not in the list, such as the
				// location marker, shows no window, yet returning true still consumes the click.
				for (int i = 0; i < listMarker.size(); i++) {
					if(marker == listMarker.get(i)){
						 LatLng ll  = marker.getPosition();
				         //Point转换屏幕坐标
				         Point p = mBaiduMap.getProjection().toScreenLocation(ll);
				         // Lifts the anchor 50 screen pixels above the marker so the window clears
				         // the icon. For example, a marker at (200, 400) anchors at (200, 350),
				         // which is then converted back to map coordinates.
				         p.y -= 50;
				         //获取转换后的坐标,转换地理坐标
				         LatLng dll = mBaiduMap.getProjection().fromScreenLocation(p);
				         InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {  
					          @Override
					          public void onInfoWindowClick() {  
					        	  // Tapping the window itself closes it.
					        	  mBaiduMap.hideInfoWindow();  
					          }  
				         };
				         mInfoWindow = new InfoWindow(getOverlayView(i),dll,listener);  
				        //设置infowindow显示
				         mBaiduMap.showInfoWindow(mInfoWindow);
				         break;
					}
			
				}
				return true;
			}
		});
	}
	
	/**
	 * Builds a fresh view for the entity at position, which is the index of the clicked marker.
	 */
	final View getOverlayView(int position) {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.blood_infowindows, null);
		TextView text_bcpName = (TextView) view.findViewById(R.id.text_bcpName);
		TextView text_bcpLocation = (TextView) view.findViewById(R.id.text_bcpLocation);
		LinearLayout lin_phoneNum = (LinearLayout) view.findViewById(R.id.lin_phoneNum);
		BloodBcpEntity bloodBcpEntity = bloodPointerList.getBloodBcpEntityList().get(position);
		text_bcpName.setText(bloodBcpEntity.getPointName());
		text_bcpLocation.setText(bloodBcpEntity.getLocation());
		int maxSize = getResources().getInteger(R.integer.infowindows_maxSize);
		// Estimates the address width as its character count times the text size in pixels. For
		// example, 20 characters at 30 px give 600, so if maxSize is 500 the width is fixed at 500
		// and the text wraps.
		if(bloodBcpEntity.getLocation().length()*text_bcpLocation.getTextSize()>maxSize){
			text_bcpLocation.setLayoutParams(new LinearLayout.LayoutParams(maxSize, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		String result = bloodBcpEntity.getTelePhone();
		// The phone field may hold several numbers separated by spaces, and each part gets its own
		// tappable row; "111 222" gives two rows.
		final String[] ss = result.split(" ");
		for(int i = 0;i<ss.length;i++)
		{
			// Copies i into a final local so the click listener dials the number for its own row.
			final int k = i;
			View itemView = LayoutInflater.from(mActivity).inflate(R.layout.blood_infowindows_item, null);
			TextView textView = (TextView)itemView.findViewById(R.id.text_phNum);
			textView.setText(ss[i]);
			itemView.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Raises the shared flag before the call activity starts.
					AppFlags.isPhoneCalling = true;
					// ACTION_CALL places the call directly rather than opening the dialer, so the
					// app needs the CALL_PHONE permission.
					Intent intentPhone =  new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ss[k]));
					mActivity.startActivity(intentPhone);
				}
			});
			lin_phoneNum.addView(itemView);
		}
		return view;
		}
	
	
	/**
	 * Called when the fragment's visibility changes.
	 * 
	 * @param isVisibleToUser
	 *            Indicates whether the fragment currently visible to the user.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible, the points are requested again and any running
		// location client is unregistered and stopped, so only one client delivers fixes.
		if (isVisibleToUser) {
			sendQueryBloodBcpEntity();
			 if (mLocClient != null) {
				 mLocClient.unRegisterLocationListener(myListener);
				 mLocClient.stop();
			 }
			 mLocClient = new LocationClient(mActivity);
			 mLocClient.registerLocationListener(myListener);
			 LocationClientOption option = new LocationClientOption();
			 option.setOpenGps(true);
			 // "bd09ll" asks for coordinates in the same system the Baidu map uses, with a fix
			 // requested every 1000 ms.
			 option.setCoorType("bd09ll");
			 option.setScanSpan(1000);
			 mLocClient.setLocOption(option);
			 mLocClient.start();
		}
	}
	
	@Override
	public void onDestroy() {
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		mMapView.onDestroy();
		// Setting this to null makes the listener's null check drop any fix that still arrives.
		mMapView = null;
		super.onDestroy();
		listMarker.clear();
	}

	@Override
	public void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		
		super.onResume();
	}
	
	/**
	 * Static nested class that reaches the fragment only through the reference passed to its
	 * constructor.
	 */
	public static class MyLocationListenner implements BDLocationListener {
		
		BloodPointerFragement bloodPointerFragement;
		public MyLocationListenner(BloodPointerFragement bFragement){
			bloodPointerFragement = bFragement;
		}

		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || bloodPointerFragement.mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			bloodPointerFragement.mBaiduMap.setMyLocationData(locData);
			// Only the first fix recentres the map and adds the bitDesLoc marker. Later fixes just
			// update the location data, and this marker is not added to listMarker.
			if (bloodPointerFragement.isFirstLoc) {
				bloodPointerFragement.isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				bloodPointerFragement.mBaiduMap.animateMapStatus(u);
				 OverlayOptions option1 = new MarkerOptions().position(ll).icon(bloodPointerFragement.bitDesLoc).zIndex(9);
				 bloodPointerFragement.mBaiduMap.addOverlay(option1);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
}
