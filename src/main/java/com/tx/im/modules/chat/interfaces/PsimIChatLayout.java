package com.tx.im.modules.chat.interfaces;

import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.chat.layout.input.PsimInputLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.message.PsimMessageInfo;

/** A chat view: its message list and input, the chat it shows, and loading and sending its messages. */
public interface PsimIChatLayout {

    void initDefault();

    void loadMessages();

    void exitChat();

    void sendMessage(boolean retry, PsimMessageInfo info);

    PsimInputLayout getInputLayout();

    PsimMessageLayout getMessageLayout();

    void setChatInfo(PsimChatInfo chatInfo);
}
