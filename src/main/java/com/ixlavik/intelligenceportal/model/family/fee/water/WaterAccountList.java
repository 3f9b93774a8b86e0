/*
 * Wrapper that holds water accounts as a concrete ArrayList of WaterInfo named details. It stores
 * and returns the same reference, and the list is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.fee.water;

import java.util.ArrayList;

/**
 * 用水账户列表
 */
public class WaterAccountList {

    private ArrayList<WaterInfo> details;

    public ArrayList<WaterInfo> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<WaterInfo> details) {
        this.details = details;
    }
}
