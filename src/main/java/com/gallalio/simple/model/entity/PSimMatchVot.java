package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The team vote of a match after the user voted: the votes for each side and the user's side.
 */
public class PSimMatchVot implements Serializable {
    private int home_count;
    private int away_count;
    private String vote_item;

    public int getHome_count() {
        return home_count;
    }

    public int getAway_count() {
        return away_count;
    }

    public String getVote_item() {
        return vote_item;
    }
}
