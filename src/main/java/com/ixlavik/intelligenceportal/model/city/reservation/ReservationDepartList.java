/*
 * Wraps a list of ReservationDepartEntity items in reservationDepartList, passed in and out as the
 * same reference and null until set.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.util.List;

public class ReservationDepartList {
	private List<ReservationDepartEntity> reservationDepartList;

	public List<ReservationDepartEntity> getReservationDepartList() {
		return reservationDepartList;
	}

	public void setReservationDepartList(
			List<ReservationDepartEntity> reservationDepartList) {
		this.reservationDepartList = reservationDepartList;
	}

	
	
}
