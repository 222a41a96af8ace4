/*
 * Holds the current user and the app's server config for the whole process, and answers feature
 * and permission questions from them. A lazily created singleton fronts static fields for the user
 * and the config. The config is also saved to SPUtils as JSON, so getUserConfig can rebuild it
 * once the static field is null, and most switch methods read through getUserConfig. The login
 * checks treat a non-empty token as logged in, and some of them open the phone-login screen
 * otherwise. Task counters are stored as JSON in SPUtils under a key made from the user id and
 * PsimDateUtil.getNowTime(), and increments post a PSimTaskRecord on EventBus. startChatActivity
 * asks the Tencent IM SDK about a peer before it launches a chat screen.
 */
package com.gallalio.simple.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.Logger;
import com.gallalio.common.model.PSimProfile;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.eventbus.PSimTaskRecord;
import com.gallalio.simple.model.entity.PSimLiveBadge;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.model.entity.PSimMyTaskBean;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.base.PsimChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户单例
 */
public class PsimUserInstance {
    /**
     * Set by getInstance under the class lock and never reset by the code here.
     */
    public static PsimUserInstance instance;
    /**
     * Current user. It is static, so every caller of getInstance sees the same value. It stays
     * null until setUserInfo is called, and while it is null getUserinfo hands out userInfo_null
     * instead.
     */
    public static PSimUserRegist userInfo;
    /**
     * Fallback user with id "0" and blank fields, returned by getUserinfo when no user is set, so
     * callers can call getToken() without a null check. In that state the token checks run against
     * this object's token.
     */
    public static PSimUserRegist userInfo_null = new PSimUserRegist("0", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", new PSimProfile());
    /**
     * Cached server config. It is null until setUserConfig runs or getUserConfig reloads it from
     * storage. getBadgeBean reads this field directly, so it never triggers that reload.
     */
    public static PSimUserConfig config;

    /**
     * Left null until a caller assigns it; no method here reads it.
     */
    public PSimSearchTimeBean selectPSimSearchTimeBean = null;

    public AlertDialog.Builder builder;

    public static PsimUserInstance getInstance() {

        // The lock is taken on every call, not only on first creation, so the null check and the
        // assignment happen together and two threads cannot build two instances.
        synchronized (PsimUserInstance.class) {
            if (instance == null) {
                instance = new PsimUserInstance();
            }
            return instance;
        }
    }

    /**
     * Only the length is checked: any 11-character string passes, digits or not. For example
     * "12345678901" gives true and the 10-character "1234567890" gives false. The argument must
     * not be null.
     */
    public boolean checkePhone2(String mobiles) {
        if (mobiles.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Linear search of the config's live_badge list for the first entry whose id equals the
     * argument. It returns null when the static config is not loaded, the list is null or empty,
     * or no id matches.
     */
    public PSimLiveBadge getBadgeBean(int id){
        if(config == null){
            return null;
        }
        List<PSimLiveBadge> live_badge = config.getLive_badge();
        if (config.getLive_badge() == null || config.getLive_badge().isEmpty()) {
            return null;
        }
        for (int i = 0; i < live_badge.size(); i++) {
            if (id == live_badge.get(i).getId()) {
                return live_badge.get(i);
            }
        }
        return null;
    }

    /**
     * Maps the level strings "1" to "20" to their badge drawables. Any other text, such as "0",
     * "21" or " 5", falls back to the level-1 image. A switch on a String needs a non-null
     * argument.
     */
    public  int getLevel(String level) {
        switch (level) {
            case "1":
                return R.mipmap.lv1_psim;
            case "2":
                return R.mipmap.lv2_psim;
            case "3":
                return R.mipmap.lv3_psim;
            case "4":
                return R.mipmap.lv4_psim;
            case "5":
                return R.mipmap.lv5_psim;
            case "6":
                return R.mipmap.lv6_psim;
            case "7":
                return R.mipmap.lv7_psim;
            case "8":
                return R.mipmap.lv8_psim;
            case "9":
                return R.mipmap.lv9_psim;
            case "10":
                return R.mipmap.lv10_psim;
            case "11":
                return R.mipmap.lv11_psim;
            case "12":
                return R.mipmap.lv12_psim;
            case "13":
                return R.mipmap.lv13_psim;
            case "14":
                return R.mipmap.lv14_psim;
            case "15":
                return R.mipmap.lv15_psim;
            case "16":
                return R.mipmap.lv16_psim;
            case "17":
                return R.mipmap.lv17_psim;
            case "18":
                return R.mipmap.lv18_psim;
            case "19":
                return R.mipmap.lv19_psim;
            case "20":
                return R.mipmap.lv20_psim;
            default:
                return R.mipmap.lv1_psim;
        }
    }

    /**
     * 获取用户对象
     */
    public PSimUserRegist getUserinfo() {
        // Never returns null: with no user set, the blank userInfo_null stands in.
        if (userInfo != null) {
            return userInfo;
        } else {
            return userInfo_null;
        }
    }

    /**
     * 重置用户对象
     */
    public void setUserInfo(PSimUserRegist userData) {
        // Passing null returns the class to the no-user state, where getUserinfo gives
        // userInfo_null and the token checks then test that object's token.
        userInfo = userData;
    }

    /**
     * 获取系统配置对象
     */
    public PSimUserConfig getUserConfig() {
        // Reloads from the JSON saved by setUserConfig. If the field is still null afterwards, the
        // next call logs and tries storage again, so callers still have to null-check the result.
        if (config == null) {
            Logger.e("PSimUserConfig==null");
            config = JSON.parseObject(SPUtils.getInstance().getString("PSimUserConfig"), PSimUserConfig.class);
        }
        return config;
    }

    /**
     * 重置系统配置对象
     */
    public void setUserConfig(PSimUserConfig userConfig) {
        config = userConfig;
        if (userConfig != null) {
            // Saving the JSON lets getUserConfig rebuild the config after the static field is
            // lost, for example after the process restarts.
            SPUtils.getInstance().put("PSimUserConfig", JSON.toJSONString(config));
        } else {
            // Overwriting with an empty string, instead of keeping the old JSON, stops
            // getUserConfig from bringing back a config that was cleared.
            SPUtils.getInstance().put("PSimUserConfig", "");
        }
    }

    /**
     * 获取用户是否登录
     */
    public  boolean hasToken() {
        // A token that is neither null nor empty counts as logged in; nothing else about the user
        // is checked.
        if (getUserinfo().getToken() != null && !TextUtils.equals(getUserinfo().getToken(), "")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用户是否是已登录状态
     */
    public boolean visitorIsLogin() {
        if (getUserinfo().getToken() != null && !TextUtils.equals(getUserinfo().getToken(), "")) {
            return true;
        } else {
            // Side effect: when the user is logged out, this opens the phone-login screen through
            // the app's activity manager before it returns false. Use hasToken or visitorIsLogin2
            // to test without navigating.
            PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
            return false;
        }
    }

    public boolean visitorIsLogin2() {
        // Gives the same result as hasToken and never navigates. Because getUserinfo falls back to
        // userInfo_null, the token alone decides.
        if (getUserinfo() != null && getUserinfo().getToken() != null && !TextUtils.isEmpty(getUserinfo().getToken())) {
            return true;
        } else {
            return false;
        }
    }


    public boolean visitorIsLogin(Activity mContext) {
        if (getUserinfo().getToken() != null && !TextUtils.equals(getUserinfo().getToken(), "")) {
            return true;
        } else {
            // The login screen is launched for a result with request code 1111, so the calling
            // activity's onActivityResult must match that code to react when login finishes.
            Intent intent = new Intent(mContext, PSimPhoneLoginActivity.class);
            mContext.startActivityForResult(intent, 1111);
            return false;
        }
    }


    public boolean isFastClick() {
        return false;
    }


    /**
     * 设置发评论任务
     */
    public void setSendComment() {
        // With no real user there is no id for the storage key, so nothing is counted.
        if(userInfo == null){
            return;
        }
        if(getTaskBean() == null){
           return;
        }
        // Each getTaskBean call reads, or creates and saves, the stored record for the current
        // key, so the bean incremented here is a fresh copy of what is stored.
        PSimMyTaskBean taskBean = getTaskBean();
        if(taskBean == null){
            return;
        }

        // The new count only takes effect once the JSON is written back under the same key two
        // lines below.
        taskBean.setSendcomment(taskBean.getSendcomment() + 1);
        // The key is the user id followed by PsimDateUtil.getNowTime(); for example, id "1001"
        // with time text T gives "1001T". It must match the key built in getTaskBean, or the count
        // lands in a different record.
        String key = userInfo.getId()+ PsimDateUtil.getNowTime();
        // isCommit false makes SPUtils use apply, so the disk write is queued asynchronously while
        // the value in memory updates at once.
        SPUtils.getInstance().put(key, JSON.toJSONString(taskBean),false);

        // Code 1 tells EventBus subscribers that a comment was counted; setSharelive posts 2,
        // setReadinfo posts 3 and setWatchlive posts 4.
        EventBus.getDefault().post(new PSimTaskRecord(1));
    }

    /**
     * 设置分享直播间任务
     */
    public void setSharelive(){
        if(userInfo == null){
            return;
        }
        if(getTaskBean() == null){
            return;
        }
        PSimMyTaskBean taskBean = getTaskBean();
        if(taskBean == null){
            return;
        }
        // Same read, increment and write-back as setSendComment, applied to the sharelive counter
        // under the same key.
        taskBean.setSharelive(taskBean.getSharelive() + 1);
        String key = userInfo.getId()+ PsimDateUtil.getNowTime();
        SPUtils.getInstance().put(key, JSON.toJSONString(taskBean),false);
        EventBus.getDefault().post(new PSimTaskRecord(2));
    }

    /**
     * 设置阅读资讯任务
     */
    public void setReadinfo(){
        if(userInfo == null){
            return;
        }
        if(getTaskBean() == null){
            return;
        }
        PSimMyTaskBean taskBean = getTaskBean();
        if(taskBean == null){
            return;
        }
        // Same read, increment and write-back pattern, applied to the readinfo counter.
        taskBean.setReadinfo(taskBean.getReadinfo() + 1);
        String key = userInfo.getId()+ PsimDateUtil.getNowTime();
        SPUtils.getInstance().put(key, JSON.toJSONString(taskBean),false);
        EventBus.getDefault().post(new PSimTaskRecord(3));
    }

    /**
     * 设置观看直播任务，每满30次发送一次事件
     */
    public void setWatchlive(){
        if(userInfo == null){
            return;
        }
        if(getTaskBean() == null){
            return;
        }
        PSimMyTaskBean taskBean = getTaskBean();
        if(taskBean == null){
            return;
        }
        // Every call is counted, but subscribers are only told at multiples of 30.
        taskBean.setWatchlive(taskBean.getWatchlive() + 1);
        String key = userInfo.getId()+ PsimDateUtil.getNowTime();
        SPUtils.getInstance().put(key, JSON.toJSONString(taskBean),false);

        int num = taskBean.getWatchlive();
        // Worked example: counts 1 to 29 post nothing, 30 posts code 4, 31 to 59 post nothing, and
        // 60 posts again.
        if(num != 0){
            if(num % 30 == 0 ){
                EventBus.getDefault().post(new PSimTaskRecord(4));
            }
        }

    }

    /**
     * 获取当天任务，不存在时新建并保存
     */
    public PSimMyTaskBean getTaskBean(){
        if(userInfo == null){
            return null;
        }
        PSimMyTaskBean taskBean;
        // Same key layout as the counters use. A new value from getNowTime() therefore gives a
        // new, zeroed record, while earlier records stay in storage.
        String key = userInfo.getId()+ PsimDateUtil.getNowTime();
        // When storage holds nothing parseable under the key, the parse gives null. A zeroed
        // record is then created and saved so later reads find it.
        if(JSON.parseObject(SPUtils.getInstance().getString(key), PSimMyTaskBean.class) == null){
            taskBean = new PSimMyTaskBean();
            taskBean.setDate(PsimDateUtil.getNowTime());
            taskBean.setId(userInfo.getId());
            taskBean.setSendcomment(0);
            taskBean.setSharelive(0);
            taskBean.setReadinfo(0);
            taskBean.setWatchlive(0);
            SPUtils.getInstance().put(key, JSON.toJSONString(taskBean),false);
        }else {
            // Parses the stored JSON a second time to get the bean that is returned.
            taskBean = JSON.parseObject(SPUtils.getInstance().getString(key),PSimMyTaskBean.class);
        }

        // Second guard in case the re-read parse gives null; it creates and saves the same zeroed
        // record. Callers therefore get null only when no user is set.
        if(taskBean == null){
            taskBean = new PSimMyTaskBean();
            taskBean.setDate(PsimDateUtil.getNowTime());
            taskBean.setId(userInfo.getId());
            taskBean.setSendcomment(0);
            taskBean.setSharelive(0);
            taskBean.setReadinfo(0);
            taskBean.setWatchlive(0);
            SPUtils.getInstance().put(key, JSON.toJSONString(taskBean),false);
        }

        return taskBean;
    }

    /**
     * 项目是否显示询问直播间
     */
    public boolean isShowRoomContact() {
        // Rule shared by the string switches below: a switch is on only when the config and its
        // inner config exist and the value is exactly "1". A null, empty, "0" or any other value
        // reads as off, and the isEmpty test gives the same false that "1".equals would.
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_room_player_contact())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_room_player_contact());
        }
        return false;
    }

    /**
     * 直播间私聊开关
     */
    public boolean isShowPrivateChat() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            // Same "1"-means-on rule, without the separate empty check.
            return "1".equals(getUserConfig().getConfig().getSwitch_private_chat());
        }
        return false;
    }

