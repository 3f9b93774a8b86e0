/*
 * Holds one gas payment record: a description, a payment date, the amount paid, the paying unit,
 * the previous month-end balance, the gas volume, the balance and the payment time. Only the
 * amount is numeric, a double that is 0.0 until set. All other values are kept as unparsed
 * strings, so callers must parse or format them.
 */
package com.ixlavik.intelligenceportal.model.family;

/**
 * 燃气缴费明细实体类
 * */
public class GasDetailEntity {

	/**
	 * 缴费明细description
	 * */
	private String collectionInfo;
	/**
	 * 缴费日期
	 * */
	private String collectionDate;
	/**
	 * 缴费金额
	 * */
	private double collectionMoney;
	/**
	 * 缴费单位
	 * */
	private String collectionUnit;
	/**
	 * 上月底余额
	 * */
	private String lastMonth;
	/**
	 * 气量
	 * */
	private String gasCons;
	/**
	 * 余额
	 * */
	private String attearsMoney;
	/**
	 * 交费时间
	 * */
	private String createDate;
	
	

	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		// createDate is separate from collectionDate, and this class neither parses them nor
		// checks one against the other.
		return createDate;
	}

	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * 获取缴费明细Description
	 * */
	public String getCollectionInfo() {
		return collectionInfo;
	}

	/**
	 * 设置缴费明细Description
	 * */
	public void setCollectionInfo(String collectionInfo) {
		this.collectionInfo = collectionInfo;
	}

	/**
	 * 获取缴费日期
	 * */
	public String getCollectionDate() {
		return collectionDate;
	}

	/**
	 * 设置缴费日期
	 * */
	public void setCollectionDate(String collectionDate) {
		this.collectionDate = collectionDate;
	}

	/**
	 * 获取缴费金额
	 * */
	public double getCollectionMoney() {
		// The amount is a binary double, so a value such as 0.1 is not stored exactly. Round it
		// before showing or adding it.
		return collectionMoney;
	}

	/**
	 * 设置缴费金额
	 * */
	public void setCollectionMoney(double collectionMoney) {
		this.collectionMoney = collectionMoney;
	}

	/**
	 * 获取缴费单位
	 * */
	public String getCollectionUnit() {
		return collectionUnit;
	}

	/**
	 * 设置缴费单位
	 * */
	public void setCollectionUnit(String collectionUnit) {
		this.collectionUnit = collectionUnit;
	}

	/**
	 * 获取上月底余额
	 * */
	public String getLastMonth() {
		// The month-end balance is a string, unlike collectionMoney, so it must be parsed before
		// any arithmetic with the amount.
		return lastMonth;
	}

	/**
	 * 设置上月底余额
	 * */
	public void setLastMonth(String lastMonth) {
		this.lastMonth = lastMonth;
	}

	/**
	 * 获取气量
	 * */
	public String getGasCons() {
		return gasCons;
	}

	/**
	 * 设置气量
	 * */
	public void setGasCons(String gasCons) {
		this.gasCons = gasCons;
	}

	/**
	 * 获取余额
	 * */
	public String getAttearsMoney() {
		// The balance is also kept as a raw string, so a null or non-numeric value passes through
		// unchanged.
		return attearsMoney;
	}

	/**
	 * 设置余额
	 * */
	public void setAttearsMoney(String attearsMoney) {
		this.attearsMoney = attearsMoney;
	}
}
