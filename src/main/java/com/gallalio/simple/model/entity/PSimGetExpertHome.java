/*
 * Holds an expert's home page as one bean. It has profile Strings, win_rate as a double,
 * continue_red as an int, and two lists of PSimGetExpertHomePlan, one for plans on sale and one
 * for past results. Only is_attent has a setter, so a follow toggle can update the loaded page in
 * place while every other field is read-only here.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An expert's page: profile, plans on sale and the latest results (newest first).
 */
public class PSimGetExpertHome implements Serializable {
    private String uid;
    private String nick_name;
    private String avatar;
    private String title;
    private String intro;
    private String is_attent;
    private String fans_count;
    /**
     * A double, unlike the other profile fields, which are text.
     */
    private double win_rate;
    private int continue_red;
    /**
     * Both lists stay null, not empty, when never filled, so check for null before iterating.
     */
    private List<PSimGetExpertHomePlan> plans;
    private List<PSimGetExpertHomePlan> records;

    public String getUid() {
        return uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getIs_attent() {
        return is_attent;
    }

    public void setIs_attent(String is_attent) {
        this.is_attent = is_attent;
    }

    public String getFans_count() {
        return fans_count;
    }

    public double getWin_rate() {
        return win_rate;
    }

    public int getContinue_red() {
        return continue_red;
    }

    public List<PSimGetExpertHomePlan> getPlans() {
        return plans;
    }

    public List<PSimGetExpertHomePlan> getRecords() {
        return records;
    }
}
