/*
 * Holds a category's id and title as text, stored and returned unchanged; the id is a String, so
 * compare it with equals, not ==.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A live category; its title names a tab.
 */
public class PSimLiveCategory implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
