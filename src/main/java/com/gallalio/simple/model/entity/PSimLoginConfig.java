/*
 * Holds the feature switches, limits and text settings of the login config as flat fields, each
 * read and written through a matching plain getter and setter with no parsing or checks. Switch
 * values come in two forms, text and int, and one feature can mix them, as
 * room_polling_ad_show_enable does. Every field starts at its Java default, null or 0, until set,
 * so an unset int switch reads as off and an unset text one as null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The "config" part of PSimUserConfig. The String switches are "1" when on; the int ones are 1 when on,
 * and the ul_/al_ values are the user-level and partner-level thresholds for them.
 */
public class PSimLoginConfig implements Serializable {
    /**
     * The text switches from here on are raw strings; "1".equals(value) reads a null one as off
     * without throwing, while value.equals("1") would throw a NullPointerException on null.
     */
    private String switch_room_player_contact;
    private String switch_private_chat;
    private String switch_balance;
    private String switch_playback_check;
    private String switch_redform_check;
    private String switch_race_quiz_check;
    private String switch_shortvideo_check;
    private String switch_room_bottom_ad;
    private String ad_noqr_enable;
    private String switch_pop;
    private String switch_usage;
    private String switch_race_index;
    private String switch_room_rank;
    private String switch_race_analysis;
    private String switch_topup;
    private String switch_race_status;
    private String switch_race_list_index;
    private String switch_anchorroom;
    private String switch_robotroom;
    private String switch_race_lineup;
    private String switch_unlimited_vip;
    private String raceroom_scroll_text_enable;
    private String room_left_button_enable;
    private String room_right_button_enable;
    private String raceroom_scroll_left_pic_enable;
    private String raceroom_scroll_right_pic_enable;
    /**
     * Text form of the polling-ad switch; its level gates are the int fields
     * ul_room_polling_ad_show_enable and al_room_polling_ad_show_enable further down, so one
     * feature spans three fields of two types.
     */
    private String room_polling_ad_show_enable;
    /**
     * Plain text settings run from here to dl_web_page_url; none are checked, so an empty or null
     * value must be handled wherever it is used.
     */
    private String topup_account;
    private String topup_account_text;
    private String topup_download_title;
    private String room_input_placeholder;
    /**
     * Kept as text with no scheme or format check; anything building a link from it should first
     * check that it is set.
     */
    private String site_domain;
    private String room_notice;
    private String dl_web_page_url;
    /**
     * Stays null until set; getChatgroup_search_default returns this list itself, so edits made by
     * a caller change the stored config.
     */
    private List<String> chatgroup_search_default;
    /**
     * Int fields start here; a missing value stays 0, which the int switches read as off.
     */
    private int switch_helper_check;
    /**
     * A plain count; 0 when unset, and nothing here bounds it or rejects negatives.
     */
    private int room_user_read_limit;
    /**
     * Level gates of the room-operate feature; unlike the other gated features there is no
     * switch_room_operate field, so these two ints are all it has.
     */
    private int ul_switch_room_operate;
    private int al_switch_room_operate;
    /**
     * Int switch, so it is tested with == 1 rather than equals; its two gates follow directly
     * below.
     */
    private int switch_userchat_to_expert;
    private int ul_switch_userchat_to_expert;
    private int al_switch_userchat_to_expert;
    /**
     * Int gates of the text switch room_polling_ad_show_enable; that switch needs equals, while
     * these take plain int comparison.
     */
    private int ul_room_polling_ad_show_enable;
    private int al_room_polling_ad_show_enable;

    /**
     * Returns the raw text unchanged, or null when never set.
     */
    public String getAd_noqr_enable() {
        return ad_noqr_enable;
    }

    public int getAl_room_polling_ad_show_enable() {
        return al_room_polling_ad_show_enable;
    }

    public int getAl_switch_room_operate() {
        return al_switch_room_operate;
    }

    public int getAl_switch_userchat_to_expert() {
        return al_switch_userchat_to_expert;
    }

    public List<String> getChatgroup_search_default() {
        return chatgroup_search_default;
    }

    public String getDl_web_page_url() {
        return dl_web_page_url;
    }

    public String getRaceroom_scroll_left_pic_enable() {
        return raceroom_scroll_left_pic_enable;
    }

    public String getRaceroom_scroll_right_pic_enable() {
        return raceroom_scroll_right_pic_enable;
    }

    public String getRaceroom_scroll_text_enable() {
        return raceroom_scroll_text_enable;
    }

    public String getRoom_input_placeholder() {
        return room_input_placeholder;
    }

