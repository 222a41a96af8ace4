/*
 * Holds one agent's profile: avatar, id, nickname, user level and a list of model strings, each
 * accessed by a plain getter and setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

public class ThirdPrivateAgent implements Serializable {
    private String avatar;
    private String id;
    private List<String> models;
    private String nick_name;
    private String user_level;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this object;
     * the list may be null if it was never set.
     */
    public List<String> getModels() {
        return models;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModels(List<String> models) {
        this.models = models;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }
}
