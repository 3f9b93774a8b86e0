/*
 * Wraps a list of ReservationEntity; it has the same shape as ReservationList, and its getter
 * returns the stored list itself.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.io.Serializable;
import java.util.List;

public class ReservationForRegEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ReservationEntity> reservationList;

	public List<ReservationEntity> getReservationList() {
		return reservationList;
	}

	public void setReservationList(List<ReservationEntity> reservationList) {
		this.reservationList = reservationList;
	}

}
