/*
 * Holds one recommended expert's profile: avatar, id, nickname, online status and signature, all
 * kept as strings and accessed by plain getters and setters.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class RecommendExpert implements Serializable {
    private String avatar;
    private String id;
    private String nick_name;
    /**
     * online_status is a String, not a boolean or number, so callers must compare it as text; this
     * class defines no allowed values for it.
     */
    private String online_status;
    private String signature;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getSignature() {
        return signature;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
