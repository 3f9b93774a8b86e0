/*
 * Carries three string values, TYPE, CODE and MYNUM, each with a plain getter and setter and null
 * until set.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.category;

public class CategoryEntity {
	/**
	 * These fields carry no ORMLite annotations, so this class declares no table mapping of its
	 * own.
	 */
	private String TYPE;
	private String CODE;
	private String MYNUM;

	public String getTYPE() 
	{
	    return TYPE;
	}

	public void setTYPE(String value) 
	{
	    this.TYPE = value;
	}

	public String getCODE() 
	{
	    return CODE;
	}

	public void setCODE(String value) 
	{
	    this.CODE = value;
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
