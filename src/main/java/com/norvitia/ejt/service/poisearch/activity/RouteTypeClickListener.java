/*
 * Keeps a reference to the map fragment, but onClick is empty, so clicks on a view using it change
 * nothing.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.view.View;

/**
 * Click listener with no action.
 */
class RouteTypeClickListener implements View.OnClickListener {
    final MapViewFragment fragment;

    RouteTypeClickListener(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
    }
}
