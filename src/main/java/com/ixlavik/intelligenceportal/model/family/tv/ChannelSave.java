/*
 * Holds one string, returnFlag, with a getter and setter; it is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.tv;

public class ChannelSave {
	String returnFlag;

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	
}
