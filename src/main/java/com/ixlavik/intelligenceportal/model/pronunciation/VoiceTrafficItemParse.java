/*
 * Holds one traffic monitoring point as Serializable String fields. VoiceTrafficListParse.parse
 * fills them from a map whose keys match the field names exactly. The getters and setters only
 * copy values and do no conversion or checking.
 */
package com.ixlavik.intelligenceportal.model.pronunciation;

import java.io.Serializable;

public class VoiceTrafficItemParse implements Serializable
{

	/**
	 * Instances serialized under this value deserialize only while it stays unchanged.
	 */
	private static final long serialVersionUID = 815547127918622432L;
	/**
	 * The field names mirror the upper-case keys read in VoiceTrafficListParse.parse, but that
	 * parser, not reflection, does the mapping, so only the map keys used there decide what gets
	 * filled.
	 */
	private String INSTANT_SPEED;
	
    private String ROAD_NAME;
    private String DISPLAY_NAME;
    private String DIRECTION;
    private String POINT_NO;
    private String PIC;
    /**
     * pic and PIC are separate fields, filled from the case-sensitive keys "pic" and "PIC", so a
     * source that carries only one of them leaves the other null.
     */
    private String pic;
    private String POINTLEVEL;
    private String POINT_NAME;
    /**
     * SPEED is filled through toString() rather than a String cast, so it holds the text form of
     * whatever object the map held; a Double 35.0, for example, becomes "35.0".
     */
    private String SPEED;
    private String LATITUDE;
    private String CONG_LEVEL;
    private String SEGMENT_ID;//路段
    private String LONGITUDE;
    private String UPDATETIME;
    public String getROAD_NAME() {
		return ROAD_NAME;
	}

	public void setROAD_NAME(String rOAD_NAME) {
		ROAD_NAME = rOAD_NAME;
	}

	public String getDISPLAY_NAME() {
		return DISPLAY_NAME;
	}

	public void setDISPLAY_NAME(String dISPLAY_NAME) {
		DISPLAY_NAME = dISPLAY_NAME;
	}

	public String getDIRECTION() {
		return DIRECTION;
	}

	public void setDIRECTION(String dIRECTION) {
		DIRECTION = dIRECTION;
	}

	public String getPOINT_NO() {
		return POINT_NO;
	}

	public void setPOINT_NO(String pOINT_NO) {
		POINT_NO = pOINT_NO;
	}

	public String getPIC() {
		return PIC;
	}

	public void setPIC(String pIC) {
		PIC = pIC;
	}

	public String getINSTANT_SPEED() {
		return INSTANT_SPEED;
	}

	public void setINSTANT_SPEED(String iNSTANT_SPEED) {
		INSTANT_SPEED = iNSTANT_SPEED;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSPEED() {
		return SPEED;
	}

	public void setSPEED(String sPEED) {
		SPEED = sPEED;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}

	public String getCONG_LEVEL() {
		return CONG_LEVEL;
	}

	public void setCONG_LEVEL(String cONG_LEVEL) {
		CONG_LEVEL = cONG_LEVEL;
	}

	public String getSEGMENT_ID() {
		return SEGMENT_ID;
	}

	public void setSEGMENT_ID(String sEGMENT_ID) {
		SEGMENT_ID = sEGMENT_ID;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}

	public String getPOINT_NAME() {
		return POINT_NAME;
	}

	public void setPOINT_NAME(String pOINT_NAME) {
		POINT_NAME = pOINT_NAME;
	}

	public String getPOINTLEVEL() {
		return POINTLEVEL;
	}

	public void setPOINTLEVEL(String pOINTLEVEL) {
		POINTLEVEL = pOINTLEVEL;
	}

	public String getUPDATETIME() {
		return UPDATETIME;
	}

	public void setUPDATETIME(String uPDATETIME) {
		UPDATETIME = uPDATETIME;
	}

}
