/*
 * Sends two AQI requests through the activity's http helper in a fixed order: first one for
 * today's date and the monitoring point at groupPosition, then one for the current year.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fetches today's hourly AQI for one monitoring point (request 310) and this year's AQI series
 * (request 309).
 */
class WeatherAqiRequestRunnable implements Runnable {
    final WeatherActivity activity;
    private final int groupPosition;

    WeatherAqiRequestRunnable(final WeatherActivity activity, final int groupPosition) {
        this.activity = activity;
        this.groupPosition = groupPosition;
    }

    @Override
    public void run() {
        String time = null;
        Map<String, Object> params;
        // Locale.US keeps the date text in the yyyy-MM-dd pattern with ASCII digits, whatever the
        // device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        time = sdf.format(new Date());
        params = new HashMap<String, Object>();
        params.put("date", time);
        // groupPosition must be a valid index into jianceList, or get throws before either request
        // is sent.
        params.put("point", activity.jianceList.get(groupPosition).get("jiance_place"));
        activity.http.httpRequest(310, params, true);
        // The formatter is rebuilt with the yyyy pattern and a fresh map is used, so the year
        // request carries no date or point from the first request.
        sdf = new SimpleDateFormat("yyyy", Locale.US);
        time = sdf.format(new Date());
        params = new HashMap<String, Object>();
        params.put("year", time);
        // The yearly request sends an empty point, so the year series is not filtered by the
        // selected place.
        params.put("point", "");
        activity.http.httpRequest(309, params, true);
    }
}
