package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of sending a red packet: its order id and the sender's coins (gold) after paying.
 */
public class PSimSendRedpResult implements Serializable {
    private String orderid;
    private int gold;

    public String getOrderid() {
        return orderid;
    }

    public int getGold() {
        return gold;
    }
}
