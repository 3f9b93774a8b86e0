/*
 * Abstract serializable base whose six string fields, an id or code and a name for each of
 * hospital, department and doctor, are inherited by ReservationDoctorEntity and
 * ReservationDoctorHaoEntity.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.io.Serializable;

/**
 * The hospital, department and doctor that a doctor entry and a doctor's time slot both name.
 */
public abstract class ReservationDoctorKey implements Serializable {

	/**
	 * Covers only these six fields; each subclass declares its own id for its added fields, and
	 * changing this one makes both subclasses' earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String hospitalCode;
	private String hospitalName;
	private String departmentID;
	private String departmentName;
	/**
	 * Ids and names are set independently; nothing ties a doctorName to its doctorID.
	 */
	private String doctorID;
	private String doctorName;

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

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDoctorID() {
		return doctorID;
	}

	public void setDoctorID(String doctorID) {
		this.doctorID = doctorID;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
}
