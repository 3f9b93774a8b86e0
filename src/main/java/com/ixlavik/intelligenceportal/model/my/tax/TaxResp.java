/*
 * Wraps the list of TaxUser entries; the list is null until set.
 */
package com.ixlavik.intelligenceportal.model.my.tax;

import java.util.List;

public class TaxResp {
	private List<TaxUser> infoList;

	public List<TaxUser> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<TaxUser> infoList) {
		this.infoList = infoList;
	}
}
