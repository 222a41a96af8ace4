package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Matches found by the score search: one page, and the number of all found.
 */
public class PSimSportMatchScoreList implements Serializable {
    private List<PSimMatchList> matchs;
    private int total_count;

    public List<PSimMatchList> getMatchs() {
        return matchs;
    }

    public int getTotal_count() {
        return total_count;
    }
}
