/*
 * Plain holder for one KEY and VALUE pair tagged with a CLASSID, all strings with no checks. The
 * accessors keep the upper-case field names, as in getKEY, so code that binds by property name
 * must match them.
 */
package com.ixlavik.intelligenceportal.model.city.module;

public class CityModuleEntity {

	private String KEY;
	private String VALUE;
	private String CLASSID;
	
	public String getKEY() {
		return KEY;
	}
	public void setKEY(String kEY) {
		KEY = kEY;
	}
	public String getVALUE() {
		return VALUE;
	}
	public void setVALUE(String vALUE) {
		VALUE = vALUE;
	}
	public String getCLASSID() {
		return CLASSID;
	}
	public void setCLASSID(String cLASSID) {
		CLASSID = cLASSID;
	}
	
	
}
