/*
 * Holds a list of GasInfo bill records and inherits whatever caching support CacheableEntity
 * gives. The list is kept by reference and is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.fee.gas;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

/**
 * 用能-账单查询
 */
public class GasInfoList extends CacheableEntity {

    private List<GasInfo> gasDetails;

    public List<GasInfo> getGasDetails() {
        return gasDetails;
    }

    public void setGasDetails(List<GasInfo> gasDetails) {
        this.gasDetails = gasDetails;
    }
}
