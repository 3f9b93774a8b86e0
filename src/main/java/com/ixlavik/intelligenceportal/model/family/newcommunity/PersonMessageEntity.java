/*
 * Wraps a PersonMessageList under DATA; it is null until setDATA runs.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

/**
 * 新社区获取的消息数据（多条）
 */
public class PersonMessageEntity {
    private PersonMessageList DATA;

    public PersonMessageList getDATA() {
        return DATA;
    }

    public void setDATA(PersonMessageList DATA) {
        this.DATA = DATA;
    }
}
