/*
 * One VIP package offer as a bean of five String fields. The prices and the rate are text, so a
 * screen that shows savings parses them first. For example, an original price of "30.00" and a
 * discount price of "24.00" give 6.00 off.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A VIP package; the prices are decimal text.
 */
public class PSimAIModelPac implements Serializable {
    private String id;
    private String days_txt;
    private String discount_price;
    private String original_price;
    /**
     * Stored alongside both prices. Nothing in this class checks it against discount_price divided
     * by original_price.
     */
    private String discount_rate;

    public String getDays_txt() {
        return days_txt;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public String getId() {
        return id;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setDays_txt(String days_txt) {
        this.days_txt = days_txt;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }
}
