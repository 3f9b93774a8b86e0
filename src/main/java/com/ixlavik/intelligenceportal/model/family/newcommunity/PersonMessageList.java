/*
 * Holds the list of PersonMessage entries; the setter takes it as list and stores it in
 * MessageList.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

import java.util.List;

public class PersonMessageList {
    private List<PersonMessage> MessageList;

    public List<PersonMessage> getMessageList() {
        return MessageList;
    }

    public void setMessageList(List<PersonMessage> list) {
        this.MessageList = list;
    }
}
