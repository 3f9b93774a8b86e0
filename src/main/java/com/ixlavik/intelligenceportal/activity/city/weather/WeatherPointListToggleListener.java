/*
 * Opens or closes the monitoring-point list of WeatherActivity. Opening also closes the AQI chart
 * and scrolls the page so the selected group row sits at the top. The scroll is found by adding
 * the measured heights of the page headers and of every group row above the selection.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.text.TextUtils;
import android.view.View;

import com.ixlavik.intelligenceportal.R;

/**
 * Toggles the monitoring-point list and scrolls the page so the list sits at the top.
 */
class WeatherPointListToggleListener implements View.OnClickListener {
    final WeatherActivity activity;

    WeatherPointListToggleListener(final WeatherActivity oActivity) {
        activity = oActivity;
    }

    @Override
    public void onClick(final View paramView) {
        // isShown is also false when an ancestor is hidden, so the list can be opened even if it
        // is already set VISIBLE.
        if (activity.point_list.isShown()) {
            // Closing hides the list and both divider lines but leaves the AQI chart as it was.
            activity.expandLine.setVisibility(View.GONE);
            activity.point_list.setVisibility(View.GONE);
            // Closing the list also hides aqiLine, which the chart toggle uses as its divider as
            // well.
            activity.aqiLine.setVisibility(View.GONE);
        } else {
            activity.expandLine.setVisibility(View.VISIBLE);
            activity.point_list.setVisibility(View.VISIBLE);
            // Opening the point list always hides the AQI chart, so at most one of the two panels
            // is open.
            activity.aqi_chart_view.setVisibility(View.GONE);
            activity.aqiLine.setVisibility(View.GONE);
            int height = 0;
            // currentGroupPosition holds a decimal index as text; empty means no group is selected
            // and only the header heights are summed.
            if (!TextUtils.isEmpty(activity.currentGroupPosition)) {
                // currentGroupPosition must parse as an integer, or parseInt throws
                // NumberFormatException.
                for (int i = 0; i < Integer.parseInt(activity.currentGroupPosition); i++) {
                    // Passing null as convertView means no recycled row is reused for the
                    // measurement.
                    View groupView = activity.mSpAdapter.getGroupView(i, false, null, activity.point_list);
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its wrap-content
                    // height, not the height it would get inside the list.
                    groupView.measure(0, 0);
                    int groupheight = groupView.getMeasuredHeight();
                    height += groupheight;
                }
            }
            // These header views must already have gone through a layout pass, or their measured
            // heights are 0 and the scroll lands short.
            int vto = activity.findViewById(R.id.ip_include_5).getMeasuredHeight();
            int vto2 = activity.findViewById(R.id.current_weather).getMeasuredHeight();
            int vto3 = activity.findViewById(R.id.aqi_title_layout).getMeasuredHeight();
            // Example: header 120 + weather 300 + title 40 + two rows of 60 gives a scroll of 580.
            height = vto + vto2 + vto3 + height;
            // The page scroll view moves without animation; ScrollView's scrollTo clamps the value
            // to the scrollable range.
            activity.sc.scrollTo(0, height);
        }
    }
}
