/*
 * An ORMLite row for a wharf: a generated row key plus the text id and wharfname.
 */
package com.ixlavik.intelligenceportal.model.city.ferry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "WharfEntity")
public class WharfEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database on insert and separate from id below; it has no accessor, so only
	 * ORMLite touches it.
	 */
	@DatabaseField(generatedId = true)
	private int _ID;

	@DatabaseField
	private String id;
	@DatabaseField
	private String wharfname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWharfname() {
		return wharfname;
	}

	public void setWharfname(String wharfname) {
		this.wharfname = wharfname;
	}

}
