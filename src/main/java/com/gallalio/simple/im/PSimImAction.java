/*
 * String constants that name push and custom message types; ACTION is the key whose value gives
 * the type. As static final literals they are compile-time constants copied into each class that
 * uses them, so changing a value needs those classes rebuilt. Any equals comparison is
 * case-sensitive, so casing such as Banuser or reloadPubConfig must match the sender exactly.
 */
package com.gallalio.simple.im;

/**
 * 推送 和 自定义消息 发送类型
 */
public class PSimImAction {
    public static final String ALL_LUCKY_MONEY_FINISHED = "AllLuckyMoneyFinished";//所有红包已领完
    public static final String ALL_NOT_ONLY_ROOM_LUCKY_MONEY_FINISHED = "AllNotOnlyRoomLuckyMoneyFinished";//所有非专属红包领完
    public static final String OTHER_ROOM_PACKAGE_NOTIFY = "OtherRoomPackageNotify";
    public static final String RELOAD_PUB_CONFIG = "reloadPubConfig";
    public static final String CLEAR_CHAT_LIST = "clearChatList";//清除 会话列表
    public static final String LIVE_GROUP_MEMBER_JOIN_EXIT = "LiveGroupMemberJoinExit";    // 变化群成员推送消息
    public static final String ANCHOR_START_LIVE_MESSAGE = "AnchorStartLiveMessage";
    public static final String RACE_START_LIVE_MESSAGE = "RaceStartLiveMessage";
    public static final String ACTION = "Action";        // 表示消息类型
    /**
     * ACTION后续Value
     */
    public static final String Enter_Room_Message = "EnterRoomMessage";    // 进房推送消息
    public static final String GIFT_ANIMATION = "GiftAnimation";    // 礼物动画特效消息
    public static final String QUIZ_BALANCE_FINISHED = "QuizBalanceFinished";
    public static final String ROOM_MESSAGE = "RoomMessage";        // 直播群推送消息
    public static final String LIVE_FINISHED = "LiveFinished";        // 直播结束
    public static final String BAN_USER = "Banuser";        // 封禁用户
    public static final String SEND_PACKAGE = "SendPackage";
    public static final String ONE_LUCKY_MONEY_FINISHED = "OneLuckyMoneyFinished";//单个红包已被领取
    public static final String BROADCAST_STREAMER = "BroadcastStreamer";        // 主播播报消息
    public static final String ROOM_NOTIFICATION = "RoomNotification";    // 房间公告消息
}
