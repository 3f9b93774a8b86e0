/*
 * A serializable department entry that carries its hospital's code and name alongside the
 * department's own id, name and intro, plus total and available values.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.io.Serializable;

public class ReservationDepartEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hospitalCode;
	private String hospitalName;
	private String departmentID;
	private String departmentName;
	private String departmentIntro;
	/**
	 * total and available are text; to compare them as numbers parse them first, because as
	 * strings "10" sorts before "9".
	 */
	private String total;
	private String available;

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

	public String getDepartmentIntro() {
		return departmentIntro;
	}

	public void setDepartmentIntro(String departmentIntro) {
		this.departmentIntro = departmentIntro;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

}
