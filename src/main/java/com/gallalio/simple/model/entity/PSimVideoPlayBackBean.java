/*
 * Describes one playback option: a default entry, a type with two name strings, a URL and a
 * VIP-only flag, each behind a plain getter and setter.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PSimVideoPlayBackBean implements Serializable{

    /**
     * Gson maps the JSON key "default" onto this field because default is a Java keyword and
     * cannot be a field name.
     */
    @SerializedName("default")
    private String de;

    private String type ;
    private String type_name;
    private String type_name_nth;
    private String url;
    private boolean isVIPOnly;

    public String getDe() {
        return de;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_name_nth() {
        return type_name_nth;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVIPOnly() {
        return isVIPOnly;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_name_nth(String type_name_nth) {
        this.type_name_nth = type_name_nth;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVIPOnly(boolean VIPOnly) {
        isVIPOnly = VIPOnly;
    }
}
