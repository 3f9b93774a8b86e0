package com.ixlavik.intelligenceportal.model.family;

import java.util.List;

/**
 * A police station with its officers; contact holds phone numbers separated by commas.
 */
public class PoliceStationEntity extends CommunityPlaceEntity {
    private String stationName;
    /**
     * Null until set, so check it before iterating; the setter keeps the caller's list, not a
     * copy.
     */
    private List<PoliceEntity> polices;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public List<PoliceEntity> getPolices() {
        return polices;
    }

    public void setPolices(List<PoliceEntity> polices) {
        this.polices = polices;
    }
}
