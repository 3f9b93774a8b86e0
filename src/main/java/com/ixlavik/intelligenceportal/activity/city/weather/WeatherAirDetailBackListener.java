/*
 * Click listener that finishes the detail activity it was built with, used by that screen's
 * title-bar back button.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.view.View;

class WeatherAirDetailBackListener implements View.OnClickListener {
    final WeatherAirDetailActivity activity;

    WeatherAirDetailBackListener(final WeatherAirDetailActivity oActivity) {
        activity = oActivity;
    }

    @Override
    public void onClick(final View paramView) {
        activity.finish();
    }
}
