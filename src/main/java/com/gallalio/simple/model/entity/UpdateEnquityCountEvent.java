package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Posted with the number of unused coupons.
 */
public class UpdateEnquityCountEvent implements Serializable {
    private int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
