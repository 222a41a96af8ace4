/*
 * Counts one user's daily task actions, with date and id naming the day and user the record
 * belongs to. Fastjson writes and reads it through these getters and setters, so renaming one
 * changes the stored key and older records lose that value.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The user's task counters of one day, kept as fastjson in SP under user id + date.
 */
public class PSimMyTaskBean implements Serializable {
    private String date;
    private String id;
    /**
     * Each counter starts at 0 in a new object; nothing here caps or bounds it.
     */
    private int sendcomment;
    private int sharelive;
    private int readinfo;
    private int watchlive;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getReadinfo() {
        return readinfo;
    }

    public int getSendcomment() {
        return sendcomment;
    }

    public int getSharelive() {
        return sharelive;
    }

    public int getWatchlive() {
        return watchlive;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReadinfo(int readinfo) {
        this.readinfo = readinfo;
    }

    public void setSendcomment(int sendcomment) {
        this.sendcomment = sendcomment;
    }

    public void setSharelive(int sharelive) {
        this.sharelive = sharelive;
    }

    public void setWatchlive(int watchlive) {
        this.watchlive = watchlive;
    }
}
