/*
 * Holds WaterFee payment records and inherits whatever caching support CacheableEntity gives. The
 * ArrayList is stored by reference, so changes made through the getter also change this object's
 * contents.
 */
package com.ixlavik.intelligenceportal.model.family.fee.water;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.ArrayList;

/**
 * 水缴费记录
 */
public class WaterDetailList extends CacheableEntity {

    private ArrayList<WaterFee> waterDetails;

    public ArrayList<WaterFee> getWaterDetails() {
        return waterDetails;
    }

    public void setWaterDetails(ArrayList<WaterFee> waterDetails) {
        this.waterDetails = waterDetails;
    }
}
