// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries): not part of
// the SDK. The stand-in's own door for what other devices and the IM server would do, for tests, the start command
// and the stand-in API server: peers sending and reading, profiles, online state, server-side friendships, and a
// reset. Like the SDK calls, each runs on the main thread (at once when called there, else posted to it).
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class V2TIMStandIn {
    private static final V2TIMStore S = V2TIMStore.S;

    private V2TIMStandIn() {
    }

    // forgets every user, friend, conversation, message, room, subscription and listener, and logs out;
    // initSDK and the SDK listeners it was given stay
    public static void reset() {
        V2TIMStore.run(S::reset);
    }

    // creates or updates a profile (null nickName/faceUrl leave those fields)
    public static void putUser(String userID, String nickName, String faceUrl, int role) {
        V2TIMStore.run(() -> {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.nickName = nickName;
            info.faceUrl = faceUrl;
            info.role = role;
            S.updateProfile(userID, info);
        });
    }

    // a peer logged in (or out) on another device; subscribers on this device are told
    public static void setOnline(String userID, boolean online) {
        V2TIMStore.run(() -> S.setOnline(userID, online));
    }

    // each in the other's friend list, as the app server's IM admin calls do
    public static void makeFriends(String userA, String userB) {
        V2TIMStore.run(() -> S.addFriend(userA, userB, true));
    }

    // fromUserID sends message (made with V2TIMManager.getMessageManager().create*Message) to toUserID, exactly as
    // if sent from fromUserID's device: stored on both sides, unread for toUserID, and handed to this device's
    // listeners when toUserID is the logged-in user. Returns the message.
    public static V2TIMMessage deliverFromPeer(String fromUserID, String toUserID, V2TIMMessage message) {
        V2TIMStore.run(() -> S.sendC2C(fromUserID, toUserID, message, false));
        return message;
    }

    public static V2TIMMessage deliverTextFromPeer(String fromUserID, String toUserID, String text) {
        return deliverFromPeer(fromUserID, toUserID, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static V2TIMMessage deliverCustomFromPeer(String fromUserID, String toUserID, String json) {
        return deliverFromPeer(fromUserID, toUserID,
                V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    // fromUserID sends message to a room; the logged-in user gets it when they joined the room
    public static V2TIMMessage deliverToGroupFromPeer(String fromUserID, String groupID, V2TIMMessage message) {
        V2TIMStore.run(() -> S.sendGroup(fromUserID, groupID, message));
        return message;
    }

    // readerUserID opens their conversation with otherUserID: their unread count for it drops to 0, otherUserID's
    // messages turn peer-read, and when otherUserID is logged in here the advanced listeners get a read receipt
    public static void readAsPeer(String readerUserID, String otherUserID) {
        V2TIMStore.run(() -> {
            V2TIMStore.Conv c = S.convsOf(readerUserID).get("c2c_" + otherUserID);
            if (c != null) S.clearUnread(readerUserID, c, 0);
        });
    }

    // any user's conversation list as that user would see it (unread counts included), without logging in.
    // Call it on the main thread.
    public static List<V2TIMConversation> conversationsOf(String userID) {
        return new ArrayList<>(S.conversations(userID));
    }
}
