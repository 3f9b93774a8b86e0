/*
 * Shows or hides the AQI chart of WeatherActivity together with its divider line; when opening, it
 * also hides the point list and scrolls the page.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.view.View;

import com.ixlavik.intelligenceportal.R;

/**
 * Toggles the AQI chart and scrolls to just below the current-weather block; opening it closes the
 * point list.
 */
class WeatherAqiChartToggleListener implements View.OnClickListener {
    final WeatherActivity activity;

    WeatherAqiChartToggleListener(final WeatherActivity oActivity) {
        activity = oActivity;
    }

    @Override
    public void onClick(final View paramView) {
        // isShown also returns false when an ancestor is hidden, so that state counts as closed
        // and the chart is opened.
        if (activity.aqi_chart_view.isShown()) {
            activity.aqi_chart_view.setVisibility(View.GONE);
            activity.aqiLine.setVisibility(View.GONE);
        } else {
            activity.aqi_chart_view.setVisibility(View.VISIBLE);
            activity.aqiLine.setVisibility(View.VISIBLE);
            activity.point_list.setVisibility(View.GONE);
            activity.expandLine.setVisibility(View.GONE);
            // The measured heights come from the last layout pass; example: a header of 120 plus
            // weather of 300 scrolls to 420.
            int vto = activity.findViewById(R.id.ip_include_5).getMeasuredHeight();
            int vto2 = activity.findViewById(R.id.current_weather).getMeasuredHeight();
            // Unlike the point-list toggle, the AQI title height is left out, so the chart title
            // stays in view.
            int height = vto + vto2;
            activity.sc.scrollTo(0, height);
        }
    }
}
