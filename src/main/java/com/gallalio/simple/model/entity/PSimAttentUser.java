/*
 * One followed-user or fan row. Profile text, the follower count and the follow flag are Strings,
 * the VIP level and the live flag are ints, and a nested PSimHotLive describes the room. The int
 * fields start at 0 and the object fields start null until set, so a row that is never filled
 * looks like a non-VIP user who is off air.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;

import java.io.Serializable;

/**
 * A followed user or a fan. live is set while the user is on air; expert_or_operate is true for an
 * expert or a room operator.
 */
public class PSimAttentUser implements Serializable {
    private String id;
    private String nick_name;
    private String avatar;
    private String signature;
    /**
     * Text, so it needs parsing before any arithmetic or sorting by count.
     */
    private String fans_count;
    /**
     * A String flag, compared by equals rather than as a boolean.
     */
    private String is_attent;
    private int vip_level;
    /**
     * islive and live are set separately, and the class does not keep them in step. Code that
     * checks one cannot infer the other.
     */
    private int islive;
    private boolean expert_or_operate;
    private PSimHotLive live;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Only this accessor uses camelCase. The matching setter below is setExpert_or_operate.
     */
    public boolean isExpertOrOperate() {
        return expert_or_operate;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getId() {
        return id;
    }

    public String getIs_attent() {
        return is_attent;
    }

    public int getIslive() {
        return islive;
    }

    public PSimHotLive getLive() {
        return live;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSignature() {
        return signature;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpert_or_operate(boolean expert_or_operate) {
        this.expert_or_operate = expert_or_operate;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_attent(String is_attent) {
        this.is_attent = is_attent;
    }

    public void setIslive(int islive) {
        this.islive = islive;
    }

    public void setLive(PSimHotLive live) {
        this.live = live;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
