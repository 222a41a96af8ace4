/*
 * Pairs a race's id with the name shown for it, both kept as plain text with no checks; either one
 * is null until set.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A hot race (league) of the score search.
 */
public class PSimRaceBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
