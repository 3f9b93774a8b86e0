package com.ixlavik.intelligenceportal.model.family;

import java.util.List;

/**
 * A police station with its officers; contact holds phone numbers separated by commas.
 */
public class PoliceStationEntity {
    private String stationName;
    private String streetName;
    private String addr;
    private String contact;
    private String weekdays;
    private String latitude;
    private String longitude;
    private List<PoliceEntity> polices;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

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

    public List<PoliceEntity> getPolices() {
        return polices;
    }

    public void setPolices(List<PoliceEntity> polices) {
        this.polices = polices;
    }
}
