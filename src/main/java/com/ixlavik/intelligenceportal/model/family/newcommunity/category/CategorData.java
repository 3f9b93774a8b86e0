/*
 * Wraps one CategoryList in its DATA field, read and replaced through a getter and setter.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.category;

public class CategorData {
	private CategoryList DATA;

	public CategoryList getDATA() 
	{
	    return DATA;
	}

	public void setDATA(CategoryList value) 
	{
	    this.DATA = value;
	}

}
