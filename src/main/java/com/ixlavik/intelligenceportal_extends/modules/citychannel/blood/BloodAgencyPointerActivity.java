/*
 * Shows one donation site on a Baidu map, taking latitude, longitude, location text and phone
 * numbers from the launching Intent. onCreate reads the extras and builds the marker icon, then
 * initRes sets up the title bar, places the marker, centres on it and installs the click
 * listeners. Tapping the marker opens an InfoWindow listing the location and one row per phone
 * number; tapping a row starts a call, and tapping the map closes the window. The MapView's pause,
 * resume and destroy are forwarded from the matching activity callbacks.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;

public class BloodAgencyPointerActivity extends BaseActivity implements
        OnClickListener {

    private RelativeLayout btn_left;
    private TextView text_title;

    private MapView mMapView;
    BaiduMap mBaiduMap;
    InfoWindow mInfoWindow;
    /**
     * Marker icon, created in onCreate before initRes because initOverlay uses it, and recycled in
     * onDestroy.
     */
    BitmapDescriptor bitDes;
    /**
     * Kept so the marker click listener can match the tapped marker by reference.
     */
    Marker mMarkerA;

    private String phone;
    private String location;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blood_agency_map);
        Intent intent = getIntent();
        // Both coordinates arrive as strings; a missing extra throws NullPointerException and a
        // non-numeric one NumberFormatException, both before the layout is set up.
        latitude = Double.parseDouble(intent.getStringExtra("latitude"));
        longitude = Double.parseDouble(intent.getStringExtra("longitude"));
        location = intent.getStringExtra("location");
        phone = intent.getStringExtra("phone");

        bitDes = BitmapDescriptorFactory
                .fromResource(R.drawable.baidumap_maker);

        initRes();

    }

    private void initRes() {

        btn_left = (RelativeLayout)findViewById(R.id.btn_left);
        text_title = (TextView)findViewById(R.id.text_title);
        text_title.setText("献血");
        text_title.setTextColor(getResources().getColor(R.color.white));
        btn_left.setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // This initial zoom of 14 is replaced when initOverlay centres on the marker at zoom 18.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
        mBaiduMap.setMapStatus(msu);

        initOverlay();
        showContent();

        mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                // Any tap on empty map area closes the open InfoWindow.
                mBaiduMap.hideInfoWindow();
            }

            /**
             * 地图内Poi单击事件回调函数
             *
             * @param poi 点击的poi信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

        }
    }

    /**
     * 添加覆盖物
     */
    private void initOverlay() {
        // add marker overlay
        LatLng llA = new LatLng(latitude, longitude);
        OverlayOptions ooA = new MarkerOptions()
                .position(llA).icon(bitDes).zIndex(9);
        // The returned overlay is cast to Marker and kept so showContent can recognise it.
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));

        MapStatusUpdate u1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(llA)
                .zoom(18f)
                .build());
        mBaiduMap.setMapStatus(u1);
    }

    private void showContent() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only the site's own marker opens a window; the listener still returns true for
                // any marker, consuming the tap.
                if (marker == mMarkerA) {
                    LatLng ll = marker.getPosition();
                    Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                    // Moves the anchor 30 pixels up on screen, then converts back to a LatLng, so
                    // the window is placed above the marker icon instead of on it.
                    p.y -= 30;
                    LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);


                    OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
                        public void onInfoWindowClick() {
                            mBaiduMap.hideInfoWindow();
                        }
                    };

                    // A new popup view is inflated on every marker tap, so the phone rows always
                    // reflect the current phone field.
                    mInfoWindow = new InfoWindow(getOverlayView(), llInfo, listener);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });
    }

    /**
     * 创建InfoWindow展示的view
     */
    @SuppressWarnings("deprecation")
    final View getOverlayView() {
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.baidu_overlay_view, null);

        TextView textLocation = (TextView) popupView
                .findViewById(R.id.text_location);
        LinearLayout layoutPhone = (LinearLayout) popupView
                .findViewById(R.id.layout_phone);
        // Numbers are separated by single spaces, e.g. "111 222" gives two rows; consecutive
        // spaces produce empty rows, and a null phone extra throws here.
        final String[] phones = this.phone.split(" ");
        if(location!=null){
            textLocation.setText(location);
        }


        for (int i = 0; i < phones.length; i++) {
            // Final copy of the loop index so the click listener reads the number for its own row.
            final int index = i;
            View popupPhoneView = LayoutInflater.from(this).inflate(
                    R.layout.baidu_overlay_phone_view, null);
            TextView textPhone = (TextView) popupPhoneView
                    .findViewById(R.id.text_baidu_popup_item_phone);
            textPhone.setText(phones[i]);
            popupPhoneView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppFlags.isCalling = true;
                    // ACTION_CALL dials immediately and needs the CALL_PHONE permission; the flag
                    // above is set before the call screen starts.
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + phones[index]));
                    startActivity(i);
                }
            });
            layoutPhone.addView(popupPhoneView);
        }

        return popupView;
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
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
        bitDes.recycle();
    }
}
