package com.tx.im.modules.message;

import com.gallalio.common.model.PSimCustomMessage;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * One row of the chat list: the IM message with what the kit shows of it. msgType picks the holder
 * (0 text, 32 image, 48 voice, 128 custom, 256 tips); extra is the text or the custom JSON;
 * dataPath is the picture's or voice's file or url.
 */
public class PsimMessageInfo {

    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_TYPE_TIPS = 256;

    private V2TIMMessage timMessage;
    private Object extra;
    private int msgType;
    private String dataPath;
    private int imgWidth;
    private int imgHeight;

    /** A message from the IM as the kit shows it; a lone pqimg(url) in a room chat message is a picture at url. */
    public static PsimMessageInfo from(V2TIMMessage message) {
        PsimMessageInfo info = new PsimMessageInfo();
        info.setTimMessage(message);
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setMsgType(MSG_TYPE_TEXT);
            info.setExtra(message.getTextElem().getText());
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            String json = new String(message.getCustomElem().getData(), StandardCharsets.UTF_8);
            info.setMsgType(MSG_TYPE_CUSTOM);
            info.setExtra(json);
            try {
                PSimCustomMessage custom = new Gson().fromJson(json, PSimCustomMessage.class);
                String text = custom.getData().getChat().getMessage();
                if (text.startsWith("pqimg(") && text.indexOf(")") == text.length() - 1) {
                    info.setDataPath(text.substring(6, text.length() - 1));
                }
            } catch (Exception ignored) {
                // not a room chat message: the custom holder shows it as unsupported
            }
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            info.setMsgType(MSG_TYPE_AUDIO);
        } else {
            info.setMsgType(MSG_TYPE_TIPS);
            info.setExtra("[暂不支持的消息]");
        }
        return info;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getId() {
        return timMessage.getMsgID();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    /** Seconds. */
    public long getMsgTime() {
        return timMessage.getTimestamp();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public boolean isGroup() {
        return timMessage.getGroupID() != null;
    }

    public boolean isPeerRead() {
        return timMessage.isPeerRead();
    }

    /** 1 sending, 2 sent, 3 failed. */
    public int getStatus() {
        return timMessage.getStatus();
    }

    /** The voice message's "listened" mark, kept on this device. */
    public int getCustomInt() {
        return timMessage.getLocalCustomInt();
    }

    public void setCustomInt(int value) {
        timMessage.setLocalCustomInt(value);
    }
}
