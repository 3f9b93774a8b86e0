/*
 * Wraps one DoctorList in its DATA field, read and replaced through a getter and setter.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.doctor;

public class DoctorData {
	private DoctorList DATA;

	public DoctorList getDATA() 
	{
	    return DATA;
	}

	public void setDATA(DoctorList value) 
	{
	    this.DATA = value;
	}

}
