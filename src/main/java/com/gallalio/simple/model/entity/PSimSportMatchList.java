/*
 * Pairs a list of matches with a total; comparing total_count with matchs.size() tells a caller
 * whether more remain to load.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A list of matches; total_count counts all of them.
 */
public class PSimSportMatchList implements Serializable {
    private List<PSimMatchList> matchs;
    private int total_count;

    public List<PSimMatchList> getMatchs() {
        return matchs;
    }

    public int getTotal_count() {
        return total_count;
    }

    /**
     * Stores the given list itself, so later changes to it by the caller show here.
     */
    public void setMatchs(List<PSimMatchList> matchs) {
        this.matchs = matchs;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
