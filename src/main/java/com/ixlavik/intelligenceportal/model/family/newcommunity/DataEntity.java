/*
 * Wraps a single MessageListEntity under the DATA field; it is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

/**
 * 新社区获取的消息数据
 */
public class DataEntity {
    private MessageListEntity DATA;

    public MessageListEntity getDATA() {
        return DATA;
    }

    public void setDATA(MessageListEntity DATA) {
        this.DATA = DATA;
    }
}
