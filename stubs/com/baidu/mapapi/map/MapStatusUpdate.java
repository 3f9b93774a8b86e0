// Stand-in for Baidu map SDK's map status change (served by no registry): a change that the map
// stand-in applies to its status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;
    private final MapStatus status;

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom, float zoomBy) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus apply(MapStatus current) {
        if (status != null) {
            return new MapStatus.Builder(status).target(status.target != null ? status.target : current.target).build();
        }
        MapStatus.Builder b = new MapStatus.Builder(current);
        if (target != null) {
            b.target(target);
        }
        b.zoom(zoom != null ? zoom : current.zoom + zoomBy);
        return b.build();
    }
}
