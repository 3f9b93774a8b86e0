/*
 * Carries one list row as plain fields with no logic beyond getters and setters; most fields are
 * strings, and the coordinates are doubles.
 */
package com.ixlavik.intelligenceportal.model.city;

import java.io.Serializable;

public class NongjialeListItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across compatible edits to this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String agriid;
	private String cunName;
	private String address;
	/**
	 * complenscore is a string, so any sorting by it compares text: "10" sorts before "9".
	 */
	private String complenscore;
	private String fee;
	private String openTime;
	private String picId;
	/**
	 * starLev is text as well, so any numeric use needs parsing by the caller.
	 */
	private String starLev;
	private String reference;
	/**
	 * Keeping the phone number as a string preserves leading zeros and symbols that a number type
	 * would drop.
	 */
	private String phoneNum;
	/**
	 * Because the coordinates are primitives, an unset value reads as 0.0, a real point, rather
	 * than null.
	 */
	private double latitude;
	private double longitude;

	public String getAgriid() {
		return agriid;
	}

	public void setAgriid(String agriid) {
		this.agriid = agriid;
	}

	public String getCunName() {
		return cunName;
	}

	public void setCunName(String cunName) {
		this.cunName = cunName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getComplenscore() {
		return complenscore;
	}

	public void setComplenscore(String complenscore) {
		this.complenscore = complenscore;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public String getStarLev() {
		return starLev;
	}

	public void setStarLev(String starLev) {
		this.starLev = starLev;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
