/*
 * Holds one medicine record as seven text fields with getters and setters, plus no logic. The
 * upper-case field names are kept as they stand, and every setter assigns its argument directly.
 */
package com.ixlavik.intelligenceportal.model.city.citymedic;

public class MediEntity {
    private String ID;
    private String MEDI_NAME;
    private String SN;
    private String MEDI_MANU;
    private String DELFLAG;
    
    private String MEDI_STANDARD;
    
    private String MEDI_PRICE;
	
    public String getMEDI_STANDARD() {
		return MEDI_STANDARD;
	}
	/**
	 * The setter parameters lower-case only the first letter of the field name, such as
	 * mEDI_STANDARD, so they don't shadow the fields.
	 */
	public void setMEDI_STANDARD(String mEDI_STANDARD) {
		MEDI_STANDARD = mEDI_STANDARD;
	}
	public String getMEDI_PRICE() {
		return MEDI_PRICE;
	}
	public void setMEDI_PRICE(String mEDI_PRICE) {
		MEDI_PRICE = mEDI_PRICE;
	}
    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        ID = iD;
    }
    public String getMEDI_NAME() {
        return MEDI_NAME;
    }
    public void setMEDI_NAME(String mEDI_NAME) {
        MEDI_NAME = mEDI_NAME;
    }
    public String getSN() {
        return SN;
    }
    public void setSN(String sN) {
        SN = sN;
    }
    public String getMEDI_MANU() {
        return MEDI_MANU;
    }
    public void setMEDI_MANU(String mEDI_MANU) {
        MEDI_MANU = mEDI_MANU;
    }
    public String getDELFLAG() {
        return DELFLAG;
    }
    public void setDELFLAG(String dELFLAG) {
        DELFLAG = dELFLAG;
    }
}
