// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// one message. Made by V2TIMMessageManager.create*Message; sending stamps sender, time and status. A one-to-one
// message is one object shared by both sides' conversations, so isSelf and getUserID answer for the logged-in user
// and isPeerRead turns true once the receiver has cleared it from their unread count.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    private static final AtomicLong IDS = new AtomicLong();

    final String msgID = "msg-" + IDS.incrementAndGet();
    final int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMSoundElem soundElem;
    String sender;
    String receiver;
    String groupID;
    String nickName;
    String faceUrl;
    long timestamp;
    long seq;
    int status = V2TIM_MSG_STATUS_SENDING;
    boolean peerRead;
    int localCustomInt;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
        this.sender = V2TIMStore.S.loginUser;
        this.timestamp = V2TIMStore.now();
    }

    public String getMsgID() {
        return msgID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public String getSender() {
        return sender;
    }

    // the other side of a one-to-one message for the logged-in user; null for a room message
    public String getUserID() {
        if (groupID != null) return null;
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMStore.S.loginUser);
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    // the remark the logged-in user gave the sender
    public String getFriendRemark() {
        String me = V2TIMStore.S.loginUser;
        return me == null || sender == null ? "" : V2TIMStore.S.remark(me, sender);
    }

    public String getNameCard() {
        return "";
    }

    // seconds
    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
    }
}
