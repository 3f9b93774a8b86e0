/*
 * Wraps a list of ReservationDoctorHaoEntity items in reservationDoctorHaoList, handed back and
 * replaced as the same reference, and null until the setter runs.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.util.List;

public class ReservationDoctorHaoList {
	private List<ReservationDoctorHaoEntity> reservationDoctorHaoList;
	
	public List<ReservationDoctorHaoEntity> getReservationDoctorHaoList() {
		return reservationDoctorHaoList;
	}

	public void setReservationDoctorHaoList(
			List<ReservationDoctorHaoEntity> reservationDoctorHaoList) {
		this.reservationDoctorHaoList = reservationDoctorHaoList;
	}
	
}
