/*
 * Plain data holder for one bicycle site; every field is a String that stays null until its setter
 * runs, and no setter checks or converts its value.
 */
package com.norvitia.ejt.base.model;

public class BicyclePoi {
    /**
     * Coordinates are kept as text and need parsing, e.g. with Double.parseDouble, before use.
     */
    private String blongitude;
    private String blatitude;
    private String bicycleId;
    private String company;
    private String address;
    /**
     * available and capacity are text too, so comparing them as numbers needs parsing first;
     * nothing here ties one to the other.
     */
    private String available;
    private String capacity;
    private String siteCode;
    private String siteName;
    /**
     * Stored exactly as set; no time format is enforced.
     */
    private String updateTime;

    public String getBlongitude() {
        return blongitude;
    }

    public void setBlongitude(String blongitude) {
        this.blongitude = blongitude;
    }

    public String getBlatitude() {
        return blatitude;
    }

    public void setBlatitude(String blatitude) {
        this.blatitude = blatitude;
    }

    public String getBicycleId() {
        return bicycleId;
    }

    public void setBicycleId(String bicycleId) {
        this.bicycleId = bicycleId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
