/*
 * A serializable hospital record: its code, name, address, phone, intro, image path and forcePay,
 * all held as text.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.io.Serializable;

public class ReservationHospitalEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ReservationDepartEntity and ReservationDoctorKey carry a hospitalCode field of the same name
	 * and type.
	 */
	private String hospitalCode;
	private String hospitalName;
	private String hospitalAddress;
	private String hospitalPhone;
	private String hospitalIntro;
	private String imagePath;
	/**
	 * forcePay is a String, not a boolean, so its meaning rests on the exact text a caller
	 * compares it with; it is null until set.
	 */
	private String forcePay;

	public String getHospitalCode() {
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHospitalAddress() {
		return hospitalAddress;
	}

	public void setHospitalAddress(String hospitalAddress) {
		this.hospitalAddress = hospitalAddress;
	}

	public String getHospitalPhone() {
		return hospitalPhone;
	}

	public void setHospitalPhone(String hospitalPhone) {
		this.hospitalPhone = hospitalPhone;
	}

	public String getHospitalIntro() {
		return hospitalIntro;
	}

	public void setHospitalIntro(String hospitalIntro) {
		this.hospitalIntro = hospitalIntro;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getForcePay() {
		return forcePay;
	}

	public void setForcePay(String forcePay) {
		this.forcePay = forcePay;
	}

}
