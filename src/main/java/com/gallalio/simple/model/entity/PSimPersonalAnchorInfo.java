/*
 * Holds an anchor's profile page as returned, with counts kept as text. Only fans_count, is_attent
 * and notify have setters, so those three are the only values that can be changed through methods
 * once the object is built.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;

import java.io.Serializable;

/**
 * An anchor's personal page: profile, counts, whether the viewer follows (is_attent "1") with
 * live notices (notify "1"), and the room while on air.
 */
public class PSimPersonalAnchorInfo implements Serializable {
    private String id;
    private String nick_name;
    private String avatar;
    private String signature;
    /**
     * Text, not a number: raising it by one means parsing, adding and storing the string back,
     * e.g. "12" to 12 to 13 to "13"; Integer.parseInt throws on null or non-numeric text.
     */
    private String fans_count;
    private String attent_count;
    private String is_attent;
    private String notify;
    private int user_level;
    private int islive;
    private PSimHotLive live;

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getAttent_count() {
        return attent_count;
    }

    public String getIs_attent() {
        return is_attent;
    }

    public void setIs_attent(String is_attent) {
        this.is_attent = is_attent;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getIslive() {
        return islive;
    }

    public PSimHotLive getLive() {
        return live;
    }
}
