package com.ixlavik.intelligenceportal.model.city.reservation;

import java.io.Serializable;

public class ReservationDoctorEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospitalCode;
	private String hospitalName;
	private String departmentID;
	private String departmentName;
	private String doctorID;
	private String doctorName;
	private String principalShip;
	private String doctorIntro;
	private String keepTime;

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
