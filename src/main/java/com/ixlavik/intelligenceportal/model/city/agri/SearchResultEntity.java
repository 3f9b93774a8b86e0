/*
 * Maps a search hit to its own ORMLite table, SearchResultEntity, and is not Serializable. Its
 * columns are a subset, by name, of AgriEntity's, without address or the descriptive and URL
 * fields, and every value other than the key is a String. Column names follow the field names, so
 * renaming a field renames its column. No conversion to or from AgriEntity appears here; any
 * copying between the two is field by field.
 */
package com.ixlavik.intelligenceportal.model.city.agri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SearchResultEntity")
public class SearchResultEntity {

	/**
	 * This ID is generated by this table alone, so an equal ID in AgriEntity does not mean the
	 * same merchant; compare agriid or agridetailid instead.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getAgricost() {
		return agricost;
	}
	public void setAgricost(String agricost) {
		this.agricost = agricost;
	}
	public String getAgridetailid() {
		return agridetailid;
	}
	public void setAgridetailid(String agridetailid) {
		this.agridetailid = agridetailid;
	}
	public String getAgriid() {
		return agriid;
	}
	public void setAgriid(String agriid) {
		this.agriid = agriid;
	}
	public String getAgriname() {
		return agriname;
	}
	public void setAgriname(String agriname) {
		this.agriname = agriname;
	}
	public String getAgriphone() {
		return agriphone;
	}
	public void setAgriphone(String agriphone) {
		this.agriphone = agriphone;
	}
	public String getAgriscope() {
		return agriscope;
	}
	public void setAgriscope(String agriscope) {
		this.agriscope = agriscope;
	}
	public String getAgritype() {
		return agritype;
	}
	public void setAgritype(String agritype) {
		this.agritype = agritype;
	}
	/**
	 * clickcount and favercount arrive and leave as Strings; parse before comparing, because
	 * string order puts "10" before "9".
	 */
	public String getClickcount() {
		return clickcount;
	}
	public void setClickcount(String clickcount) {
		this.clickcount = clickcount;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getFavercount() {
		return favercount;
	}
	public void setFavercount(String favercount) {
		this.favercount = favercount;
	}
	/**
	 * goodlv and rnum are unparsed text, so sorting results by them needs a numeric conversion
	 * first.
	 */
	public String getGoodlv() {
		return goodlv;
	}
	public void setGoodlv(String goodlv) {
		this.goodlv = goodlv;
	}
	public String getIsnew() {
		return isnew;
	}
	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}
	/**
	 * Coordinates are strings; a null or blank value must be handled before parsing for map or
	 * distance use.
	 */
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
	public String getPicid() {
		return picid;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	/**
	 * rnum is the only score-like field here besides goodlv; complenscore and reviewnum exist only
	 * on AgriEntity.
	 */
	public String getRnum() {
		return rnum;
	}
	public void setRnum(String rnum) {
		this.rnum = rnum;
	}
	public String getShoptype() {
		return shoptype;
	}
	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	/**
	 * generatedId makes the database assign the key on create; before that the field holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int ID;	
	@DatabaseField
	private String agricost;
	@DatabaseField
	private String agridetailid;	
	@DatabaseField
	private String agriid;	
	@DatabaseField
	private String agriname;	
	@DatabaseField
	private String agriphone;	
	@DatabaseField
	private String agriscope;
	@DatabaseField
	private String agritype;	
	@DatabaseField
	private String clickcount;
	@DatabaseField
	private String endtime;	
	@DatabaseField
	private String favercount;	
	@DatabaseField
	private String goodlv;	
	@DatabaseField
	private String isnew;
	/**
	 * Stored as a text column, so the database cannot range-check or sort it numerically.
	 */
	@DatabaseField
	private String latitude;	
	@DatabaseField
	private String longitude;
	/**
	 * One picture id per row; unlike AgriEntity there is no picids list on this type.
	 */
	@DatabaseField
	private String picid;	
	@DatabaseField
	private String rnum;	
	@DatabaseField
	private String shoptype;
	/**
	 * starttime and endtime have no enforced format or ordering.
	 */
	@DatabaseField
	private String starttime;	
}
