/*
 * Finishes the WeatherActivity it was built with on any click, closing the weather screen.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.view.View;

/**
 * Closes the weather screen from a click; the clicked view is ignored, so any view may share this
 * listener.
 */
class WeatherBackListener implements View.OnClickListener {
    final WeatherActivity activity;

    WeatherBackListener(final WeatherActivity oActivity) {
        activity = oActivity;
    }

    @Override
    public void onClick(final View paramView) {
        // No state is saved before finishing.
        activity.finish();
    }
}
