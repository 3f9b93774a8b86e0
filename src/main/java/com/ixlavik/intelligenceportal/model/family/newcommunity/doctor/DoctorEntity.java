/*
 * Carries eight string values, each with a plain getter and setter that store and return the value
 * unchanged with no checks, so every field starts and may stay null.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.doctor;

public class DoctorEntity {
	/**
	 * No annotations appear on these fields, unlike ShopEntity and Channel, so no table mapping is
	 * declared for this type.
	 */
	private String ROWGUID;
	private String NAME;
	private String FUWUFANWEI;
	private String FJGUID;
	private String KSNAME;
	private String ZBDAY;
	private String WSZGUID;
	private String MYNUM;
	

	/**
	 * Getters return null for any field never set, so code reading these values has to handle null
	 * itself.
	 */
	public String getROWGUID() 
	{
	    return ROWGUID;
	}

	public void setROWGUID(String value) 
	{
	    this.ROWGUID = value;
	}

	public String getNAME() 
	{
	    return NAME;
	}

	public void setNAME(String value) 
	{
	    this.NAME = value;
	}

	public String getFUWUFANWEI() 
	{
	    return FUWUFANWEI;
	}

	public void setFUWUFANWEI(String value) 
	{
	    this.FUWUFANWEI = value;
	}

	public String getFJGUID() 
	{
	    return FJGUID;
	}

	public void setFJGUID(String value) 
	{
	    this.FJGUID = value;
	}

	public String getKSNAME() 
	{
	    return KSNAME;
	}

	public void setKSNAME(String value) 
	{
	    this.KSNAME = value;
	}

	public String getZBDAY() 
	{
	    return ZBDAY;
	}

	public void setZBDAY(String value) 
	{
	    this.ZBDAY = value;
	}

	public String getWSZGUID() 
	{
	    return WSZGUID;
	}

	public void setWSZGUID(String value) 
	{
	    this.WSZGUID = value;
	}

	public String getMYNUM() 
	{
	    return MYNUM;
	}

	public void setMYNUM(String value) 
	{
	    this.MYNUM = value;
	}
}
