/*
 * Click listener that finishes the list activity it was built with, used by its title-bar back
 * button.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.view.View;

class WeatherAirListBackListener implements View.OnClickListener {
    final WeatherAirListActivity activity;

    WeatherAirListBackListener(final WeatherAirListActivity oActivity) {
        activity = oActivity;
    }

    @Override
    public void onClick(final View paramView) {
        activity.finish();
    }
}
