/*
 * Holds one coupon entry as a Serializable bean with a getter and a setter per field. All eight
 * fields are Strings, and each one starts null until it is set. Dates, durations and codes all
 * need parsing or string comparison by the caller.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A coupon (权益). status "1" used, "2" usable, "3" expired.
 */
public class Enquity implements Serializable {
    private String id;
    private String name;
    private String type;
    /**
     * duration and valid_until are plain text, and nothing here checks their format. Parse them
     * before comparing or doing date arithmetic.
     */
    private String duration;
    private String valid_until;
    private String source;
    private String badge;
    private String status;

    public String getBadge() {
        return badge;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the raw code. Compare it with equals, for example "2".equals(getStatus()), which is
     * false rather than throwing when status is null.
     */
    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getValid_until() {
        return valid_until;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid_until(String valid_until) {
        this.valid_until = valid_until;
    }
}
