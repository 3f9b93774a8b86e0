/*
 * Wraps a list of NewFundTotalEntity records; the getter returns the stored reference itself.
 */
package com.ixlavik.intelligenceportal.model.my.fund;

import java.util.List;

public class NewFundInfoList {
	
	private List<NewFundTotalEntity> infoList;

	public List<NewFundTotalEntity> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<NewFundTotalEntity> infoList) {
		this.infoList = infoList;
	}
	
	
}
