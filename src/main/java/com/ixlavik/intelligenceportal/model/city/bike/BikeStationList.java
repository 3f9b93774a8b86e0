/*
 * Holds one list of bike station entities; the setter stores the caller's list reference and the
 * getter returns that same reference.
 */
package com.ixlavik.intelligenceportal.model.city.bike;

import java.util.List;

public class BikeStationList {

	private List<BikeStationEntity> bicycleEntities;

	public List<BikeStationEntity> getBicycleEntities() {
		return bicycleEntities;
	}

	public void setBicycleEntities(List<BikeStationEntity> bicycleEntities) {
		this.bicycleEntities = bicycleEntities;
	}

	
}
