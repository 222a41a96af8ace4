package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the score search home: the keyword asked, the hot leagues, and for a keyword the first
 * coming and finished matches, leagues and teams found.
 */
public class PSimSearchAllMatchScoreBean implements Serializable {
    private String keyword;
    private List<PSimRaceBean> hot;
    private List<PSimMatchList> matchs;
    private List<PSimMatchList> finished_matchs;
    private List<PSimLeagueMatchBean.DataBean> events;
    private List<PSimLeagueMatchBean.DataBean> teams;

    public String getKeyword() {
        return keyword;
    }

    public List<PSimRaceBean> getHot() {
        return hot;
    }

    public List<PSimMatchList> getMatchs() {
        return matchs;
    }

    public List<PSimMatchList> getFinished_matchs() {
        return finished_matchs;
    }

    public List<PSimLeagueMatchBean.DataBean> getEvents() {
        return events;
    }

    public List<PSimLeagueMatchBean.DataBean> getTeams() {
        return teams;
    }
}
