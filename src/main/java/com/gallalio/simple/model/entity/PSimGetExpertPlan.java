/*
 * A single bean shared by plan lists and the plan detail. Fields that only the detail sends stay
 * null on list entries, so code that reads content or records must allow for null. sport_id and
 * unlock_price are ints, while status and times are text. Setters exist only for the list fields,
 * so is_unlock, content, expert_id and records can be read but not set through this class. The
 * nested Expert and Prediction classes are static and carry the expert's profile and each
 * predicted match.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An expert plan (tip). plan_status is "0" not started, "1" running; publish_time is "yyyy-MM-dd HH:mm:ss";
 * sport_id 1 is football, 2 basketball. The detail (getExpertPlan) adds is_unlock, content, expert_id
 * and records.
 */
public class PSimGetExpertPlan implements Serializable {
    private String id;
    private String title;
    /**
     * Because the pattern is fixed-width and runs from year down to second, two such strings sort
     * as text in time order. No parsing is needed to order them.
     */
    private String publish_time;
    private String plan_status;
    private int sport_id;
    /**
     * A whole-number price that stays 0 when missing, so a missing price and a zero price look the
     * same.
     */
    private int unlock_price;
    private Expert expert;
    private List<Prediction> predictions;
    /** "1" once the viewer may read content (unlocked, free or own plan). */
    private String is_unlock;
    /**
     * Null on list entries and filled only by the detail answer. Pair it with is_unlock before
     * showing it.
     */
    private String content;
    private String expert_id;
    /** The expert's latest results. */
    private List<PSimRedFormPlan> records;

    /**
     * Returns the raw text. "1".equals(getIs_unlock()) yields false for a list entry whose value
     * is null, so such entries count as not unlocked.
     */
    public String getIs_unlock() {
        return is_unlock;
    }

    public String getContent() {
        return content;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public List<PSimRedFormPlan> getRecords() {
        return records;
    }

    public Expert getExpert() {
        return expert;
    }

    public String getId() {
        return id;
    }

    public String getPlan_status() {
        return plan_status;
    }

    public List<Prediction> getPredictions() {
        return predictions;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getSport_id() {
        return sport_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUnlock_price() {
        return unlock_price;
    }

    public void setExpert(Expert expert) {
        this.expert = expert;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlan_status(String plan_status) {
        this.plan_status = plan_status;
    }

    public void setPredictions(List<Prediction> predictions) {
        this.predictions = predictions;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlock_price(int unlock_price) {
        this.unlock_price = unlock_price;
    }

    /**
     * The expert of a plan; continue_red is the run of won tips, win_rate a fraction.
     */
    public static class Expert implements Serializable {
        private String avatar;
        private String nick_name;
        private String title;
        private int continue_red;
        /**
         * A fraction, so 0.75 becomes 75% after multiplying by 100.
         */
        private double win_rate;

        public String getAvatar() {
            return avatar;
        }

        public int getContinue_red() {
            return continue_red;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle() {
            return title;
        }

        public double getWin_rate() {
            return win_rate;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContinue_red(int continue_red) {
            this.continue_red = continue_red;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWin_rate(double win_rate) {
            this.win_rate = win_rate;
        }
    }

    /**
     * A match a plan predicts; match_timestamp is in unix seconds.
     */
    public static class Prediction implements Serializable {
        /**
         * Seconds stored in an int. Multiply by 1000L, not 1000, before building a millisecond
         * time, because 1,700,000,000 × 1000 in int arithmetic overflows Integer.MAX_VALUE.
         */
        private int match_timestamp;
        private String event_short_name_zh;
        private String home_short_name_zh;
        private String away_short_name_zh;
        /**
         * Text, unlike match_timestamp. The two times come in different forms and need different
         * parsing.
         */
        private String create_time;

        public String getAway_short_name_zh() {
            return away_short_name_zh;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEvent_short_name_zh() {
            return event_short_name_zh;
        }

        public String getHome_short_name_zh() {
            return home_short_name_zh;
        }

        public int getMatch_timestamp() {
            return match_timestamp;
        }

        public void setAway_short_name_zh(String away_short_name_zh) {
            this.away_short_name_zh = away_short_name_zh;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setEvent_short_name_zh(String event_short_name_zh) {
            this.event_short_name_zh = event_short_name_zh;
        }

        public void setHome_short_name_zh(String home_short_name_zh) {
            this.home_short_name_zh = home_short_name_zh;
        }

        public void setMatch_timestamp(int match_timestamp) {
            this.match_timestamp = match_timestamp;
        }
    }
}
