/*
 * Holds one person entry as six strings, NAME, PERSONTYPE, LXFS, FBSJ, FUWUFANWEI and FJGUID,
 * stored and returned without checks; the class implements Serializable so instances can be
 * written through Java serialization.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

import java.io.Serializable;

public class PersonMessage implements Serializable {

	/**
	 * Keeping this value fixed lets streams written earlier still deserialize after compatible
	 * field changes; changing it makes reading those old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String NAME;
	private String PERSONTYPE;
	private String LXFS;
	private String FBSJ;
	private String FUWUFANWEI;
	private String FJGUID;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getPERSONTYPE() {
		return PERSONTYPE;
	}

	public void setPERSONTYPE(String PERSONTYPE) {
		this.PERSONTYPE = PERSONTYPE;
	}

	public String getLXFS() {
		return LXFS;
	}

	public void setLXFS(String LXFS) {
		this.LXFS = LXFS;
	}

	public String getFBSJ() {
		return FBSJ;
	}

	public void setFBSJ(String FBSJ) {
		this.FBSJ = FBSJ;
	}

	public String getFUWUFANWEI() {
		return FUWUFANWEI;
	}

	public void setFUWUFANWEI(String FUWUFANWEI) {
		this.FUWUFANWEI = FUWUFANWEI;
	}

	public String getFJGUID() {
		return FJGUID;
	}

	public void setFJGUID(String FJGUID) {
		this.FJGUID = FJGUID;
	}

}
