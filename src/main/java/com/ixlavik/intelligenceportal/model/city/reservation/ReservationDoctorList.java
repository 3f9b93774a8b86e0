/*
 * Wraps a list of ReservationDoctorEntity items in reservationDoctorList, passed in and out as the
 * same reference and null until set.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.util.List;

public class ReservationDoctorList {
	private List<ReservationDoctorEntity> reservationDoctorList;

	public List<ReservationDoctorEntity> getReservationDoctorList() {
		return reservationDoctorList;
	}

	public void setReservationDoctorList(
			List<ReservationDoctorEntity> reservationDoctorList) {
		this.reservationDoctorList = reservationDoctorList;
	}
	
}
