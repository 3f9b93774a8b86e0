/*
 * Holds a list of FamilyZoneEntity items as a plain mutable bean; the list stays null until
 * setDistricts is called.
 */
package com.ixlavik.intelligenceportal.model.family.homebind;

import java.util.List;

/**
 * 家庭专属街道数据基类
 */
public class ListDistrictsEntity {
    List<FamilyZoneEntity> districts;

    public List<FamilyZoneEntity> getDistricts() {
        return districts;
    }

    public void setDistricts(List<FamilyZoneEntity> districts) {
        this.districts = districts;
    }
}
