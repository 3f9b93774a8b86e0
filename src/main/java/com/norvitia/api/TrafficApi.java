/*
 * Thin facade over TrafficService: each method builds a new TrafficService and returns its result
 * unchanged, so nothing is kept between calls.
 */
package com.norvitia.api;

import android.content.Context;

import com.norvitia.traffic.service.parking.TrafficService;

import java.util.Map;

public class TrafficApi {

	public Map<String, Object> getCongestionList(Context context) {
		return new TrafficService().getCongestionList(context);
	}

	public Map<String, Object> getMonitor(Context context) {
		return new TrafficService().getMonitor(context);
	}

	public Map<String, Object> findTrafficByKey(String key, Context context) {
		return new TrafficService().findTrafficByKey(key, context);
	}

	public String getTrafficVideo(String pointNo, Context context) {
		return new TrafficService().getTrafficVideo(pointNo, context);
	}
}
