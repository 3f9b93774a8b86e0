package com.norvitia.ejt.service.poisearch.activity;

import android.view.View;

/**
 * Click listener with no action.
 */
class MapViewFragmentClosure7 implements View.OnClickListener {
    final MapViewFragment fragment;

    MapViewFragmentClosure7(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
    }
}
