package com.gallalio.common.model;

/**
 * A room notification (action RoomNotification); type is RoomNotifyTypeSetManager or
 * RoomNotifyTypeCancelManager.
 */
public class PSimNotify {
    private String type;
    private PSimUser user;

    public String getType() {
        return type;
    }

    public PSimUser getUser() {
        return user;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(PSimUser user) {
        this.user = user;
    }
}