    public String getRoom_left_button_enable() {
        return room_left_button_enable;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    /**
     * Returns only the text switch; its int gates come from getUl_room_polling_ad_show_enable and
     * getAl_room_polling_ad_show_enable, whose types differ from this one.
     */
    public String getRoom_polling_ad_show_enable() {
        return room_polling_ad_show_enable;
    }

    public String getRoom_right_button_enable() {
        return room_right_button_enable;
    }

    /**
     * Returns 0 when never set, which a caller cannot tell apart from a configured 0.
     */
    public int getRoom_user_read_limit() {
        return room_user_read_limit;
    }

    public String getSite_domain() {
        return site_domain;
    }

    public String getSwitch_anchorroom() {
        return switch_anchorroom;
    }

    public String getSwitch_balance() {
        return switch_balance;
    }

    /**
     * One of the int switches; returns 0, read as off, when never set.
     */
    public int getSwitch_helper_check() {
        return switch_helper_check;
    }

    public String getSwitch_playback_check() {
        return switch_playback_check;
    }

    public String getSwitch_pop() {
        return switch_pop;
    }

    public String getSwitch_race_analysis() {
        return switch_race_analysis;
    }

    public String getSwitch_race_index() {
        return switch_race_index;
    }

    public String getSwitch_race_lineup() {
        return switch_race_lineup;
    }

    public String getSwitch_race_list_index() {
        return switch_race_list_index;
    }

    public String getSwitch_race_quiz_check() {
        return switch_race_quiz_check;
    }

    public String getSwitch_race_status() {
        return switch_race_status;
    }

    public String getSwitch_redform_check() {
        return switch_redform_check;
    }

    public String getSwitch_robotroom() {
        return switch_robotroom;
    }

    public String getSwitch_room_bottom_ad() {
        return switch_room_bottom_ad;
    }

    public String getSwitch_room_player_contact() {
        return switch_room_player_contact;
    }

    public String getSwitch_room_rank() {
        return switch_room_rank;
    }

    public String getSwitch_shortvideo_check() {
        return switch_shortvideo_check;
    }

    public String getSwitch_topup() {
        return switch_topup;
    }

    public String getSwitch_unlimited_vip() {
        return switch_unlimited_vip;
    }

    public String getSwitch_usage() {
        return switch_usage;
    }

    /**
     * Int switch read with == 1; its gates come from getUl_switch_userchat_to_expert and
     * getAl_switch_userchat_to_expert.
     */
    public int getSwitch_userchat_to_expert() {
        return switch_userchat_to_expert;
    }

    public String getTopup_account() {
        return topup_account;
    }

    public String getTopup_account_text() {
        return topup_account_text;
    }

    public String getTopup_download_title() {
        return topup_download_title;
    }

    public int getUl_room_polling_ad_show_enable() {
        return ul_room_polling_ad_show_enable;
    }

    /**
     * No getter exists for a room-operate switch itself, only this gate and
     * getAl_switch_room_operate.
     */
    public int getUl_switch_room_operate() {
        return ul_switch_room_operate;
    }

    public int getUl_switch_userchat_to_expert() {
        return ul_switch_userchat_to_expert;
    }

    /**
     * Setters from here on store the value as given, with no check that a switch is "1", "0" or
     * even non-null.
     */
    public void setAd_noqr_enable(String ad_noqr_enable) {
        this.ad_noqr_enable = ad_noqr_enable;
    }

    public void setAl_room_polling_ad_show_enable(int al_room_polling_ad_show_enable) {
        this.al_room_polling_ad_show_enable = al_room_polling_ad_show_enable;
    }

    public void setAl_switch_room_operate(int al_switch_room_operate) {
        this.al_switch_room_operate = al_switch_room_operate;
    }

    public void setAl_switch_userchat_to_expert(int al_switch_userchat_to_expert) {
        this.al_switch_userchat_to_expert = al_switch_userchat_to_expert;
    }

    /**
     * Keeps the caller's list itself, so later edits to it by the caller show up in the config.
     */
    public void setChatgroup_search_default(List<String> chatgroup_search_default) {
        this.chatgroup_search_default = chatgroup_search_default;
    }

    public void setDl_web_page_url(String dl_web_page_url) {
        this.dl_web_page_url = dl_web_page_url;
    }

    public void setRaceroom_scroll_left_pic_enable(String raceroom_scroll_left_pic_enable) {
        this.raceroom_scroll_left_pic_enable = raceroom_scroll_left_pic_enable;
    }

    public void setRaceroom_scroll_right_pic_enable(String raceroom_scroll_right_pic_enable) {
        this.raceroom_scroll_right_pic_enable = raceroom_scroll_right_pic_enable;
    }

    public void setRaceroom_scroll_text_enable(String raceroom_scroll_text_enable) {
        this.raceroom_scroll_text_enable = raceroom_scroll_text_enable;
    }

    public void setRoom_input_placeholder(String room_input_placeholder) {
        this.room_input_placeholder = room_input_placeholder;
    }

    public void setRoom_left_button_enable(String room_left_button_enable) {
        this.room_left_button_enable = room_left_button_enable;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    /**
     * Sets only the text switch; its ul_ and al_ gates are set separately through their own int
     * setters.
     */
    public void setRoom_polling_ad_show_enable(String room_polling_ad_show_enable) {
        this.room_polling_ad_show_enable = room_polling_ad_show_enable;
    }

    public void setRoom_right_button_enable(String room_right_button_enable) {
        this.room_right_button_enable = room_right_button_enable;
    }

    /**
     * Accepts any int, negatives included; nothing clamps it.
     */
    public void setRoom_user_read_limit(int room_user_read_limit) {
        this.room_user_read_limit = room_user_read_limit;
    }

    /**
     * Stores the domain text as given; no scheme or trailing-slash handling happens here.
     */
    public void setSite_domain(String site_domain) {
        this.site_domain = site_domain;
    }

    public void setSwitch_anchorroom(String switch_anchorroom) {
        this.switch_anchorroom = switch_anchorroom;
    }

    public void setSwitch_balance(String switch_balance) {
        this.switch_balance = switch_balance;
    }

    /**
     * Takes an int while most switch setters take text; passing 1 marks it on.
     */
    public void setSwitch_helper_check(int switch_helper_check) {
        this.switch_helper_check = switch_helper_check;
    }

    public void setSwitch_playback_check(String switch_playback_check) {
        this.switch_playback_check = switch_playback_check;
    }

    public void setSwitch_pop(String switch_pop) {
        this.switch_pop = switch_pop;
    }

    public void setSwitch_race_analysis(String switch_race_analysis) {
        this.switch_race_analysis = switch_race_analysis;
    }

    public void setSwitch_race_index(String switch_race_index) {
        this.switch_race_index = switch_race_index;
    }

    public void setSwitch_race_lineup(String switch_race_lineup) {
        this.switch_race_lineup = switch_race_lineup;
    }

    public void setSwitch_race_list_index(String switch_race_list_index) {
        this.switch_race_list_index = switch_race_list_index;
    }

    public void setSwitch_race_quiz_check(String switch_race_quiz_check) {
        this.switch_race_quiz_check = switch_race_quiz_check;
    }

    public void setSwitch_race_status(String switch_race_status) {
        this.switch_race_status = switch_race_status;
    }

    public void setSwitch_redform_check(String switch_redform_check) {
        this.switch_redform_check = switch_redform_check;
    }

    public void setSwitch_robotroom(String switch_robotroom) {
        this.switch_robotroom = switch_robotroom;
    }

    public void setSwitch_room_bottom_ad(String switch_room_bottom_ad) {
        this.switch_room_bottom_ad = switch_room_bottom_ad;
    }

    public void setSwitch_room_player_contact(String switch_room_player_contact) {
        this.switch_room_player_contact = switch_room_player_contact;
    }

    public void setSwitch_room_rank(String switch_room_rank) {
        this.switch_room_rank = switch_room_rank;
    }

    public void setSwitch_shortvideo_check(String switch_shortvideo_check) {
        this.switch_shortvideo_check = switch_shortvideo_check;
    }

    public void setSwitch_topup(String switch_topup) {
        this.switch_topup = switch_topup;
    }

    public void setSwitch_unlimited_vip(String switch_unlimited_vip) {
        this.switch_unlimited_vip = switch_unlimited_vip;
    }

    public void setSwitch_usage(String switch_usage) {
        this.switch_usage = switch_usage;
    }

    public void setSwitch_userchat_to_expert(int switch_userchat_to_expert) {
        this.switch_userchat_to_expert = switch_userchat_to_expert;
    }

    public void setTopup_account(String topup_account) {
        this.topup_account = topup_account;
    }

    public void setTopup_account_text(String topup_account_text) {
        this.topup_account_text = topup_account_text;
    }

    public void setTopup_download_title(String topup_download_title) {
        this.topup_download_title = topup_download_title;
    }

    public void setUl_room_polling_ad_show_enable(int ul_room_polling_ad_show_enable) {
        this.ul_room_polling_ad_show_enable = ul_room_polling_ad_show_enable;
    }

    /**
     * Stores the user-level gate only; the partner-level one is set through
     * setAl_switch_room_operate.
     */
    public void setUl_switch_room_operate(int ul_switch_room_operate) {
        this.ul_switch_room_operate = ul_switch_room_operate;
    }

    public void setUl_switch_userchat_to_expert(int ul_switch_userchat_to_expert) {
        this.ul_switch_userchat_to_expert = ul_switch_userchat_to_expert;
    }

    /**
     * The private-chat accessors sit apart from the other switches but follow the same raw-text
     * rule: "1".equals(getSwitch_private_chat()) is false for null.
     */
    public String getSwitch_private_chat() {
        return switch_private_chat;
    }

    public void setSwitch_private_chat(String switch_private_chat) {
        this.switch_private_chat = switch_private_chat;
    }
}
