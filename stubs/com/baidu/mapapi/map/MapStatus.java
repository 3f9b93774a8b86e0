// Stand-in for Baidu map SDK's map status (served by no registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    static final float MAX_ZOOM = 19f;
    static final float MIN_ZOOM = 3f;

    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float rotate, float overlook) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        this.rotate = rotate;
        this.overlook = overlook;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;
        private float rotate;
        private float overlook;

        public Builder() {
        }

        public Builder(MapStatus status) {
            target = status.target;
            zoom = status.zoom;
            rotate = status.rotate;
            overlook = status.overlook;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, rotate, overlook);
        }
    }
}
