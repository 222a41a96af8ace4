package com.gallalio.common.event;

import java.io.Serializable;

/**
 * Posted when a message avatar is tapped; userId is the sender's IM id.
 */
public class ImUserInfoEvent implements Serializable {
    private String userId;

    public ImUserInfoEvent() {
    }

    public ImUserInfoEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
