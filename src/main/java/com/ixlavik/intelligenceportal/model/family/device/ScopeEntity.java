/*
 * ORMLite-mapped row for an alarm area tied to a protected item. It holds a center point, a
 * distance, alarm start and end times, an alarm id, a user and an order number. It links to
 * AngleEntity only through the matching protectedId text, since no foreign key is declared. Every
 * column except the generated ID is a string, so units and time formats are not checked here.
 */
package com.ixlavik.intelligenceportal.model.family.device;

import com.j256.ormlite.field.DatabaseField;

/**
 * 监控或者移动安全
 */
public class ScopeEntity {
    /**
     * The database assigns this on insert, so it is 0 on any object that has not been stored yet.
     */
    @DatabaseField(generatedId = true)
    private int ID;
    @DatabaseField
    private String protectedId;
    @DatabaseField
    private String longitude;
    @DatabaseField
    private String latitude;
    /**
     * The distance is plain text, with no unit, sign or range enforced.
     */
    @DatabaseField
    private String distance;
    /**
     * The start and end times are independent strings, and nothing checks that the start comes
     * before the end.
     */
    @DatabaseField
    private String alarmStarttime;
    @DatabaseField
    private String alarmEndtime;
    @DatabaseField
    private String alarmId;
    @DatabaseField
    private String _user;
    @DatabaseField
    private String orderNum;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAlarmEndtime() {
        return alarmEndtime;
    }

    public void setAlarmEndtime(String alarmEndtime) {
        this.alarmEndtime = alarmEndtime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAlarmStarttime() {
        return alarmStarttime;
    }

    public void setAlarmStarttime(String alarmStarttime) {
        this.alarmStarttime = alarmStarttime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProtectedId() {
        return protectedId;
    }

    public void setProtectedId(String protectedId) {
        this.protectedId = protectedId;
    }
}
