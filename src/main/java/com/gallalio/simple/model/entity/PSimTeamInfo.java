/*
 * Describes one team through its string id, full and short names, team logo and country logo, each
 * read and written by a plain getter and setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimTeamInfo implements Serializable {
    private String country_logo;
    private String id;
    private String logo;
    private String name_zh;
    private String short_name_zh;

    public String getCountry_logo() {
        return country_logo;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName_zh() {
        return name_zh;
    }

    /**
     * Unlike PSimRedFormRace, this getter has no fallback to the full name, so callers that need a
     * label must handle a null or empty short name themselves.
     */
    public String getShort_name_zh() {
        return short_name_zh;
    }

    public void setCountry_logo(String country_logo) {
        this.country_logo = country_logo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setShort_name_zh(String short_name_zh) {
        this.short_name_zh = short_name_zh;
    }

}
