/*
 * Holds one notification: who acted, a numeric category and the time as text, all stored and
 * returned unchanged.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUser;

import java.io.Serializable;

/**
 * A notification: category 1 moment liked, 2 commented, 3 comment liked.
 */
public class PSimNotifyMsg implements Serializable {
    private PSimUser user;
    /**
     * An int, so a missing value reads as 0, which matches none of categories 1 to 3; a switch
     * over it needs a default branch.
     */
    private int category;
    private String create_time;

    public int getCategory() {
        return category;
    }

    public String getCreate_time() {
        return create_time;
    }

    public PSimUser getUser() {
        return user;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUser(PSimUser user) {
        this.user = user;
    }
}
