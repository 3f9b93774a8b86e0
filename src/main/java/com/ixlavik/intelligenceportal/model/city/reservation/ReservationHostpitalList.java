/*
 * Wraps a list of ReservationHospitalEntity items in reservationHospList, passed in and out as the
 * same reference and null until set.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.util.List;

public class ReservationHostpitalList {
	private List<ReservationHospitalEntity> reservationHospList;

	public List<ReservationHospitalEntity> getReservationHospList() {
		return reservationHospList;
	}

	public void setReservationHospList(
			List<ReservationHospitalEntity> reservationHospList) {
		this.reservationHospList = reservationHospList;
	}
	
}
