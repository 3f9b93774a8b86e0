/*
 * ORMLite-mapped row for a protected item. It holds a name, serial, order number, id, coordinates,
 * icon and cell, plus the _user it belongs to. Apart from the database-generated ID, every column
 * is a string, so no value is parsed or range-checked here. The order number must still hold an
 * integer, because AngleCompar parses it to sort entries in descending order.
 */
package com.ixlavik.intelligenceportal.model.family.device;

import com.j256.ormlite.field.DatabaseField;

/**
 * 监控或者移动安全
 */
public class AngleEntity {
    /**
     * ORMLite fills this in when the row is created, so an object that has not been stored yet
     * reads 0.
     */
    @DatabaseField(generatedId = true)
    private int ID;
    /**
     * By default ORMLite uses the field name as the column name, so renaming any field here, this
     * one included, changes the stored table layout.
     */
    @DatabaseField
    private String _user;
    @DatabaseField
    private String protectedName;
    @DatabaseField
    private String protectedSn;
    /**
     * This must hold a decimal integer string such as "3", because AngleCompar calls
     * Integer.parseInt on it and fails on anything else.
     */
    @DatabaseField
    private String orderNum;
    @DatabaseField
    private String protectedId;
    /**
     * Longitude and latitude are stored as text, and any numeric use needs parsing by the caller
     * first.
     */
    @DatabaseField
    private String longitude;
    @DatabaseField
    private String latitude;
    @DatabaseField
    private String protectedIcon;
    @DatabaseField
    private String cell;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public String getProtectedName() {
        return protectedName;
    }

    public void setProtectedName(String protectedName) {
        this.protectedName = protectedName;
    }

    public String getProtectedSn() {
        return protectedSn;
    }

    public void setProtectedSn(String protectedSn) {
        this.protectedSn = protectedSn;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getProtectedId() {
        return protectedId;
    }

    public void setProtectedId(String protectedId) {
        this.protectedId = protectedId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProtectedIcon() {
        return protectedIcon;
    }

    public void setProtectedIcon(String protectedIcon) {
        this.protectedIcon = protectedIcon;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
