// Stand-in for the overlay helpers that come with Baidu's map SDK (served by no registry): a group
// of overlays put on the map together. The map stand-in draws nothing; it keeps them.
package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * zoomToSpan here only moves the centre to the mean of the markers' positions, unlike the SDK's
 * helper, which fits a bounds box around every marker.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    protected final List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions o : options) {
                mOverlayList.add(mBaiduMap.addOverlay(o));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlayList) {
            o.remove();
        }
        mOverlayList.clear();
    }

    /** Centres the map on the middle of the group's markers. */
    public void zoomToSpan() {
        double lat = 0, lng = 0;
        int n = 0;
        for (Overlay o : mOverlayList) {
            if (o instanceof Marker) {
                lat += ((Marker) o).getPosition().latitude;
                lng += ((Marker) o).getPosition().longitude;
                n++;
            }
        }
        if (n > 0) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat / n, lng / n)));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    static MarkerOptions marker(LatLng position, BitmapDescriptor icon, int fallbackColor) {
        if (icon == null) {
            Bitmap b = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            b.eraseColor(fallbackColor);
            icon = BitmapDescriptorFactory.fromBitmap(b);
        }
        return new MarkerOptions().position(position).icon(icon);
    }
}
