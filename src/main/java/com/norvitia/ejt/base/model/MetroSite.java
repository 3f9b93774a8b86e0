/*
 * Name and coordinates of one metro site, all kept as Strings that stay null until set.
 */
package com.norvitia.ejt.base.model;

public class MetroSite {
    private String sitename;
    /**
     * Both coordinates are text and need parsing before use.
     */
    private String blatitude;
    private String blongitude;

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getBlatitude() {
        return blatitude;
    }

    public void setBlatitude(String blatitude) {
        this.blatitude = blatitude;
    }

    public String getBlongitude() {
        return blongitude;
    }

    public void setBlongitude(String blongitude) {
        this.blongitude = blongitude;
    }
}
