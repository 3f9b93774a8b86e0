package com.ixlavik.intelligenceportal.model.family;

import java.util.List;

/**
 * A community service centre with its notices; contact holds phone numbers separated by commas.
 */
public class ServiceCenterEntity {
    private String serviceName;
    private String streetName;
    private String addr;
    private String contact;
    private String weekdays;
    private String latitude;
    private String longitude;
    private List<PublicationEntity> publications;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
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

    public List<PublicationEntity> getPublications() {
        return publications;
    }

    public void setPublications(List<PublicationEntity> publications) {
        this.publications = publications;
    }
}
