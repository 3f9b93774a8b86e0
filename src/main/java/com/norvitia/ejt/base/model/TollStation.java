package com.norvitia.ejt.base.model;

/**
 * Plain String bean for one toll station: coordinates, address, company, name, id and roadline,
 * all null until set.
 */
public class TollStation {
    /**
     * Coordinates are text and need parsing before use.
     */
    private String blongitude;
    private String blatitude;
    private String address;
    private String company;
    private String name;
    /**
     * The accessors keep the underscore in their names: getToll_station_id and setToll_station_id.
     */
    private String toll_station_id;
    private String roadline;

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToll_station_id() {
        return toll_station_id;
    }

    public void setToll_station_id(String toll_station_id) {
        this.toll_station_id = toll_station_id;
    }

    public String getRoadline() {
        return roadline;
    }

    public void setRoadline(String roadline) {
        this.roadline = roadline;
    }
}
