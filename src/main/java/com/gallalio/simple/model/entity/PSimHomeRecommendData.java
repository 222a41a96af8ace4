/*
 * Holds the five sections of the home feed as plain lists, each read back unchanged through its
 * getter. The getters hand out the stored lists themselves, not copies, so a caller that edits one
 * changes what every later caller sees.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home feed (api/home/getHomeData).
 */
public class PSimHomeRecommendData implements Serializable {
    /**
     * Stays null rather than an empty list until a value is set, so a reader of any section must
     * handle null as well as empty.
     */
    private ArrayList<PSimLiveCategory> live_category;
    private ArrayList<PSimMatchList> matchs;
    private ArrayList<PSimHotLive> lives;
    private ArrayList<PSimShortVideo> shortvideos;
    private ArrayList<PSimNews> news;

    public ArrayList<PSimLiveCategory> getLive_category() {
        return live_category;
    }

    public ArrayList<PSimHotLive> getLives() {
        return lives;
    }

    public ArrayList<PSimMatchList> getMatchs() {
        return matchs;
    }

    public ArrayList<PSimNews> getNews() {
        return news;
    }

    public ArrayList<PSimShortVideo> getShortvideos() {
        return shortvideos;
    }

    public void setLive_category(ArrayList<PSimLiveCategory> live_category) {
        this.live_category = live_category;
    }

    public void setLives(ArrayList<PSimHotLive> lives) {
        this.lives = lives;
    }

    public void setMatchs(ArrayList<PSimMatchList> matchs) {
        this.matchs = matchs;
    }

    public void setNews(ArrayList<PSimNews> news) {
        this.news = news;
    }

    public void setShortvideos(ArrayList<PSimShortVideo> shortvideos) {
        this.shortvideos = shortvideos;
    }
}