    /**
     * 记录账变
     */
    public boolean isShowBalance() {
        // Also requires a token through visitorIsLogin2, so a logged-out user always gets false
        // here even with the switch on.
        if (visitorIsLogin2() && getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_balance())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_balance());
        }
        return false;
    }

    /**
     * 打赏路单检查开关
     */
    public boolean isShowPlayBack() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_playback_check())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_playback_check());
        }
        return false;
    }

    /**
     * 打赏红单检查开关
     */
    public boolean isShowRedForm() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_redform_check())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_redform_check());
        }
        return false;
    }

    /**
     * 打赏竞猜检查开关
     */
    public boolean isShowRaceQuiz() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_quiz_check())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_race_quiz_check());
        }
        return false;
    }

    /**
     * 打赏短视频检查开关
     */
    public boolean isShowShortVideo() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_shortvideo_check())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_shortvideo_check());
        }
        return false;
    }

    /**
     * 房间底部广告开关
     */
    public boolean isShowBottomAd() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_room_bottom_ad())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_room_bottom_ad());
        }
        return false;
    }

    /**
     * 无二维码广告开关
     */
    public boolean isShowQrAd() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getAd_noqr_enable())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getAd_noqr_enable());
        }
        return false;
    }

    /**
     * 当前用户是否显示二维码广告
     */
    public boolean isShowQrCode() {
        // True only when the user's is_no_qrad is exactly "0"; empty or any other value gives
        // false. Unlike the switches around it, this reads the user record, not the config.
        if (getUserinfo() != null && !TextUtils.isEmpty(getUserinfo().getIs_no_qrad())) {
            return "0".equals(getUserinfo().getIs_no_qrad());
        }
        return false;
    }

    /**
     * 是否显示直播间弹窗广告
     */
    public boolean isShowLiveRoomPop() {
        // Both conditions must hold: the config's switch_pop is "1" and the user's is_no_popad is
        // "0". A missing value on either side gives false.
        if (getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_pop()) &&
                getUserinfo() != null && !TextUtils.isEmpty(getUserinfo().getIs_no_popad()) && "0".equals(getUserinfo().getIs_no_popad())) {
            return "1".equals(getUserConfig().getConfig().getSwitch_pop());
        }
        return false;
    }

    /**
     * 请求帮助开关
     */
    public boolean isShowHelper() {
        // Unlike the string switches, this one is an int compared with 1, so only that exact
        // number turns it on.
        if (getUserConfig() != null && getUserConfig().getConfig() != null && 1 == getUserConfig().getConfig().getSwitch_helper_check()) {
            return true;
        }
        return false;
    }

    /**
     * 记录用量
     */
    public boolean isShowUsage() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_usage())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_usage());
        }
        return false;
    }

    /**
     * 打赏赛事索引
     */
    public boolean isShowRaceIndex() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_index())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_race_index());
        }
        return false;
    }

    /**
     * 打赏赛事排行
     */
    public boolean isShowRaceRank() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_room_rank())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_room_rank());
        }
        return false;
    }

    /**
     * 打赏列表赛事分析
     */
    public boolean isShowRaceAnalysis() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_analysis())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_race_analysis());
        }
        return false;
    }

    /**
     * 房间充值
     */
    public boolean isShowRecharge() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_topup())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_topup());
        }
        return false;
    }

    /**
     * 赛事列表赛事状态
     */
    public boolean isShowRaceStatus() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_status())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_race_status());
        }
        return false;
    }

    /**
     * 赛事列表中 赛事列表索引
     */
    public boolean isShowRaceListIndex() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_list_index())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_race_list_index());
        }
        return false;
    }

    /**
     * 显示主播直播间
     */
    public boolean isShowAnchorLive() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_anchorroom())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_anchorroom());
        }
        return false;
    }

    /**
     * 显示机器人直播间
     */
    public boolean isShowRobotLive() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_robotroom())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_robotroom());
        }
        return false;
    }

    /**
     * 赛事阵容
     */
    public boolean isShowRaceLineup() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_lineup())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_race_lineup());
        }
        return false;
    }

    /**
     * 特约房间购买VIP
     */
    public boolean isShowVipCardChat() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_unlimited_vip())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getSwitch_unlimited_vip());
        }
        return false;
    }

    /**
     * 直播间充值账号
     */
    public String getTopupAccount() {
        // Returns the account text, or "" when the config is missing or the value is null or
        // empty, so callers never get null.
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getTopup_account())) {
                return "";
            }
            return getUserConfig().getConfig().getTopup_account();
        }
        return "";
    }

    /**
     * 直播间输入框提示文字
     */
    public String getRoom_input_placeholder() {
        // Same "" fallback as getTopupAccount, so callers can use the text without a null check.
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getRoom_input_placeholder())) {
                return "";
            }
            return getUserConfig().getConfig().getRoom_input_placeholder();
        }
        return "";
    }

    /**
     * 站点域名
     */
    public String getSiteDoMain() {
        // Same "" fallback; an empty result means no domain is configured.
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getSite_domain())) {
                return "";
            }
            return getUserConfig().getConfig().getSite_domain();
        }
        return "";
    }

    /**
     * 当前app登录模式
     */
    public boolean loginMode(){
        // Casts the application context to PsimApp, so this only works when the app's Application
        // class is PsimApp; otherwise the cast throws ClassCastException.
        return ((PsimApp) PsimApp.getContextInstance()).isLogin_mode();
    }


    /**
     * Gate shared with isShowExpertChatUser and isShowAdHistoryMsg. Special users pass first.
     * Otherwise the config flag must be on, and then either the user's own level or any of the
     * four third-member levels must reach a threshold from the config.
     */
    public boolean isShowAdminMsg() {
        if (getUserinfo() == null || getUserConfig() == null || getUserConfig().getConfig() == null) {
            return false;
        }
        PSimUserRegist userinfo = getUserinfo();

        // Special users skip both the config flag and the thresholds.
        if(userinfo.isSpecialUser()){
            return true;
        }

        // This local variable hides the static config field for the rest of the method.
        PSimLoginConfig config = getUserConfig().getConfig();

        // Any value other than 1 turns the feature off for users who are not special.
        if (config.getRoom_user_read_limit() != 1) {
            return false;
        }
        int ul_switch_room_operate = config.getUl_switch_room_operate();
        int al_switch_room_operate = config.getAl_switch_room_operate();
        int user_level = userinfo.getUser_level();
        // Worked example: with ul_switch_room_operate 5, a user_level of 5 or 6 passes. At level 3
        // the third-member levels are tried next.
        if (user_level >= ul_switch_room_operate) {
            return true;
        }
        // Without a third-member record, a user below the own-level threshold gets false.
        PSimUserRegist.ThirdMember third_member = userinfo.getThird_member();
        if (third_member == null) {
            return false;
        }
        boolean ql_level = third_member.getQl_level() >= al_switch_room_operate;
        boolean qm_level = third_member.getQm_level() >= al_switch_room_operate;
        boolean lw_level = third_member.getLw_level() >= al_switch_room_operate;
        boolean th_level = third_member.getTh_level() >= al_switch_room_operate;
        // Any one of the four levels is enough: with a threshold of 2, ql 0, qm 2, lw 0 and th 1
        // give true because qm reaches 2.
        if (ql_level || qm_level || lw_level || th_level) {
            return true;
        }
        return false;
    }

    public boolean isShowExpertChatUser() {
        if (getUserinfo() == null || getUserConfig() == null || getUserConfig().getConfig() == null) {
            return false;
        }
        PSimUserRegist userinfo = getUserinfo();

        if(userinfo.isSpecialUser()){
            return true;
        }

        PSimLoginConfig config = getUserConfig().getConfig();

        // Same gate as isShowAdminMsg, with its own int flag and its own ul/al thresholds for
        // user-to-expert chat.
        if(config.getSwitch_userchat_to_expert() != 1){
            return false;
        }
        int ul_switch_room_operate = config.getUl_switch_userchat_to_expert();
        int al_switch_room_operate = config.getAl_switch_userchat_to_expert();
        int user_level = userinfo.getUser_level();
        if (user_level >= ul_switch_room_operate) {
            return true;
        }
        PSimUserRegist.ThirdMember third_member = userinfo.getThird_member();
        if (third_member == null) {
            return false;
        }
        boolean ql_level = third_member.getQl_level() >= al_switch_room_operate;
        boolean qm_level = third_member.getQm_level() >= al_switch_room_operate;
        boolean lw_level = third_member.getLw_level() >= al_switch_room_operate;
        boolean th_level = third_member.getTh_level() >= al_switch_room_operate;
        if (ql_level || qm_level || lw_level || th_level) {
            return true;
        }
        return false;
    }

    public boolean isShowAdHistoryMsg() {
        if (getUserinfo() == null || getUserConfig() == null || getUserConfig().getConfig() == null) {
            return false;
        }
        PSimUserRegist userinfo = getUserinfo();
        if(userinfo.isSpecialUser()){
            return true;
        }
        PSimLoginConfig config = getUserConfig().getConfig();
        // This flag is a string, so only exactly "1" enables it, unlike the int flags in the two
        // methods above.
        if (!"1".equals(config.getRoom_polling_ad_show_enable())) {
            return false;
        }
        int ul_room_polling_ad_show_enable = config.getUl_room_polling_ad_show_enable();
        int al_room_polling_ad_show_enable = config.getAl_room_polling_ad_show_enable();
        int user_level = userinfo.getUser_level();
        if (user_level >= ul_room_polling_ad_show_enable) {
            return true;
        }
        PSimUserRegist.ThirdMember third_member = userinfo.getThird_member();
        if (third_member == null) {
            return false;
        }
        boolean ql_level = third_member.getQl_level() >= al_room_polling_ad_show_enable;
        boolean qm_level = third_member.getQm_level() >= al_room_polling_ad_show_enable;
        boolean lw_level = third_member.getLw_level() >= al_room_polling_ad_show_enable;
        boolean th_level = third_member.getTh_level() >= al_room_polling_ad_show_enable;
        if (ql_level || qm_level || lw_level || th_level) {
            return true;
        }
        return false;
    }


    public boolean isShowRaceScrollText() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getRaceroom_scroll_text_enable())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getRaceroom_scroll_text_enable());
        }
        return false;
    }

    /**
     * 显示悬浮按钮
     */
    public boolean isShowRoomLeftBtn() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getRoom_left_button_enable())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getRoom_left_button_enable());
        }
        return false;
    }

    /**
     * 显示悬浮按钮
     */
    public boolean isShowRoomRightBtn() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getRoom_right_button_enable())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getRoom_right_button_enable());
        }
        return false;
    }

    public boolean isShowRaceLeftPic() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getRaceroom_scroll_left_pic_enable())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getRaceroom_scroll_left_pic_enable());
        }
        return false;
    }

    public boolean isShowRaceRightPic() {
        if (getUserConfig() != null && getUserConfig().getConfig() != null) {
            if (TextUtils.isEmpty(getUserConfig().getConfig().getRaceroom_scroll_right_pic_enable())) {
                return false;
            }
            return "1".equals(getUserConfig().getConfig().getRaceroom_scroll_right_pic_enable());
        }
        return false;
    }


    /**
     * 启动会话界面
     * @param id         目标id
     */
    public void startChatActivity(Context context, final String id, final String chatName,final Class chatClass) {

        // The IM SDK takes a list of ids. "" + id turns a null id into the text "null" rather than
        // throwing.
        List<String> list = new ArrayList<>();
        list.add("" + id);

        // The result arrives asynchronously in one of the two callbacks below, so this method
        // returns before any chat screen opens.
        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infoList) {
                // A successful but empty result launches nothing.
                if (infoList != null && infoList.size() > 0) {
                    V2TIMUserFullInfo info = infoList.get(0);
                    PsimChatInfo chatInfo = new PsimChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                    chatInfo.setId(id);
                    chatInfo.setChatName(chatName);
                    // A peer role of 1 in the IM profile becomes vip_level 1; any other role
                    // leaves vip_level unset.
                    if (info.getRole() == 1) {
                        chatInfo.setVip_level(1);
                    }
                    // Admin rights come from the current user, not the peer: either
                    // is_anchor_admin or is_admin_expert must equal "1".
                    boolean isAdmin ="1".equals(getUserinfo().getIs_anchor_admin()) ||  "1".equals(getUserinfo().getIs_admin_expert());
                    chatInfo.setAdmin(isAdmin);

                    Intent intent = new Intent(context, chatClass);
                    intent.putExtra("chatInfo", chatInfo);
                    // NEW_TASK is needed when the context is not an Activity, such as the
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the chat still opens, with the same id, name and admin flag but no
                // vip_level, since no peer profile was received.
                PsimChatInfo chatInfo = new PsimChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(id);
                chatInfo.setChatName(chatName);

                boolean isAdmin ="1".equals(getUserinfo().getIs_anchor_admin()) ||  "1".equals(getUserinfo().getIs_admin_expert());
                chatInfo.setAdmin(isAdmin);

                Intent intent = new Intent(context, chatClass);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }
}
