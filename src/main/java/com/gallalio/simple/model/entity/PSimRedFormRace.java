/*
 * Holds one match row: both teams' full and short names and logos, an event short name, a follow
 * flag kept as a string, and integer match id, status, timestamp, plan count and sport id. Plain
 * getters and setters read and write each field. The two short-name getters are the exception:
 * they fall back to the full name, so callers still get a label when the short one is absent.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable allows an instance to be written through Java serialization, so every field type
 * added here must also be serializable; the current Strings and ints are.
 */
public class PSimRedFormRace implements Serializable {
    private String away_logo;
    private String away_name_zh;
    private String away_short_name_zh;
    private String event_short_name_zh;
    private String home_logo;
    private String home_name_zh;
    private String home_short_name_zh;
    private String is_attent;
    private int match_id;
    private int match_status;
    /**
     * Stored as an int, so a value above 2147483647 cannot be held; this class fixes no unit for
     * it.
     */
    private int match_timestamp;
    private int plan_count;
    private int sport_id;

    public String getAway_logo() {
        return away_logo;
    }

    public String getAway_name_zh() {
        return away_name_zh;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a short name of "" with a full name of "X"
     * returns "X"; if both are empty, the full value is returned as is, possibly null.
     */
    public String getAway_short_name_zh() {
        return TextUtils.isEmpty(away_short_name_zh) ? getAway_name_zh() : away_short_name_zh;
    }

    public String getEvent_short_name_zh() {
        return event_short_name_zh;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public String getHome_name_zh() {
        return home_name_zh;
    }

    /**
     * The home side uses the same fallback as the away side, and getHome_name_zh() may itself
     * return null.
     */
    public String getHome_short_name_zh() {
        return TextUtils.isEmpty(home_short_name_zh) ? getHome_name_zh() : home_short_name_zh;
    }

    public String getIs_attent() {
        return is_attent;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getMatch_status() {
        return match_status;
    }

    public int getMatch_timestamp() {
        return match_timestamp;
    }

    public int getPlan_count() {
        return plan_count;
    }

    public int getSport_id() {
        return sport_id;
    }

    public void setAway_logo(String away_logo) {
        this.away_logo = away_logo;
    }

    public void setAway_name_zh(String away_name_zh) {
        this.away_name_zh = away_name_zh;
    }

    public void setAway_short_name_zh(String away_short_name_zh) {
        this.away_short_name_zh = away_short_name_zh;
    }

    public void setEvent_short_name_zh(String event_short_name_zh) {
        this.event_short_name_zh = event_short_name_zh;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public void setHome_name_zh(String home_name_zh) {
        this.home_name_zh = home_name_zh;
    }

    public void setHome_short_name_zh(String home_short_name_zh) {
        this.home_short_name_zh = home_short_name_zh;
    }

    public void setIs_attent(String is_attent) {
        this.is_attent = is_attent;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    public void setMatch_timestamp(int match_timestamp) {
        this.match_timestamp = match_timestamp;
    }

    public void setPlan_count(int plan_count) {
        this.plan_count = plan_count;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }
}
