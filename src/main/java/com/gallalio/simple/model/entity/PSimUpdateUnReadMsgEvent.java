package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Posted with the unread counts of the conversation list: unReadCount for chats with users,
 * unsysReadCount for system (broadcast, administrator) conversations.
 */
public class PSimUpdateUnReadMsgEvent implements Serializable {
    private int unReadCount;
    private int unsysReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }

    public int getUnsysReadCount() {
        return unsysReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUnsysReadCount(int unsysReadCount) {
        this.unsysReadCount = unsysReadCount;
    }
}
