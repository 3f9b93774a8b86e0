/*
 * Forwards the parking XML string and context to a fresh ParkingService, returning its result map.
 */
package com.norvitia.api;

import android.content.Context;

import com.norvitia.traffic.service.parking.ParkingService;

import java.util.Map;

public class ParkingApi {

	public Map<String, Object> getParkList(String parkxml, Context context) {
		
		return new ParkingService().getParkList(parkxml,context);
	}
}
