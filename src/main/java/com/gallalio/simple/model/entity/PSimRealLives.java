package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;

import java.io.Serializable;
import java.util.List;

/**
 * The live rooms on air for a match (api/live/getRealLives).
 */
public class PSimRealLives implements Serializable {
    private List<PSimHotLive> list;
    private int total;

    public List<PSimHotLive> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
