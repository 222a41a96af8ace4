package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUser;

import java.io.Serializable;

/**
 * The chat of a live room (api/live/getLiveChat): data.oper is the room operator users chat with.
 * type is set by the app ("chatroom" or "converstaion_list").
 */
public class PSimChatResponse implements Serializable {
    private String type;
    private ChatData data;

    public ChatData getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(ChatData data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ChatData implements Serializable {
        private Oper oper;

        public Oper getOper() {
            return oper;
        }

        public void setOper(Oper oper) {
            this.oper = oper;
        }
    }

    /**
     * The operator: uid is the IM id, user the profile.
     */
    public static class Oper implements Serializable {
        private String uid;
        private PSimUser user;

        public String getUid() {
            return uid;
        }

        public PSimUser getUser() {
            return user;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser(PSimUser user) {
            this.user = user;
        }
    }
}
