/*
 * Serializable holder for one home's weather account record: an id and home name, room and outdoor
 * temperature, humidity and pressure, a separate temperature and weather type, and two account
 * fields. Every value is kept as a String, and no accessor parses, checks or converts it, so units
 * and number formats are whatever the caller stored. Each field stays null until its setter runs.
 */
package com.ixlavik.intelligenceportal.model.family;

import java.io.Serializable;

public class SinaWeatherAccount implements Serializable {

	/**
	 * An explicit serialVersionUID lets Java serialization still read older streams after
	 * compatible edits such as adding a field; changing the number makes earlier serialized
	 * objects fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
    private String id;
    private String homeName;
    private String roomTemperature;
    private String outdoorTemperature;
    private String blogAccount;
    private String bandingAccount;
    /**
     * A third temperature field stands apart from the room and outdoor pair, and nothing in this
     * class links it to either of them.
     */
    private String temperature;
    private String weatherType;
    private String roomHumidity;
    private String outdoorHumidity;
    private String roomPressure;
    private String outdoorPressure;
    
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getHomeName() {
        return homeName;
    }
    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }
    public String getRoomTemperature() {
        return roomTemperature;
    }
    public void setRoomTemperature(String roomTemperature) {
        this.roomTemperature = roomTemperature;
    }
    public String getOutdoorTemperature() {
        return outdoorTemperature;
    }
    public void setOutdoorTemperature(String outdoorTemperature) {
        this.outdoorTemperature = outdoorTemperature;
    }
    public String getBlogAccount() {
        return blogAccount;
    }
    public void setBlogAccount(String blogAccount) {
        this.blogAccount = blogAccount;
    }
    public String getRoomHumidity() {
        return roomHumidity;
    }
    public void setRoomHumidity(String roomHumidity) {
        this.roomHumidity = roomHumidity;
    }
    public String getOutdoorHumidity() {
        return outdoorHumidity;
    }
    public void setOutdoorHumidity(String outdoorHumidity) {
        this.outdoorHumidity = outdoorHumidity;
    }
    public String getRoomPressure() {
        return roomPressure;
    }
    public void setRoomPressure(String roomPressure) {
        this.roomPressure = roomPressure;
    }
    public String getOutdoorPressure() {
        return outdoorPressure;
    }
    public void setOutdoorPressure(String outdoorPressure) {
        this.outdoorPressure = outdoorPressure;
    }
    public String getWeatherType() {
        return weatherType;
    }
    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }
    public String getTemperature() {
        return temperature;
    }
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
    public String getBandingAccount() {
        return bandingAccount;
    }
    /**
     * The parameter is spelled differently from the field, but the value is stored in
     * bandingAccount and read back by getBandingAccount.
     */
    public void setBandingAccount(String bandingAccout) {
        this.bandingAccount = bandingAccout;
    }
    
}
