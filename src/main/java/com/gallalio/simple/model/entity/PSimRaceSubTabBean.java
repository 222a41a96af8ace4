package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A sub tab of a race tag ("全部" or a league), with the comma-separated event ids that
 * getDateMatch and getRecentMatchCount take.
 */
public class PSimRaceSubTabBean implements Serializable {
    private String id;
    private String name;
    private int sport_id;
    private String football_eventids;
    private String basketball_eventids;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSport_id() {
        return sport_id;
    }

    public String getFootball_eventids() {
        return football_eventids;
    }

    public String getBasketball_eventids() {
        return basketball_eventids;
    }
}
