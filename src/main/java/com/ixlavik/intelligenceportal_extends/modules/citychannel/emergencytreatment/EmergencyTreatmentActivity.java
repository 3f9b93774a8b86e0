/*
 * Runs an emergency call screen that shows a map, tracks the device with a location client, and
 * dials 120 while reporting a position and a phone number. A location listener stores every fix in
 * curLocation but moves the map only on the first fix. After that, the GPS button re-centers on
 * the latest fix, and tapping the map picks any point instead. Both paths update the marker and
 * the shared latitude and lontitude fields, which the call path converts with FamilyUtil and sends
 * through LocationReporter. An overlay panel edits the address or the phone text, and Back closes
 * that panel before closing the screen.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.emergencytreatment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.map.MyLocationConfigeration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.location.LocationReporter;

public class EmergencyTreatmentActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout butBack;
	private TextView textTitle;
	private MapView mMapView;
	/**
	 * Tapping the address panel or the phone panel opens the edit panel over the map.
	 */
	private RelativeLayout layoutAddressInfo, layoutPhoneNum,layoutEditInfo;
	private Button butCall, butZoomIn, butZoomOut, butConfirm;
	private EditText edtInput;
	private TextView textEdtTitle, textAddress, textPhoneNum;
	/**
	 * Map controller taken from mMapView in initMap and used by every map update.
	 */
	BaiduMap mBaiduMap;
	// UI相关
	Button  butGps, butChoose;
	/**
	 * True until the first non-null fix arrives; only that fix re-centers the map automatically.
	 */
	boolean isFirstLoc = true;
	
	private LocationClient mLocClient;
	private String address = "";
	/**
	 * Registered with the location client in initMap; it holds this activity so it can write
	 * curLocation.
	 */
	public MyLocationListenner myListener = new MyLocationListenner(this);
	/**
	 * True while the user picks points on the map and false after the GPS button; it changes
	 * together with the colors of the two buttons.
	 */
	boolean isChooseLocation = false;
	/**
	 * Tells the shared confirm path whether edtInput goes back into the address text (true) or the
	 * phone text (false).
	 */
	private boolean isEdtAddress = false;
	/**
	 * Last position shown by the marker, from either a fix or a map tap; both stay 0.0 until one
	 * of those happens, and they are what the call path reports.
	 */
	double latitude, lontitude ;
	/**
	 * Latest fix from the listener, or null before any arrives; setLocation does nothing while it
	 * is null.
	 */
	BDLocation curLocation = null;
	
	/**
	 * Custom marker drawable for the my-location layer, passed to MyLocationConfigeration in
	 * initMap.
	 */
	private BitmapDescriptor bdMyLoc = BitmapDescriptorFactory.fromResource(R.drawable.ht_sos_img_mylocation);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergencytreatment_activity);
		
		butBack = (RelativeLayout) findViewById(R.id.btn_left);
		textTitle = (TextView) findViewById(R.id.title_name);
		mMapView = (MapView) findViewById(R.id.mapview_location);
		
		layoutPhoneNum = (RelativeLayout) findViewById(R.id.layout_phoneNum_info);
		layoutEditInfo = (RelativeLayout) findViewById(R.id.layout_edit_info);
		
		//edit
		edtInput = (EditText) findViewById(R.id.edt_input);
		butGps = (Button) findViewById(R.id.but_gps);
		butChoose = (Button) findViewById(R.id.but_choose);
		butCall = (Button) findViewById(R.id.but_call);
		butConfirm = (Button) findViewById(R.id.but_confirm);
		textEdtTitle = (TextView) findViewById(R.id.text_title);
		
		
		textAddress = (TextView) findViewById(R.id.text_address_info);
		textPhoneNum = (TextView) findViewById(R.id.text_phoneNum_info);
		layoutAddressInfo = (RelativeLayout) findViewById(R.id.layout_address_info);
		layoutEditInfo = (RelativeLayout) findViewById(R.id.layout_edit_info);
		
		butZoomIn = (Button) findViewById(R.id.but_zoom_in);
		butZoomOut = (Button) findViewById(R.id.but_zoom_out);
		
		textTitle.setText("120急救");
		
		// The device's own number prefills the phone field. A null from getLine1Number becomes an
		// empty string, and every "+86" in it is removed, so "+86" followed by digits leaves only
		// the digits.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNum = tm.getLine1Number();
		if(phoneNum == null)
			phoneNum = "";
		if(phoneNum.contains("+86")){
			phoneNum = phoneNum.replace("+86", "");
		}
		textPhoneNum.setText(phoneNum);
		
		
		butBack.setOnClickListener(this);
		butConfirm.setOnClickListener(this);
		butChoose.setOnClickListener(this);
		butGps.setOnClickListener(this);
		layoutAddressInfo.setOnClickListener(this);
		layoutPhoneNum.setOnClickListener(this);
		butCall.setOnClickListener(this);
		butZoomIn.setOnClickListener(this);
		butZoomOut.setOnClickListener(this);
		
		initMap();
		
	}
	
	private void initMap(){
		mBaiduMap = mMapView.getMap();
		// A fixed start point at zoom level 16 is shown until the first fix moves the map.
		LatLng loc = new LatLng(32.0050000, 118.7300000);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(loc, 16));
		
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		
		// GPS on, coordinates in bd09ll, a request every 5000 ms, GPS preferred and no cached
		// result, so fresh fixes keep arriving about every five seconds while the client runs.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		option.setPriority(LocationClientOption.GpsFirst);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

		
		// 开启定位图层
        mBaiduMap.setMyLocationEnabled(true); 
        
        // NORMAL mode draws the marker without making the map follow it, which is why setLocation
        // and the tap handler re-center the map themselves; the true flag turns on the heading
        // display.
        MyLocationConfigeration config = new MyLocationConfigeration(LocationMode.NORMAL, true, bdMyLoc);
        mBaiduMap.setMyLocationConfigeration(config);
		
        mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				// Any tap switches to choose mode and swaps the button colors, even if the choose
				// button was never pressed.
				if(!isChooseLocation){
					butGps.setTextColor(getResources().getColor(R.color.deepYellow));
					butChoose.setTextColor(getResources().getColor(R.color.textThirdColor));
					isChooseLocation = true;
				}
				// A tapped point has no accuracy or heading, so both are set to 0 before the
				// marker moves there.
				LatLng loc = point;
				BaiduMap mBaiduMap = EmergencyTreatmentActivity.this.mBaiduMap;
		        // 构造定位数据
		        MyLocationData locData = new MyLocationData.Builder()
		        	.accuracy(0)
		            // 此处设置开发者获取到的方向信息，顺时针0-360
		            .direction(0).latitude(loc.latitude)
		            .longitude(loc.longitude).build();
		        // 设置定位数据
		        mBaiduMap.setMyLocationData(locData);
		        
		        latitude = locData.latitude;
		        lontitude = locData.longitude;

		        // Centers the map on the tapped point with an animation; the zoom level stays as
		        // it is.
		        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(loc));
				
			}
		});
	}
	
	
	/**
	 * Moves the marker to the stored fix with its radius and heading, saves its coordinates as the
	 * position to report, and centers the map on it.
	 */
	final void setLocation(){
		if(this.curLocation!=null){
			BDLocation bdLoc = this.curLocation;
			
			LatLng loc = new LatLng(bdLoc.getLatitude(),
					bdLoc.getLongitude());
			
			MyLocationData locData = new MyLocationData.Builder()
	        	.accuracy(bdLoc.getRadius())
	            // 此处设置开发者获取到的方向信息，顺时针0-360
	            .direction(bdLoc.getDerect()).latitude(loc.latitude)
	            .longitude(loc.longitude).build();
	        // 设置定位数据
	        mBaiduMap.setMyLocationData(locData);
	        
	        latitude = locData.latitude;
	        lontitude = locData.longitude;

	        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(loc));
		}
	}
	

	/**
	 * Stops location updates and the location layer before destroying the map view, then drops the
	 * view reference.
	 */
	@Override
	public void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * 生命周期管理
	 */
	@Override
	public void onPause() {
		// Forwards the pause to the MapView before the activity's own pause handling; onResume
		// does the same for resume.
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left:
			back();
			break;
		case R.id.layout_address_info:
			// Opens the edit panel loaded with the current address; isEdtAddress makes the confirm
			// path write the input back to the address.
			layoutEditInfo.setVisibility(View.VISIBLE);
			layoutEditInfo.requestFocus();
			textEdtTitle.setText("修改地址");
			edtInput.setText(textAddress.getText());
			isEdtAddress = true;
			break;
		case R.id.layout_phoneNum_info:
			layoutEditInfo.setVisibility(View.VISIBLE);
			layoutEditInfo.requestFocus();
			
			textEdtTitle.setText("修改电话");
			edtInput.setText(textPhoneNum.getText());
			isEdtAddress = false;
			break;
		// Call and confirm share one path: an edited non-empty input becomes the address or the
		// phone number, whichever was being edited, and then 120 is dialled straight away.
		case R.id.but_call:
		case R.id.but_confirm:
			// An empty input leaves the field unchanged, but the call still goes ahead.
			if(!edtInput.getText().toString().equals("")){
				if(isEdtAddress){
					textAddress.setText(edtInput.getText());
				}else{
					textPhoneNum.setText(edtInput.getText());	
				}
			}
			
			// ACTION_CALL starts the call without showing the dialer for confirmation first.
			Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"120"));
			startActivity(dialIntent);
			
			//上传位置信息
			LatLng latlnt = new LatLng(latitude, lontitude);
			latlnt = FamilyUtil.getInstance().convertCoord(latlnt);
			LocationReporter.sendLocation(textPhoneNum.getText().toString(), latlnt.latitude+"", latlnt.longitude+"");
			
			hideInputMethod();
			break;
		case R.id.but_zoom_out:
			// The zoom buttons step the map one level out or in, with an animation.
			MapStatusUpdate op = MapStatusUpdateFactory.zoomOut();
			mBaiduMap.animateMapStatus(op);
			break;
		case R.id.but_zoom_in:
			op = MapStatusUpdateFactory.zoomIn();
			mBaiduMap.animateMapStatus(op);
			break;
		case R.id.but_gps:
			// GPS mode swaps the colors back and jumps to the latest fix if one has arrived; later
			// fixes still do not move the map.
			butGps.setTextColor(getResources().getColor(R.color.textThirdColor));
			butChoose.setTextColor(getResources().getColor(R.color.deepYellow));
			isChooseLocation = false;
			setLocation();
			break;
		case R.id.but_choose:
			butGps.setTextColor(getResources().getColor(R.color.deepYellow));
			butChoose.setTextColor(getResources().getColor(R.color.textThirdColor));
			isChooseLocation = true;
			break;
			
		}
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	/**
	 * Back first hides an open edit panel, and only closes the screen when the panel is already
	 * hidden.
	 */
	private void back(){
		if(layoutEditInfo.getVisibility() == View.VISIBLE){
			layoutEditInfo.setVisibility(View.GONE);
		}else{
			finish();
		}
	}

	private void hideInputMethod(){
		// Any error while hiding the keyboard is printed and ignored, so the call path still
		// finishes.
		try {
		    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    inputMethodManager.hideSoftInputFromWindow(edtInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Static class with an explicit activity reference, fed by the location client at each scan
	 * period.
	 */
	public static class MyLocationListenner implements BDLocationListener {
		
		final EmergencyTreatmentActivity activity;
		
		public MyLocationListenner(EmergencyTreatmentActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			System.out.println("--onreceivelocation--"+location);
			// A null fix is dropped without touching the stored one.
			if (location == null) {
				return;
			}
			// Each fix replaces curLocation, but only the first one also moves the marker and the
			// map; later fixes wait for the GPS button.
			activity.curLocation = location;
			if(activity.isFirstLoc){
	    		activity.setLocation();
	    	}
			activity.isFirstLoc = false;
		}
		
		
		@Override
		public void onReceivePoi(BDLocation location) {
		
		}

	}
	
}
