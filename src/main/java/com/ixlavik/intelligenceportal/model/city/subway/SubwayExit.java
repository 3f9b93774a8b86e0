/*
 * Describes one subway station exit as a serializable ORMLite record. It holds a generated integer
 * key, a separate string id, the owning site's id, the exit name, a road or site name and a bus
 * text.
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 
 * 地铁站出口entity
 */
public class SubwayExit implements Serializable {

	/**
	 * A fixed version id keeps earlier serialized copies readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite fills _ID on insert because generatedId is set, so a new object holds 0 until it is
	 * saved.
	 */
	@DatabaseField(generatedId = true)
	private int _ID;

	/**
	 * This string id is an ordinary column and not the table key, so duplicates are not rejected
	 * by this mapping.
	 */
	@DatabaseField
	private String id;
	/**
	 * 地铁线站点id
	 */
	@DatabaseField
	private String siteId;
	/**
	 * 出口名称
	 */
	@DatabaseField
	private String exportName;
	/**
	 * 站点名称
	 */
	@DatabaseField
	private String exportLoadName;
	/**
	 * 途径公交
	 */
	@DatabaseField
	private String exportBus;

	public int get_ID() {
		return _ID;
	}

	public void set_ID(int _ID) {
		this._ID = _ID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public String getExportLoadName() {
		return exportLoadName;
	}

	public void setExportLoadName(String exportLoadName) {
		this.exportLoadName = exportLoadName;
	}

	public String getExportBus() {
		return exportBus;
	}

	public void setExportBus(String exportBus) {
		this.exportBus = exportBus;
	}

}
