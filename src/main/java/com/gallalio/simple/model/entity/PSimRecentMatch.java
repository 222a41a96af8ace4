/*
 * Groups a coming match's start time with its event and both teams, each kept as a plain field
 * behind a getter and setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A coming match of a followed team; time is the start in unix seconds.
 */
public class PSimRecentMatch implements Serializable {
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date, so 60 becomes
     * 60000.
     */
    private long time;
    private PSimMatchevent matchevent;
    /**
     * The home and away sides use the same PSimTeamInfo type, so only the field chosen tells them
     * apart.
     */
    private PSimTeamInfo hometeam;
    private PSimTeamInfo awayteam;

    public PSimTeamInfo getAwayteam() {
        return awayteam;
    }

    public PSimTeamInfo getHometeam() {
        return hometeam;
    }

    public PSimMatchevent getMatchevent() {
        return matchevent;
    }

    public long getTime() {
        return time;
    }

    public void setAwayteam(PSimTeamInfo awayteam) {
        this.awayteam = awayteam;
    }

    public void setHometeam(PSimTeamInfo hometeam) {
        this.hometeam = hometeam;
    }

    public void setMatchevent(PSimMatchevent matchevent) {
        this.matchevent = matchevent;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
