/*
 * Serializable holder of one terminal record: name, address, arrival time and qrcode, all strings
 * with no parsing or checks. Because arrivetime is text, ordering records by it compares
 * characters, not times.
 */
package com.ixlavik.intelligenceportal.model.city.cloudcab;

import java.io.Serializable;

public class CloudCabEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String terminalname;
	private String terminaladdress;
	private String arrivetime;
	private String qrcode;

	public String getTerminalname() {
		return terminalname;
	}

	public void setTerminalname(String terminalname) {
		this.terminalname = terminalname;
	}

	public String getTerminaladdress() {
		return terminaladdress;
	}

	public void setTerminaladdress(String terminaladdress) {
		this.terminaladdress = terminaladdress;
	}

	public String getArrivetime() {
		return arrivetime;
	}

	public void setArrivetime(String arrivetime) {
		this.arrivetime = arrivetime;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

}
