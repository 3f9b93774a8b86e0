/*
 * Plain String bean for one check station with coordinates, address, phone and name; each field
 * stays null until set.
 */
package com.norvitia.ejt.base.model;

public class CheckStation {
    /**
     * Coordinates are text; parse them before placing the station on a map.
     */
    private String blongitude;
    private String blatitude;
    /**
     * The accessors keep the underscore in their names: getCheck_station_id and
     * setCheck_station_id.
     */
    private String check_station_id;
    private String address;
    private String tel;
    private String name;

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

    public String getCheck_station_id() {
        return check_station_id;
    }

    public void setCheck_station_id(String check_station_id) {
        this.check_station_id = check_station_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
