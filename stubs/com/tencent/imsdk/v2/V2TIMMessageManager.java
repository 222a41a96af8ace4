// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries): creating and
// sending messages, one-to-one history, marking read, per-user receive options and the advanced listener. Sending to
// a user stores the message in both sides' conversations and counts it unread for the receiver; the listeners of
// this device hear of messages that reach the logged-in user (from peers: V2TIMStandIn.deliverFromPeer).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private static final V2TIMStore S = V2TIMStore.S;

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    // soundPath: a local file; receivers get it through V2TIMSoundElem.downloadSound. duration in seconds.
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        m.soundElem = new V2TIMSoundElem(soundPath, duration);
        return m;
    }

    // to a user (receiver) or a room the user joined (groupID). Returns the message id. A message that was sent
    // once is refused; a failed one has status V2TIM_MSG_STATUS_SEND_FAIL.
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null) {
            V2TIMStore.run(() -> V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "message is null"));
            return null;
        }
        V2TIMStore.run(() -> {
            if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "message already sent");
                return;
            }
            int code = 0;
            String desc = null;
            if (S.loginUser == null) {
                code = V2TIMStore.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (V2TIMStore.empty(receiver) && V2TIMStore.empty(groupID)) {
                code = V2TIMStore.ERR_INVALID_PARAMS;
                desc = "no receiver or groupID";
            } else if (!V2TIMStore.empty(groupID) && !S.isMember(groupID, S.loginUser)) {
                code = V2TIMStore.ERR_NOT_GROUP_MEMBER;
                desc = "not a member of " + groupID;
            }
            if (code != 0) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMStore.fail(callback, code, desc);
                return;
            }
            if (!V2TIMStore.empty(groupID)) {
                S.sendGroup(S.loginUser, groupID, message);
            } else {
                S.sendC2C(S.loginUser, receiver, message, onlineUserOnly);
            }
            if (callback != null && message.soundElem != null) callback.onProgress(100);
            V2TIMStore.ok(callback, message);
        });
        return message.getMsgID();
    }

    // the logged-in user's messages with userID, newest first, older than lastMsg (from the newest when null)
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (V2TIMStore.empty(userID) || count <= 0) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "bad userID or count");
                return;
            }
            V2TIMStore.ok(callback, S.history(S.loginUser, userID, count, lastMsg));
        });
    }

    // clears the unread count of the conversation with userID; userID's messages then read as peer-read
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            V2TIMStore.Conv c = V2TIMStore.empty(userID) ? null : S.convsOf(S.loginUser).get("c2c_" + userID);
            if (c != null) S.clearUnread(S.loginUser, c, 0);
            V2TIMStore.ok(callback);
        });
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMStore.run(() -> {
            if (listener != null && !S.advancedListeners.contains(listener)) S.advancedListeners.add(listener);
        });
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMStore.run(() -> S.advancedListeners.remove(listener));
    }

    // opt: V2TIMMessage.V2TIM_RECEIVE_MESSAGE (0), V2TIM_NOT_RECEIVE_MESSAGE (1: messages from them are dropped),
    // V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE (2: kept and counted in the conversation, left out of the total unread count)
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (userIDList == null || userIDList.isEmpty() || opt < V2TIMMessage.V2TIM_RECEIVE_MESSAGE
                    || opt > V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "bad userIDList or opt");
                return;
            }
            for (String id : userIDList) {
                if (!V2TIMStore.empty(id)) S.setRecvOpt(S.loginUser, id, opt);
            }
            V2TIMStore.ok(callback);
        });
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList,
                                        V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (userIDList == null || userIDList.isEmpty()) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "userIDList is empty");
                return;
            }
            List<V2TIMReceiveMessageOptInfo> list = new ArrayList<>();
            for (String id : userIDList) {
                if (!V2TIMStore.empty(id)) list.add(new V2TIMReceiveMessageOptInfo(id, S.recvOpt(S.loginUser, id)));
            }
            V2TIMStore.ok(callback, list);
        });
    }
}
