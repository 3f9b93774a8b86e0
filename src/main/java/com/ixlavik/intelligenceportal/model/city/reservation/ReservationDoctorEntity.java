/*
 * A doctor entry: the hospital, department and doctor fields inherited from ReservationDoctorKey
 * plus principalShip, doctorIntro and keepTime.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

public class ReservationDoctorEntity extends ReservationDoctorKey {

	/**
	 * This subclass keeps its own fixed id, so its serialized form stays stable apart from the one
	 * in ReservationDoctorKey.
	 */
	private static final long serialVersionUID = 1L;

	private String principalShip;
	private String doctorIntro;
	private String keepTime;

	public String getPrincipalShip() {
		return principalShip;
	}

	public void setPrincipalShip(String principalShip) {
		this.principalShip = principalShip;
	}

	public String getDoctorIntro() {
		return doctorIntro;
	}

	public void setDoctorIntro(String doctorIntro) {
		this.doctorIntro = doctorIntro;
	}

	public String getKeepTime() {
		return keepTime;
	}

	public void setKeepTime(String keepTime) {
		this.keepTime = keepTime;
	}

}
