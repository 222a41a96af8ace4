/*
 * Plain fields named after the JSON keys, with one getter and setter each. The class is
 * Serializable so that a room can travel whole in an Intent extra. Its anchor is a PSimUserRegist,
 * which is Serializable too and can itself carry a live room. Java serialization writes a shared
 * object once, so an anchor whose live is this same room does not recurse endlessly.
 */
package com.gallalio.common.model;

import java.io.Serializable;

/**
 * One live room, as listed and as handed to the player (extra "studio_info").
 * record is true for a recorded (replayed) stream; livestream_source is non-zero for a third-party stream.
 */
public class PSimHotLive implements Serializable {
    private String liveid;
    private String anchorid;
    private String categoryid;
    private String title;
    private String thumb;
    /**
     * A long, so counts beyond int range still fit.
     */
    private long hot;
    /**
     * An int flag. This class puts no meaning on its values.
     */
    private int islive;
    private int sport_id;
    private String match_id;
    /**
     * Read as a number, so 0, the default when the key is missing, marks a room's own stream.
     */
    private int livestream_source;
    private int badgeid;
    private String badge_text;
    /**
     * Kept as given. Nothing here checks or builds this value.
     */
    private String pull;
    /**
     * False when the key is missing, so such a room counts as a live stream.
     */
    private boolean record;
    /**
     * Null when the response carries no anchor object, so callers must check it before reading the
     * anchor's fields.
     */
    private PSimUserRegist anchor;

    public PSimUserRegist getAnchor() {
        return anchor;
    }

    public String getAnchorid() {
        return anchorid;
    }

    public String getBadge_text() {
        return badge_text;
    }

    public int getBadgeid() {
        return badgeid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public long getHot() {
        return hot;
    }

    public int getIslive() {
        return islive;
    }

    public String getLiveid() {
        return liveid;
    }

    public int getLivestream_source() {
        return livestream_source;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getPull() {
        return pull;
    }

    public boolean isRecord() {
        return record;
    }

    public int getSport_id() {
        return sport_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setAnchor(PSimUserRegist anchor) {
        this.anchor = anchor;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public void setBadge_text(String badge_text) {
        this.badge_text = badge_text;
    }

    public void setBadgeid(int badgeid) {
        this.badgeid = badgeid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public void setIslive(int islive) {
        this.islive = islive;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setLivestream_source(int livestream_source) {
        this.livestream_source = livestream_source;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
