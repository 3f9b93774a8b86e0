/*
 * Holds the list of DeliveryEntity records under MessageList; the list is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

import java.util.List;

public class DeliveryMessageList {
    List<DeliveryEntity> MessageList;

    public List<DeliveryEntity> getMessageList() {
        return MessageList;
    }

    public void setMessageList(List<DeliveryEntity> MessageList) {
        this.MessageList = MessageList;
    }
}
