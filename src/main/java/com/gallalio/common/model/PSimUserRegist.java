/*
 * One record for any user, with fields named after the JSON keys and plain accessors. fastjson
 * serialises through getters, which is why isSpecialUser is marked serialize=false: it would
 * otherwise add a property derived from two flags to the stored JSON. The record nests ThirdMember
 * levels, a PSimProfile and the user's PSimHotLive room, all Serializable, so the whole graph can
 * also pass through Java serialization. The long constructor sets only the string fields and
 * profile; the ints, third_member and live keep their defaults until their setters run.
 */
package com.gallalio.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The user record: the logged-in user (kept in PsimUserInstance and, as fastjson, in SP "USER_REGIST"),
 * an anchor, or another user. Counts, gold and money are text because they are shown as is;
 * money must parse as a number. Flags such as is_anchor_admin are "1" when set.
 */
public class PSimUserRegist implements Serializable {
    /**
     * getToken exists, so fastjson writes the token into the stored JSON along with the rest of
     * the record.
     */
    private String id;
    private String token;
    private String nick_name;
    private String avatar;
    private String attent_count;
    private String fans_count;
    private String gold;
    private String money;
    private String vip_date;
    private String regist_time;
    private String is_anchor;
    private String is_anchor_admin;
    private String is_admin_expert;
    private String is_no_popad;
    private String is_no_qrad;
    private String invite_code;
    /**
     * Both levels default to 0 when the key is missing or the long constructor is used.
     */
    private int vip_level;
    private int user_level;
    private PSimProfile profile;
    /**
     * Null when absent, so check it before reading any platform level.
     */
    private ThirdMember third_member;
    /**
     * A user's room can name the same user as anchor, which forms a reference cycle through
     * PSimHotLive.anchor.
     */
    private PSimHotLive live;

    public PSimUserRegist() {
    }

    /**
     * All the arguments are Strings in this fixed order, so a swapped pair still compiles.
     * vip_level and user_level stay 0, and third_member and live stay null.
     */
    public PSimUserRegist(String id, String token, String nick_name, String avatar,
            String attent_count, String fans_count, String gold, String money,
            String vip_date, String regist_time, String is_anchor, String is_anchor_admin,
            String is_admin_expert, String is_no_popad, String is_no_qrad, String invite_code,
            PSimProfile profile) {
        this.id = id;
        this.token = token;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.attent_count = attent_count;
        this.fans_count = fans_count;
        this.gold = gold;
        this.money = money;
        this.vip_date = vip_date;
        this.regist_time = regist_time;
        this.is_anchor = is_anchor;
        this.is_anchor_admin = is_anchor_admin;
        this.is_admin_expert = is_admin_expert;
        this.is_no_popad = is_no_popad;
        this.is_no_qrad = is_no_qrad;
        this.invite_code = invite_code;
        // profile is stored as passed, and a null is accepted.
        this.profile = profile;
    }

    public String getAttent_count() {
        return attent_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getIs_admin_expert() {
        return is_admin_expert;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public String getIs_anchor_admin() {
        return is_anchor_admin;
    }

    public String getIs_no_popad() {
        return is_no_popad;
    }

    public String getIs_no_qrad() {
        return is_no_qrad;
    }

    public PSimHotLive getLive() {
        return live;
    }

    public String getMoney() {
        return money;
    }

    public String getNick_name() {
        return nick_name;
    }

    public PSimProfile getProfile() {
        return profile;
    }

    public String getRegist_time() {
        return regist_time;
    }

    public ThirdMember getThird_member() {
        return third_member;
    }

    public String getToken() {
        return token;
    }

    public int getUser_level() {
        return user_level;
    }

    public String getVip_date() {
        return vip_date;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setAttent_count(String attent_count) {
        this.attent_count = attent_count;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setIs_admin_expert(String is_admin_expert) {
        this.is_admin_expert = is_admin_expert;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public void setIs_anchor_admin(String is_anchor_admin) {
        this.is_anchor_admin = is_anchor_admin;
    }

    public void setIs_no_popad(String is_no_popad) {
        this.is_no_popad = is_no_popad;
    }

    public void setIs_no_qrad(String is_no_qrad) {
        this.is_no_qrad = is_no_qrad;
    }

    public void setLive(PSimHotLive live) {
        this.live = live;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProfile(PSimProfile profile) {
        this.profile = profile;
    }

    public void setRegist_time(String regist_time) {
        this.regist_time = regist_time;
    }

    public void setThird_member(ThirdMember third_member) {
        this.third_member = third_member;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setVip_date(String vip_date) {
        this.vip_date = vip_date;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    /**
     * Room admins and admin experts pass the level thresholds of PsimUserInstance unconditionally.
     */
    @JSONField(serialize = false)
    public boolean isSpecialUser() {
        // Uses the same rule as Sender.isAdmin. A null flag fails the equals test, so a user with
        // neither flag set is not special.
        return "1".equals(is_anchor_admin) || "1".equals(is_admin_expert);
    }

    /**
     * The user's levels on the four partner platforms.
     */
    public static class ThirdMember implements Serializable {
        /**
         * Each level defaults to 0 when its key is missing.
         */
        private int lw_level;
        private int ql_level;
        private int qm_level;
        private int th_level;

        public int getLw_level() {
            return lw_level;
        }

        public int getQl_level() {
            return ql_level;
        }

        public int getQm_level() {
            return qm_level;
        }

        public int getTh_level() {
            return th_level;
        }

        public void setLw_level(int lw_level) {
            this.lw_level = lw_level;
        }

        public void setQl_level(int ql_level) {
            this.ql_level = ql_level;
        }

        public void setQm_level(int qm_level) {
            this.qm_level = qm_level;
        }

        public void setTh_level(int th_level) {
            this.th_level = th_level;
        }
    }
}
