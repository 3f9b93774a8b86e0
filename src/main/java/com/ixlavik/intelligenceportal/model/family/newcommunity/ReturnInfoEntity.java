/*
 * Holds one returned record as eleven strings, among them GLGUID, ROWGUID, NAME, ADDRESS, contact
 * fields, GISJD, GISWD and USERTYPE. Each getter returns its field unchanged and each setter
 * overwrites it; no value is parsed, validated or derived from another, and every field is null
 * until set.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

/**
 * 返回的信息数据基类
 */
public class ReturnInfoEntity {
    /**
     * GLGUID and ROWGUID are kept separately; nothing here links them or checks either for null.
     */
    private String GLGUID;
    private String ROWGUID;
    private String NAME;
    private String ADDRESS;
    private String OFFICETEL;
    private String MOBILEPHONE;
    private String E_MAIL;
    private String MICROBLOG;
    /**
     * GISJD and GISWD are strings, so any numeric use needs parsing by the caller, and a null or
     * non-numeric value is simply passed through.
     */
    private String GISJD;
    private String GISWD;
    private String USERTYPE;

    public String getGLGUID() {
        return GLGUID;
    }

    public void setGLGUID(String GLGUID) {
        this.GLGUID = GLGUID;
    }

    public String getROWGUID() {
        return ROWGUID;
    }

    public void setROWGUID(String ROWGUID) {
        this.ROWGUID = ROWGUID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getOFFICETEL() {
        return OFFICETEL;
    }

    public void setOFFICETEL(String OFFICETEL) {
        this.OFFICETEL = OFFICETEL;
    }

    public String getMOBILEPHONE() {
        return MOBILEPHONE;
    }

    public void setMOBILEPHONE(String MOBILEPHONE) {
        this.MOBILEPHONE = MOBILEPHONE;
    }

    public String getE_MAIL() {
        return E_MAIL;
    }

    /**
     * The parameter e_MAIL differs from the field E_MAIL only in case, and Java names are
     * case-sensitive, so the plain assignment without this still writes the field.
     */
    public void setE_MAIL(String e_MAIL) {
        E_MAIL = e_MAIL;
    }

    public String getMICROBLOG() {
        return MICROBLOG;
    }

    public void setMICROBLOG(String MICROBLOG) {
        this.MICROBLOG = MICROBLOG;
    }

    public String getGISJD() {
        return GISJD;
    }

    public void setGISJD(String GISJD) {
        this.GISJD = GISJD;
    }

    public String getGISWD() {
        return GISWD;
    }

    public void setGISWD(String GISWD) {
        this.GISWD = GISWD;
    }

    public String getUSERTYPE() {
        return USERTYPE;
    }

    public void setUSERTYPE(String USERTYPE) {
        this.USERTYPE = USERTYPE;
    }
}
