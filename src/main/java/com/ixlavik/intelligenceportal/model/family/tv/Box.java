/*
 * Holds eight string values, each exposed through a plain getter and setter that store and return
 * the value unchanged. No field is checked or derived, and all start as null.
 */
package com.ixlavik.intelligenceportal.model.family.tv;

public class Box {

	/**
	 * These fields carry no annotations, so this type declares no table mapping of its own.
	 */
	private String cardCode;
	private String cardName;
	private String alias;
	private String smartCardId;
	private String customerCode;
	/**
	 * TVCode and STBID keep upper-case names, and their accessors getTVCode and getSTBID follow
	 * that spelling rather than the camelCase used by the other fields.
	 */
	private String TVCode;
	private String STBID;
	private String xmppId;

	public String getCardCode() {
		return cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getSmartCardId() {
		return smartCardId;
	}

	public void setSmartCardId(String smartCardId) {
		this.smartCardId = smartCardId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getTVCode() {
		return TVCode;
	}

	public void setTVCode(String value) {
		this.TVCode = value;
	}

	public String getSTBID() {
		return STBID;
	}

	public void setSTBID(String value) {
		this.STBID = value;
	}

	public String getXmppId() {
		return xmppId;
	}

	public void setXmppId(String xmppId) {
		this.xmppId = xmppId;
	}
}
