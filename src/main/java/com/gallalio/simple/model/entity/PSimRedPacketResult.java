package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of drawing a red packet: what was drawn (gold_amount coins, or the gift title and
 * icon), the shares left and the user's coins (gold) after.
 */
public class PSimRedPacketResult implements Serializable {
    private String orderid;
    private String category;
    private int gold_amount;
    private String title;
    private String icon;
    private int left;
    private String gold;

    public String getOrderid() {
        return orderid;
    }

    public String getCategory() {
        return category;
    }

    public int getGold_amount() {
        return gold_amount;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getLeft() {
        return left;
    }

    public String getGold() {
        return gold;
    }
}
