/*
 * Holds one match quiz as the server sends it: the match's names and logos, the scores and result,
 * the sport, the quiz status and least stake, and the current user's votes in the nested UserVote.
 * Every field is plain state behind a getter and setter pair, with no checks or conversions, so
 * any parsing of the text numbers is left to the caller.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A match quiz. match_timestamp is unix seconds as text; status 2 is finished, 4 in progress;
 * match_result and a vote_item are "home", "away" or "draw"; sport_id "1" is football.
 */
public class PSimQuiz implements Serializable {
    private String id;
    private String home_logo;
    private String away_logo;
    private String event_name_zh;
    private String event_short_name_zh;
    private String stage_group;
    private String stage_round;
    /**
     * This is text, not a number, so a caller must parse it (for example with Long.parseLong) and
     * multiply by 1000 before passing it to APIs that expect milliseconds.
     */
    private String match_timestamp;
    private String home_name_zh;
    private String home_short_name_zh;
    private String away_name_zh;
    private String away_short_name_zh;
    /**
     * The scores are text as well, so parse them before comparing: as strings, "10" sorts before
     * "9".
     */
    private String home_score;
    private String away_score;
    /**
     * It holds one of the same three words as UserVote.vote_item, so a plain equals between the
     * two needs no mapping.
     */
    private String match_result;
    private String sport_id;
    /**
     * A plain int, so if it is never set it reads 0, which matches neither status named above.
     */
    private int status;
    /**
     * This is the least stake for this one quiz; PSimQuizBean carries its own min_gold beside the
     * user's balance.
     */
    private int min_gold;
    /**
     * It has no initializer, so it is null until set; check for null and for an empty list before
     * reading the first vote.
     */
    private List<UserVote> user_votes;

    public String getAway_logo() {
        return away_logo;
    }

    public String getAway_name_zh() {
        return away_name_zh;
    }

    public String getAway_score() {
        return away_score;
    }

    public String getAway_short_name_zh() {
        return away_short_name_zh;
    }

    public String getEvent_name_zh() {
        return event_name_zh;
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

    public String getHome_score() {
        return home_score;
    }

    public String getHome_short_name_zh() {
        return home_short_name_zh;
    }

    public String getId() {
        return id;
    }

    public String getMatch_result() {
        return match_result;
    }

    public String getMatch_timestamp() {
        return match_timestamp;
    }

    public int getMin_gold() {
        return min_gold;
    }

    public String getSport_id() {
        return sport_id;
    }

    public String getStage_group() {
        return stage_group;
    }

    public String getStage_round() {
        return stage_round;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this quiz.
     */
    public List<UserVote> getUser_votes() {
        return user_votes;
    }

    public void setAway_logo(String away_logo) {
        this.away_logo = away_logo;
    }

    public void setAway_name_zh(String away_name_zh) {
        this.away_name_zh = away_name_zh;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }

    public void setAway_short_name_zh(String away_short_name_zh) {
        this.away_short_name_zh = away_short_name_zh;
    }

    public void setEvent_name_zh(String event_name_zh) {
        this.event_name_zh = event_name_zh;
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

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public void setHome_short_name_zh(String home_short_name_zh) {
        this.home_short_name_zh = home_short_name_zh;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatch_result(String match_result) {
        this.match_result = match_result;
    }

    public void setMatch_timestamp(String match_timestamp) {
        this.match_timestamp = match_timestamp;
    }

    public void setMin_gold(int min_gold) {
        this.min_gold = min_gold;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public void setStage_group(String stage_group) {
        this.stage_group = stage_group;
    }

    public void setStage_round(String stage_round) {
        this.stage_round = stage_round;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_votes(List<UserVote> user_votes) {
        this.user_votes = user_votes;
    }

    /**
     * The user's vote.
     */
    public static class UserVote implements Serializable {
        /**
         * One of "home", "away" or "draw", the same words that match_result uses.
         */
        private String vote_item;

        public String getVote_item() {
            return vote_item;
        }

        public void setVote_item(String vote_item) {
            this.vote_item = vote_item;
        }
    }
}
