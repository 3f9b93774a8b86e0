/*
 * Wraps one ShopList in its DATA field, read and replaced through a single getter and setter.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.business;

public class ShopData {
	private ShopList DATA;

	public ShopList getDATA() 
	{
	    return DATA;
	}

	public void setDATA(ShopList value) 
	{
	    this.DATA = value;
	}

}
