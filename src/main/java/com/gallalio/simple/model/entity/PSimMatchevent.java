/*
 * Holds a league's or cup's id and two display names as text, stored and returned unchanged.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A league or cup.
 */
public class PSimMatchevent implements Serializable {
    private String id;
    private String name_zh;
    private String short_name_zh;

    public String getId() {
        return id;
    }

    public String getName_zh() {
        return name_zh;
    }

    /**
     * Either name may be null when unset, so a reader choosing between them must check for null.
     */
    public String getShort_name_zh() {
        return short_name_zh;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setShort_name_zh(String short_name_zh) {
        this.short_name_zh = short_name_zh;
    }
}
