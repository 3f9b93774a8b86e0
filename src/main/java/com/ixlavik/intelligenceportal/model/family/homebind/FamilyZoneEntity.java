package com.ixlavik.intelligenceportal.model.family.homebind;

/**
 * A district a home can be bound in.
 */
public class FamilyZoneEntity {
    /**
     * The only field, so the name itself identifies the district; there is no separate id.
     */
    private String districtName;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
