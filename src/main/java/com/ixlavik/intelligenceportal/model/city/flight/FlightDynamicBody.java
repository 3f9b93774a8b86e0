/*
 * Wraps a list of Flights in one serializable object; the getter hands back the same list that was
 * set, not a copy.
 */
package com.ixlavik.intelligenceportal.model.city.flight;

import java.io.Serializable;
import java.util.List;

public class FlightDynamicBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Flights> flights;

	public List<Flights> getFlights() {
		return flights;
	}

	public void setFlights(List<Flights> flights) {
		this.flights = flights;
	}

}
