// Stand-in for Baidu map SDK's overlay options (served by no registry).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
