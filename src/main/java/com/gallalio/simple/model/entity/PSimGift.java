package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A gift one may send in a room (api/Gift/getGiftList), priced in coins.
 */
public class PSimGift implements Serializable {
    private String id;
    private String title;
    private String icon;
    private int price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }
}
