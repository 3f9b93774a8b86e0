// Stand-in for Baidu map SDK's map controller, a renderer that can't be had (served by no
// registry): it keeps the overlays, status, info window, location data and listeners it is
// given, and draws nothing. The status change listener hears each status that is set.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status;
    private InfoWindow infoWindow;
    private MyLocationData locationData;
    private MyLocationConfigeration locationConfig;
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    boolean zoomControls = true;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(BaiduMapOptions options) {
        status = options != null && options.mapStatus != null ? options.mapStatus
                : new MapStatus.Builder().target(new LatLng(39.915, 116.404)).zoom(12).build();
        if (options != null) {
            zoomControls = options.zoomControlsEnabled;
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        infoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * This applies the change at once and ignores durationMs, whereas the SDK animates the map
     * over that many milliseconds.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update);
    }

    /**
     * The listener hears start, change and finish one after another inside this call, before it
     * returns, while the SDK reports them as the map moves.
     */
    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
        status = update.apply(status);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MapStatus.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MapStatus.MIN_ZOOM;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfigeration config) {
        locationConfig = config;
    }

    public MyLocationConfigeration getLocationConfigeration() {
        return locationConfig;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** What the map keeps, in the order it was added (the stand-in draws none of it). */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    /** The info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** A tap on a marker: the marker click listener hears it, as on a drawn map. */
    public boolean tapMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A Web-Mercator projection at the current zoom, with the target at screen (0,0). */
    public Projection getProjection() {
        return new Projection(status);
    }
}
