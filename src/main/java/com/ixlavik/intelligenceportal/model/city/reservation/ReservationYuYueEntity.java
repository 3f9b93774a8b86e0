/*
 * A serializable record that joins reserveCode, verifyCode, state and payType with a
 * ReservationDoctorHaoEntity and a ReservationEntity.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.io.Serializable;

public class ReservationYuYueEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reserveCode;
	private String verifyCode;
	/**
	 * state and payType are free text; no value is checked here.
	 */
	private String state;
	private String payType;
	/**
	 * The setters store the objects passed in, not copies, so later changes to them show through
	 * here; Java serialization writes both nested objects too, which needs each to be
	 * serializable.
	 */
	private ReservationDoctorHaoEntity reservationDoctorHaoEntity;
	private ReservationEntity reservationEntity;

	public String getReserveCode() {
		return reserveCode;
	}

	public void setReserveCode(String reserveCode) {
		this.reserveCode = reserveCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public ReservationDoctorHaoEntity getReservationDoctorHaoEntity() {
		return reservationDoctorHaoEntity;
	}

	public void setReservationDoctorHaoEntity(ReservationDoctorHaoEntity reservationDoctorHaoEntity) {
		this.reservationDoctorHaoEntity = reservationDoctorHaoEntity;
	}

	public ReservationEntity getReservationEntity() {
		return reservationEntity;
	}

	public void setReservationEntity(ReservationEntity reservationEntity) {
		this.reservationEntity = reservationEntity;
	}

}
