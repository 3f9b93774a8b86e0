/*
 * Serializable record of one reading: an id, a query time, and room and outdoor temperature,
 * humidity and pressure. All of these are held as Strings with no parsing or validation, so any
 * numeric or time use needs conversion by the caller.
 */
package com.ixlavik.intelligenceportal.model.family;

import java.io.Serializable;

public class SinaWeatherChart implements Serializable{
	/**
	 * A fixed serialVersionUID keeps stored instances readable across compatible field changes;
	 * changing it rejects earlier streams.
	 */
	private static final long serialVersionUID = 1L;
    private String id;
    private String roomTemperature;
    /**
     * Kept as text, not as a date type, so sorting readings by it compares strings unless the
     * caller parses it first.
     */
    private String queryTime;
    private String outdoorTemperature;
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
    public String getQueryTime() {
        return queryTime;
    }
    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
