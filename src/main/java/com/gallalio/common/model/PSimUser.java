package com.gallalio.common.model;

import java.io.Serializable;

/**
 * A short user record: the operator of a live chat, a red packet or gift sender, a notified user.
 */
public class PSimUser implements Serializable {
    private String id;
    private String nick_name;
    private String avatar;
    private int vip_level;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getVip_level() {
        return vip_level;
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

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
