/*
 * Wrapper that carries GasItem entries in a list named gasList.
 */
package com.ixlavik.intelligenceportal.model.family.fee.gas;

import java.util.List;

/**
 * 用能-查询列表
 */
public class GasItemList {
    /**
     * This field has package access, so other classes in this package can read or replace it
     * without going through the setter.
     */
    List<GasItem> gasList;

    public List<GasItem> getGasList() {
        return gasList;
    }

    public void setGasList(List<GasItem> gasList) {
        this.gasList = gasList;
    }
}
