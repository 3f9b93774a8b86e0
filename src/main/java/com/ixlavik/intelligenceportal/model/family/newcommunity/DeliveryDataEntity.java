/*
 * Wraps a DeliveryMessageList under DATA, mirroring DataEntity for delivery records.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

public class DeliveryDataEntity {
    private DeliveryMessageList DATA;

    public DeliveryMessageList getDATA() {
        return DATA;
    }

    public void setDATA(DeliveryMessageList DATA) {
        this.DATA = DATA;
    }
}
