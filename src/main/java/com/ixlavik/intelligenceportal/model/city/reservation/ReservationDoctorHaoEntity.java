/*
 * Pairs the hospital, department and doctor from ReservationDoctorKey with one schedule entry: its
 * scheduleID, date, time, money and available value.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

public class ReservationDoctorHaoEntity extends ReservationDoctorKey {

	private static final long serialVersionUID = 1L;

	private String scheduleID;
	private String scheduleDate;
	private String scheduleTime;
	/**
	 * money, scheduleDate and scheduleTime are plain text; any arithmetic or date ordering needs
	 * parsing first, since string order differs from numeric order.
	 */
	private String money;
	private String available;

	public String getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

}
