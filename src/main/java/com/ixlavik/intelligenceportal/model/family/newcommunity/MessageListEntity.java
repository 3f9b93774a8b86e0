/*
 * Holds the list of MessageEntity items under MessageList; DataEntity reaches it through its DATA
 * field.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

import java.util.List;

/**
 * 新社区获取的消息数据（多条）
 */
public class MessageListEntity {
    List<MessageEntity> MessageList;

    public List<MessageEntity> getMessageList() {
        return MessageList;
    }

    public void setMessageList(List<MessageEntity> MessageList) {
        this.MessageList = MessageList;
    }
}
