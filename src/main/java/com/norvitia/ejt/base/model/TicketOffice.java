package com.norvitia.ejt.base.model;

/**
 * Plain String bean for one ticket office: coordinates, address, ticket type, zip code, name,
 * phone and id, all null until set.
 */
public class TicketOffice {
    /**
     * Coordinates are text and need parsing before use.
     */
    private String blongitude;
    private String blatitude;
    private String address;
    private String ticketType;
    /**
     * Kept as text, so leading zeros survive.
     */
    private String zipCode;
    private String name;
    private String tell;
    private String ticketOfficeId;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public String getTicketOfficeId() {
        return ticketOfficeId;
    }

    public void setTicketOfficeId(String ticketOfficeId) {
        this.ticketOfficeId = ticketOfficeId;
    }
}
