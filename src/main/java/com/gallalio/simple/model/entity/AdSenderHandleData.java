package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Who hands out a reward: type "1" with attendant_id names a user to chat with.
 */
public class AdSenderHandleData implements Serializable {
    private String type;
    private String attendant_id;

    public String getAttendant_id() {
        return attendant_id;
    }

    public String getType() {
        return type;
    }

    public void setAttendant_id(String attendant_id) {
        this.attendant_id = attendant_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
