/*
 * Holds one school search result as three strings: the school name, the school ID and a detail
 * reference. Every field is null until its setter runs, and no value is checked.
 */
package com.ixlavik.intelligenceportal.model.city.school;

/**
 * 
 * 学校列表
 * */
public class SerachResultEntity {

	/**
	 * 学校名称
	 * */
	private String publication;
	public String getPublication() {
		return publication;
	}
	public void setPublication(String publication) {
		this.publication = publication;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * 学校ID
	 * */
	private String schoolId;
	/**
	 * 学校bean ID
	 * */
	private String detail;
	
}
