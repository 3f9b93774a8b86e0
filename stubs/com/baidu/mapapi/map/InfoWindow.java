// Stand-in for Baidu map SDK's info window (served by no registry): kept view, position and listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final View view;
    final LatLng position;
    /**
     * Nothing here calls this listener, since nothing is drawn to tap, whereas the SDK calls it
     * when the window is tapped.
     */
    final OnInfoWindowClickListener listener;
    final int yOffset;

    public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
        this.view = view;
        this.position = position;
        this.listener = listener;
        this.yOffset = 0;
    }

    public View getView() {
        return view;
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.listener = null;
        this.yOffset = yOffset;
    }
}
