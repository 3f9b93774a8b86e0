package com.ixlavik.intelligenceportal.model.family.newcommunity.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed here, so renaming the class leaves the stored table name unchanged.
 */
@DatabaseTable(tableName = "ShopEntity")
public class ShopEntity {
	/**
	 * The database assigns this key when a row is created; a freshly constructed object holds 0
	 * until then.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	/**
	 * Each column takes its field's name as written, so renaming a field here changes the column
	 * it maps to and breaks reading of rows stored under the old name.
	 */
	@DatabaseField
	private String STORENAME;
	@DatabaseField
	private String STOREGUID;
	@DatabaseField
	private String ZYFW;
	@DatabaseField
	private String PHONE;
	@DatabaseField
	private String AREA;
	@DatabaseField
	private String ZHPF;
	@DatabaseField
	private String PICGUID;
	@DatabaseField
	private String MYNUM;

	public int getID()
	{
	    return ID;
	}

	public void setID(int value) 
	{
	    this.ID = value;
	}
	public String getSTORENAME() 
	{
	    return STORENAME;
	}

	public void setSTORENAME(String value) 
	{
	    this.STORENAME = value;
	}

	public String getSTOREGUID() 
	{
	    return STOREGUID;
	}

	public void setSTOREGUID(String value) 
	{
	    this.STOREGUID = value;
	}

	public String getZYFW() 
	{
	    return ZYFW;
	}

	public void setZYFW(String value) 
	{
	    this.ZYFW = value;
	}

	public String getPHONE() 
	{
	    return PHONE;
	}

	public void setPHONE(String value) 
	{
	    this.PHONE = value;
	}

	public String getAREA() 
	{
	    return AREA;
	}

	public void setAREA(String value) 
	{
	    this.AREA = value;
	}

	public String getZHPF() 
	{
	    return ZHPF;
	}

	public void setZHPF(String value) 
	{
	    this.ZHPF = value;
	}

	public String getPICGUID() 
	{
	    return PICGUID;
	}

	public void setPICGUID(String value) 
	{
	    this.PICGUID = value;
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
