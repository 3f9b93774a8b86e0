/*
 * Maps a tapped marker back to a stop by its position in the markers list. It then builds a
 * padded, grey-bordered TextView with that stop's name and shows it as an info window at the
 * stop's stored coordinates rather than at the marker itself.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.norvitia.ejt.R;

import java.util.List;

/**
 * Marker click listener that shows the stop name above the tapped stop marker.
 */
class StopMarkerClickListener implements OnMarkerClickListener {
    /**
     * Matched with indexOf, so the lookup depends on the map handing back marker objects equal to
     * those in this list.
     */
    private final List markers;
    final MapViewFragment fragment;

    /**
     * The marker list must be index-aligned with fragment.stops, because a marker's position
     * selects its stop.
     */
    StopMarkerClickListener(MapViewFragment fragment, List list) {
        this.fragment = fragment;
        this.markers = list;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = this.markers.indexOf(marker);
        // Markers not in the list are ignored.
        if (index >= 0) {
            // Coordinates come from fragment.stops at the same index and are parsed from strings,
            // so a non-numeric value throws here.
            LatLng latlng = new LatLng(Double.parseDouble(this.fragment.stops.get(index).getBlatitude()), Double.parseDouble(this.fragment.stops.get(index).getBlongitude()));
            // A new view is built on every tap and needs an attached activity as its context.
            TextView locaiton = new TextView(this.fragment.getActivity());
            // Scaled pixels, so the text follows the user's font size setting.
            locaiton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // Padding is 10 raw pixels on each side, not scaled for screen density.
            locaiton.setPadding(10, 10, 10, 10);
            locaiton.setBackgroundResource(R.drawable.ejt_rect_grey_stroke);
            locaiton.setText(this.fragment.stops.get(index).getSitename());
            InfoWindow mInfoWindow = new InfoWindow(locaiton, latlng, null);
            this.fragment.mBaiduMap.showInfoWindow(mInfoWindow);
        }
        // Returning false leaves the click to the map's default handling too.
        return false;
    }
}
