/*
 * Wraps the search results; each DataBean maps one league or team through Gson, whose
 * @SerializedName lets the same field read either key spelling. Setters store the given values as
 * is, and getList returns the stored list itself, so edits through one reference show through all.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Leagues or teams found by the score search.
 */
public class PSimLeagueMatchBean implements Serializable {
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    /**
     * A league or a team. The JSON names are camelCase; snake_case is accepted too.
     */
    public static class DataBean implements Serializable {
        /**
         * When writing JSON, Gson always uses the value name, so a record read from "name_zh" is
         * written back as "nameZh".
         */
        @SerializedName(value = "nameZh", alternate = {"name_zh"})
        private String nameZh;
        @SerializedName(value = "shortNameZh", alternate = {"short_name_zh"})
        private String shortNameZh;
        /**
         * Stays 0 when neither spelling is present, so 0 cannot be told apart from a missing key.
         */
        @SerializedName(value = "sportId", alternate = {"sport_id"})
        private int sportId;
        @SerializedName(value = "eventId", alternate = {"event_id"})
        private int eventId;
        private String logo;

        public int getEventId() {
            return eventId;
        }

        public String getLogo() {
            return logo;
        }

        public String getNameZh() {
            return nameZh;
        }

        public String getShortNameZh() {
            return shortNameZh;
        }

        public int getSportId() {
            return sportId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setNameZh(String nameZh) {
            this.nameZh = nameZh;
        }

        public void setShortNameZh(String shortNameZh) {
            this.shortNameZh = shortNameZh;
        }

        public void setSportId(int sportId) {
            this.sportId = sportId;
        }
    }
}
