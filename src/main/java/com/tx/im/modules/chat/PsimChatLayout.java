/*
 * Connects the input bar to the app's message format. Typed text is wrapped by buildMessage into a
 * custom IM message whose payload is JSON. A picked picture goes to the host for upload, and the
 * returned url is sent the same way as a pqimg(...) text. liveid and userInfo are read each time a
 * message is built, so they must be set before sending. The host's send listener hears about each
 * message the base class reports as delivered.
 */
package com.tx.im.modules.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimUserRegist;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.modules.chat.base.PsimAbsChatLayout;
import com.tx.im.modules.chat.layout.input.PsimInputLayout;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimToastUtil;

import java.nio.charset.StandardCharsets;

/**
 * The app's chat view. Messages go out as custom "C2CRoomMessage" messages carrying the room
 * (liveid, empty outside a room) and the sender (id, nick name, VIP level); a picture goes out as
 * the text pqimg(url) once the host has uploaded it.
 */
public class PsimChatLayout extends PsimAbsChatLayout {

    /**
     * May stay null; Gson leaves null fields out by default, so the JSON then has no liveid key.
     */
    private String liveid;
    /**
     * While null, the sender object is sent with none of its fields set.
     */
    private PSimUserRegist userInfo;
    /**
     * Without it, picking a picture only shows a toast.
     */
    private OnSendImgListener onSendImgListener;
    private OnSendMessageListener sendMessageListener;

    /** The host uploads the picture of info and then calls listener.uploadSuccess(info, url). */
    public interface OnSendImgListener {
        void onSendImg(PsimAbsChatLayout.UploadListener listener, PsimMessageInfo info);
    }

    public interface OnSendMessageListener {
        void onSendMessage(PsimMessageInfo info);
    }

    public PsimChatLayout(Context context) {
        super(context);
    }

    public PsimChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setUserInfo(PSimUserRegist userInfo) {
        this.userInfo = userInfo;
    }

    public void setOnSendImgListener(OnSendImgListener onSendImgListener) {
        this.onSendImgListener = onSendImgListener;
    }

    public void setSendMessageListener(OnSendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    @Override
    public void initDefault() {
        // The base class creates the adapter and list handlers first; the input listener is set
        // afterwards.
        super.initDefault();
        getInputLayout().setOnInputListener(new PsimInputLayout.OnInputListener() {
            @Override
            public void onSendText(String text) {
                sendMessage(false, buildMessage(text));
            }

            @Override
            public void onPickImage(PsimMessageInfo info) {
                if (onSendImgListener == null) {
                    PsimToastUtil.toastShortMessage("暂不支持发送图片");
                    return;
                }
                // picked is the message the host hands back, so its width and height are the local
                // file's measured size, while url is the uploaded copy.
                onSendImgListener.onSendImg((picked, url) -> {
                    // For an upload url u, the chat text becomes pqimg(u).
                    PsimMessageInfo image = buildMessage("pqimg(" + url + ")");
                    // The data path now points at the uploaded url instead of the cached file.
                    image.setDataPath(url);
                    image.setImgWidth(picked.getImgWidth());
                    image.setImgHeight(picked.getImgHeight());
                    sendMessage(false, image);
                }, info);
            }
        });
    }

    @Override
    protected void onMessageSent(PsimMessageInfo info) {
        // The base class calls this only from its success callback.
        if (sendMessageListener != null) {
            sendMessageListener.onSendMessage(info);
        }
    }

    private PsimMessageInfo buildMessage(String text) {
        PSimCutomMessageData.MessageChat.Sender sender = new PSimCutomMessageData.MessageChat.Sender();
        if (userInfo != null) {
            sender.setId(userInfo.getId());
            sender.setNick_name(userInfo.getNick_name());
            // The VIP level is turned into text by string concatenation.
            sender.setVip_level(userInfo.getVip_level() + "");
        }
        PSimCutomMessageData.MessageChat chat = new PSimCutomMessageData.MessageChat();
        chat.setMessage(text);
        chat.setSender(sender);
        PSimCutomMessageData data = new PSimCutomMessageData();
        data.setLiveid(liveid);
        data.setChat(chat);
        PSimCustomMessage message = new PSimCustomMessage();
        message.setAction("C2CRoomMessage");
        message.setData(data);
        String json = new Gson().toJson(message);
        PsimMessageInfo info = new PsimMessageInfo();
        // The same JSON is kept as the display extra and sent as the UTF-8 bytes of the custom
        // message.
        info.setExtra(json);
        info.setMsgType(PsimMessageInfo.MSG_TYPE_CUSTOM);
        info.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)));
        return info;
    }
}
