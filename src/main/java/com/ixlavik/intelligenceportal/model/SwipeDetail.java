/*
 * Plain holder for one transaction. All three values are strings, so the amount is not parsed
 * here, and any arithmetic or formatting falls to the code that reads it.
 */
package com.ixlavik.intelligenceportal.model;

/**
 * 市民卡一笔交易：类型码、日期、金额(元)。
 */
public class SwipeDetail {
	private String tradeType;
	private String tradeDate;
	private String tradeMoney;

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}
}
