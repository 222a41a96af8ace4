/*
 * Gift payload fields set directly by Gson: a missing count stays 0 and a missing sender stays
 * null.
 */
package com.gallalio.common.model;

/**
 * A gift sent in a room (action GiftAnimation).
 */
public class PsimLiveGiftData {
    private PSimUser sender;
    private String title;
    private int count;

    public int getCount() {
        return count;
    }

    public PSimUser getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSender(PSimUser sender) {
        this.sender = sender;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
