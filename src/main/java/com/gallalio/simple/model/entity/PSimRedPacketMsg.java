/*
 * Describes one red packet that is open for drawing: its id, its sender, and the start and length
 * of its window, each as a plain field.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUser;

import java.io.Serializable;

/**
 * A red packet one may draw; it runs duration_seconds from create_time_stamp (unix seconds).
 */
public class PSimRedPacketMsg implements Serializable {
    private String id;
    private PSimUser sender;
    /**
     * In seconds; the window ends at create_time_stamp plus duration_seconds, so a start of 100
     * and a length of 60 end at 160.
     */
    private long create_time_stamp;
    /**
     * Both fields are long, so adding them cannot overflow an int range.
     */
    private long duration_seconds;

    public long getCreate_time_stamp() {
        return create_time_stamp;
    }

    public long getDuration_seconds() {
        return duration_seconds;
    }

    public String getId() {
        return id;
    }

    public PSimUser getSender() {
        return sender;
    }

    public void setCreate_time_stamp(long create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public void setDuration_seconds(long duration_seconds) {
        this.duration_seconds = duration_seconds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSender(PSimUser sender) {
        this.sender = sender;
    }
}
