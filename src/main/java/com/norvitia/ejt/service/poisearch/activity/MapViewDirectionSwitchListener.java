/*
 * Handles a direction toggle on the map view. It reads and rewrites the fragment's shared
 * busDirection, then sends two queries with the same bus name and the new direction as a string:
 * bsController for the stops and blController for the buses. The field is written before either
 * query, so both calls see the new value.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.view.View;

/**
 * Click listener that flips the bus direction between 1 and 2 and reloads the stops and buses for
 * it.
 */
class MapViewDirectionSwitchListener implements View.OnClickListener {
    final MapViewFragment fragment;

    MapViewDirectionSwitchListener(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // toggle the bus direction and reload stops and buses
        switch (this.fragment.busDirection) {
            case 1:
                this.fragment.busDirection = 2;
                // Stops are requested before buses. Both calls get the same line name and
                // direction string, for example "2" after a switch from 1.
                this.fragment.bsController.queryBusstopByBusline(this.fragment.nBusline.getBusname(), new StringBuilder(String.valueOf(this.fragment.busDirection)).toString());
                this.fragment.blController.queryBusesByBusline(this.fragment.nBusline.getBusname(), new StringBuilder(String.valueOf(this.fragment.busDirection)).toString());
                return;
            case 2:
                this.fragment.busDirection = 1;
                this.fragment.bsController.queryBusstopByBusline(this.fragment.nBusline.getBusname(), new StringBuilder(String.valueOf(this.fragment.busDirection)).toString());
                this.fragment.blController.queryBusesByBusline(this.fragment.nBusline.getBusname(), new StringBuilder(String.valueOf(this.fragment.busDirection)).toString());
                return;
            // Any other direction value leaves everything unchanged and runs no query.
            default:
                return;
        }
    }
}
