/*
 * Pairs a bill kind's id with its name; the id is text, so lookups from
 * PSimProfit.getConsume_type() must use equals, not ==.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A kind of coin bill.
 */
public class PSimProfitConsumeType implements Serializable {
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
