package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * Posted when a daily task made progress. code: 1 comment sent, 2 live shared, 3 news read,
 * 4 every 30th live watched.
 */
public class PSimTaskRecord implements Serializable {
    private int code;

    public PSimTaskRecord() {
    }

    public PSimTaskRecord(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
