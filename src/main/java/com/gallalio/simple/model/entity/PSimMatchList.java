package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One match. sport_id is 1 for football, 2 for basketball; status is the match state as text;
 * time is the start in unix seconds; attented is "1" when the user follows the match; videos are
 * its live and playback sources (match info only).
 */
public class PSimMatchList implements Serializable {
    private String id;
    private String status;
    private String attented;
    private int sport_id;
    private long time;
    private PSimMatchevent matchevent;
    private PSimTeamInfo hometeam;
    private PSimTeamInfo awayteam;
    private int home_score;
    private int away_score;
    private List<PSimVideoPlayBackBean> videos;

    public int getHome_score() {
        return home_score;
    }

    public int getAway_score() {
        return away_score;
    }

    public List<PSimVideoPlayBackBean> getVideos() {
        return videos;
    }

    public String getAttented() {
        return attented;
    }

    public PSimTeamInfo getAwayteam() {
        return awayteam;
    }

    public PSimTeamInfo getHometeam() {
        return hometeam;
    }

    public String getId() {
        return id;
    }

    public PSimMatchevent getMatchevent() {
        return matchevent;
    }

    public int getSport_id() {
        return sport_id;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setAttented(String attented) {
        this.attented = attented;
    }

    public void setAwayteam(PSimTeamInfo awayteam) {
        this.awayteam = awayteam;
    }

    public void setHometeam(PSimTeamInfo hometeam) {
        this.hometeam = hometeam;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchevent(PSimMatchevent matchevent) {
        this.matchevent = matchevent;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
