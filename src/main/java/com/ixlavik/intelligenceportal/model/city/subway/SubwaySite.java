/*
 * An ORMLite row for one subway station in the SubwaySite table: a generated row key, the
 * station's id, its line, names, address, order, position and a set of facility flags. Every
 * column is text, so callers parse whatever they need as numbers or flags.
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SubwaySite")
public class SubwaySite implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by the database on insert; it has no accessor and is distinct from the id column
	 * below.
	 */
	@DatabaseField(generatedId = true)
	private int _ID;

	@DatabaseField
	private String id;
	@DatabaseField
	private String lineId;
	@DatabaseField
	private String lineName;
	@DatabaseField
	private String siteName;
	@DatabaseField
	private String siteDetailName;
	@DatabaseField
	private String siteAddress;
	/**
	 * Text, so sorting by siteOrder in a query goes by characters: "10" comes before "2"; sort on
	 * the parsed number to get numeric order.
	 */
	@DatabaseField
	private String siteOrder;
	/**
	 * Latitude and longitude are strings; parse them to double before any distance or map use, and
	 * expect null when unset.
	 */
	@DatabaseField
	private String latitude;
	@DatabaseField
	private String longitude;
	/**
	 * The is... flags are strings, so the value meaning yes is whatever text the writer stored;
	 * compare against that same text.
	 */
	@DatabaseField
	private String isTransit;
	@DatabaseField
	private String isToilet;
	@DatabaseField
	private String isCashMachine;
	@DatabaseField
	private String isRecharge;
	@DatabaseField
	private String isSendticket;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteDetailName() {
		return siteDetailName;
	}

	public void setSiteDetailName(String siteDetailName) {
		this.siteDetailName = siteDetailName;
	}

	public String getSiteAddress() {
		return siteAddress;
	}

	public void setSiteAddress(String siteAddress) {
		this.siteAddress = siteAddress;
	}

	public String getSiteOrder() {
		return siteOrder;
	}

	public void setSiteOrder(String siteOrder) {
		this.siteOrder = siteOrder;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getIsTransit() {
		return isTransit;
	}

	public void setIsTransit(String isTransit) {
		this.isTransit = isTransit;
	}

	public String getIsToilet() {
		return isToilet;
	}

	public void setIsToilet(String isToilet) {
		this.isToilet = isToilet;
	}

	public String getIsCashMachine() {
		return isCashMachine;
	}

	public void setIsCashMachine(String isCashMachine) {
		this.isCashMachine = isCashMachine;
	}

	public String getIsRecharge() {
		return isRecharge;
	}

	public void setIsRecharge(String isRecharge) {
		this.isRecharge = isRecharge;
	}

	public String getIsSendticket() {
		return isSendticket;
	}

	public void setIsSendticket(String isSendticket) {
		this.isSendticket = isSendticket;
	}

}
