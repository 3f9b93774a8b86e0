/*
 * Carries one outpatient visit record as six independent string fields; nothing here validates,
 * converts or links them to each other.
 */
package com.ixlavik.intelligenceportal.model.my;

/**
 * 门诊明细实体
 *
 */
public class PayOutEntity {
	/*
		字段名称：就诊时间 
		字段名称：就诊医院
		字段名称：就诊类别
		字段名称：就诊金额
		字段名称：就诊地址
     * 
     */
	private String operDate;
	private String sickType;
	private String hospital;
	private String hospitalAdress;
	private String type;
	/**
	 * The visit amount is text, so totalling several visits needs each value parsed by the caller,
	 * and a null value stays null.
	 */
	private String hosFeeAll;
	/**
	 * Each getter and setter reads or writes its own field directly, with no copying or checks.
	 */
	public String getOperDate() {
		return operDate;
	}
	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getHospitalAdress() {
		return hospitalAdress;
	}
	public void setHospitalAdress(String hospitalAdress) {
		this.hospitalAdress = hospitalAdress;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSickType() {
		return sickType;
	}
	public void setSickType(String sickType) {
		this.sickType = sickType;
	}
	public String getHosFeeAll() {
		return hosFeeAll;
	}
	public void setHosFeeAll(String hosFeeAll) {
		this.hosFeeAll = hosFeeAll;
	}

	
}
