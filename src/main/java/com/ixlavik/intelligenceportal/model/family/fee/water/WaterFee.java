/*
 * Serializable record of one water bill and its payment. It holds the customer number, the due and
 * actual reading dates, the monthly and cumulative usage, the separate charges, the pay date and
 * the pay place. Every field is a string, so this class does no arithmetic and no format checking.
 * Raw values and their display forms sit side by side, meterData beside waterSum and waterFee
 * beside waterFeeAll, and only the code that fills them keeps each pair consistent.
 */
package com.ixlavik.intelligenceportal.model.family.fee.water;

import java.io.Serializable;

/**
 * 用水缴费记录
 */
public class WaterFee implements Serializable {

	/**
	 * The ID is fixed at 1, so serialized copies still load after compatible field changes.
	 * Raising it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户编号
	 */
	private String custID;

	/**
	 * 应抄表日期
	 */
	private String oughtReadDate;

	/**
	 * 实际抄表日期
	 */
	private String readDate;

	/**
	 * 本月用水量
	 */
	private String meterData;

	/**
	 * 页面显示本月用水量
	 */
	private String waterSum;

	/**
	 * 累计用水量
	 */
	private String accWaterSum;

	/**
	 * 应交用水费
	 */
	private String waterFee;

	/**
	 * 应交滞纳金
	 */
	private String penalty;

	/**
	 * 其他应收
	 */
	private String prevBalanc;

	/**
	 * 零头款
	 */
	private String feeFrac;

	/**
	 * 页面显示本期应交水费
	 */
	private String waterFeeAll;

	/**
	 * 代收垃圾处理费
	 */
	private String garbageFee;

	/**
	 * 缴费日期
	 */
	private String payDate;

	/**
	 * 缴费地点
	 */
	private String payPlace;
	
	public String getCustID() {
		return custID;
	}

	public void setCustID(String custID) {
		this.custID = custID;
	}

	public String getOughtReadDate() {
		return oughtReadDate;
	}

	public void setOughtReadDate(String oughtReadDate) {
		this.oughtReadDate = oughtReadDate;
	}

	public String getReadDate() {
		return readDate;
	}

	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}

	public String getMeterData() {
		return meterData;
	}

	public void setMeterData(String meterData) {
		this.meterData = meterData;
	}

	public String getWaterSum() {
		return waterSum;
	}

	public void setWaterSum(String waterSum) {
		this.waterSum = waterSum;
	}

	public String getAccWaterSum() {
		return accWaterSum;
	}

	public void setAccWaterSum(String accWaterSum) {
		this.accWaterSum = accWaterSum;
	}

	public String getWaterFee() {
		return waterFee;
	}

	public void setWaterFee(String waterFee) {
		this.waterFee = waterFee;
	}

	public String getPenalty() {
		return penalty;
	}

	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}

	public String getPrevBalanc() {
		return prevBalanc;
	}

	public void setPrevBalanc(String prevBalanc) {
		this.prevBalanc = prevBalanc;
	}

	public String getFeeFrac() {
		return feeFrac;
	}

	public void setFeeFrac(String feeFrac) {
		this.feeFrac = feeFrac;
	}

	/**
	 * This returns the stored display total unchanged. It is never recomputed from waterFee,
	 * penalty, prevBalanc, feeFrac or garbageFee, so a change to any of those leaves it stale.
	 */
	public String getWaterFeeAll() {
		return waterFeeAll;
	}

	public void setWaterFeeAll(String waterFeeAll) {
		this.waterFeeAll = waterFeeAll;
	}

	public String getGarbageFee() {
		return garbageFee;
	}

	public void setGarbageFee(String garbageFee) {
		this.garbageFee = garbageFee;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getPayPlace() {
		return payPlace;
	}

	public void setPayPlace(String payPlace) {
		this.payPlace = payPlace;
	}
	
	
}
