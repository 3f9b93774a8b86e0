/*
 * Abstract holder of the six address and contact fields that PoliceStationEntity and
 * ServiceCenterEntity inherit; neither it nor those subclasses implements Serializable.
 */
package com.ixlavik.intelligenceportal.model.family;

/**
 * What a community's police station and service centre pages share: where the place is, its phone
 * numbers (separated by commas) and its opening days.
 */
public abstract class CommunityPlaceEntity {
    private String streetName;
    private String addr;
    private String contact;
    /**
     * weekdays is free text, kept exactly as set.
     */
    private String weekdays;
    /**
     * latitude and longitude are strings; parse them before map or distance use, and allow for
     * null.
     */
    private String latitude;
    private String longitude;

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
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
}
