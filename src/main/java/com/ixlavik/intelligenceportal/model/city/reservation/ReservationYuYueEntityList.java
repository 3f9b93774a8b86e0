/*
 * Wraps a list of ReservationYuYueEntity items in reservationYuYueList, passed in and out as the
 * same reference and null until set.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.util.List;

public class ReservationYuYueEntityList {

	private List<ReservationYuYueEntity> reservationYuYueList;

	public List<ReservationYuYueEntity> getReservationYuYueList() {
		return reservationYuYueList;
	}

	public void setReservationYuYueList(List<ReservationYuYueEntity> reservationYuYueList) {
		this.reservationYuYueList = reservationYuYueList;
	}
	
	
}
