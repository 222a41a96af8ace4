/*
 * Mutable holder that pairs a chat info object with a source-type string. Both are stored as
 * given, null included, and either can be replaced later through its setter.
 */
package com.gallalio.simple.eventbus;

import com.tx.im.modules.chat.base.PsimChatInfo;

import java.io.Serializable;

public class OpenChatEvent implements Serializable {

    private PsimChatInfo chatInfo;
    private String fromType;

    public OpenChatEvent(PsimChatInfo info, String fromType) {
        this.chatInfo = info;
        this.fromType = fromType;
    }

    public PsimChatInfo getChatInfo() {
        return chatInfo;
    }

    public String getFromType() {
        return fromType;
    }

    public void setChatInfo(PsimChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
