// Stand-in for Baidu map SDK's map options (served by no registry).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;
    boolean zoomControlsEnabled = true;
    /**
     * This flag and the next two are kept but never read, whereas the SDK applies them to the map.
     */
    boolean scaleControlEnabled = true;
    boolean compassEnabled = true;
    boolean zoomGesturesEnabled = true;

    public BaiduMapOptions mapStatus(MapStatus status) {
        mapStatus = status;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControlEnabled = enabled;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }
}
