/*
 * Describes one expert as shown in lists (identity, avatar, nickname, follow flag and win rate),
 * each as a plain field with a getter and setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * An expert; win_rate is a fraction (0.65 is 65%); is_attent is "1" when followed.
 */
public class PSimRedFormExpert implements Serializable {
    private String uid;
    private String avatar;
    private String nick_name;
    /**
     * This is text, not a boolean; test it with "1".equals(is_attent), which also copes with null.
     */
    private String is_attent;
    /**
     * Multiply by 100 to show a percent, so 0.65 gives 65; if never set it reads 0.0.
     */
    private double win_rate;

    public String getAvatar() {
        return avatar;
    }

    public String getIs_attent() {
        return is_attent;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUid() {
        return uid;
    }

    public double getWin_rate() {
        return win_rate;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_attent(String is_attent) {
        this.is_attent = is_attent;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWin_rate(double win_rate) {
        this.win_rate = win_rate;
    }
}
