/*
 * Status and message of a response; a new header is not a success, with retStatus -1 and an empty
 * message, until the setters fill it.
 */
package com.ixlavik.intelligenceportal.model;

/**
 * 应答报文头：retStatus 为 0 表示成功。
 */
public class ResponseHeader {
	private int retStatus = -1;
	private String retMessage = "";

	public int getRetStatus() {
		return retStatus;
	}

	public void setRetStatus(int retStatus) {
		this.retStatus = retStatus;
	}

	public String getRetMessage() {
		return retMessage;
	}

	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}
}
