/*
 * A plain Serializable record of the chat partner: type, IM user id, display name, VIP level,
 * admin flag and online status. Getters and setters only, with no checks.
 */
package com.tx.im.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.io.Serializable;

/** Who a chat is with: passed to the chat screen as extra "chatInfo". */
public class PsimChatInfo implements Serializable {

    private int type;
    /**
     * The IM user id; the chat layout compares incoming senders with it and uses it for history,
     * sending and read marks.
     */
    private String id;
    private String chatName;
    private int vip_level;
    private boolean admin;
    /**
     * Java serialization of this record also writes this field, so a non-null status has to be
     * serializable for the record to travel as an extra.
     */
    private V2TIMUserStatus userStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public V2TIMUserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(V2TIMUserStatus userStatus) {
        this.userStatus = userStatus;
    }
}
