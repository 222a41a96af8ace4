/*
 * One row of a league table: team name, logo, the type_text heading and a numeric position.
 * sport_id and event_id stay Strings, so a football check compares with the text "1" rather than
 * the number 1.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A team's place in a league table; sport_id "1" is football.
 */
public class PSimEventRankBean implements Serializable {
    private String type_text;
    private String team_name;
    private String logo;
    private String sport_id;
    private String event_id;
    /**
     * The only int field, so sorting rows by it needs no parsing. It stays 0 when missing, which
     * sorts ahead of a real first place.
     */
    private int position;

    public String getEvent_id() {
        return event_id;
    }

    public String getLogo() {
        return logo;
    }

    public int getPosition() {
        return position;
    }

    public String getSport_id() {
        return sport_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getType_text() {
        return type_text;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }
}
