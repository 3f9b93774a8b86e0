package com.norvitia.ejt.service.poisearch.activity;

/**
 * Callback that asks the host to show the map fragment.
 */
public interface MapViewFragment$MyListener {
    void showMapFg();
}
