/*
 * Holds the core of a one-to-one chat. initDefault must run first: it creates the adapter, wires
 * the list's load-more and long-press handlers and registers the IM message listener. setChatInfo
 * then resets paging and loads the newest page. loadMessages pages backwards, using the oldest
 * shown message as its anchor. sendMessage appends a message at once and refreshes the list when
 * the IM answers. The loading and noMore flags, shared across these calls, keep requests from
 * overlapping or repeating.
 */
package com.tx.im.modules.chat.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one chat with the user of its chat info: the history, 20 messages at a time (older ones
 * when the list is scrolled to its top), new messages from that user while it is shown (they are
 * marked read), and sending; a failed message is sent again on a long press.
 */
public abstract class PsimAbsChatLayout extends PsimChatLayoutUI {

    /**
     * The page size, and the test for the end of history: a page shorter than this means nothing
     * older is left.
     */
    private static final int PAGE = 20;

    public interface UploadListener {
        void uploadSuccess(PsimMessageInfo info, String url);
    }

    /**
     * Stays null until setChatInfo receives a non-null value after initDefault.
     */
    protected PsimChatInfo chatInfo;
    private PsimMessageListAdapter adapter;
    /**
     * Set before each history request and cleared in both callbacks, so scrolling cannot start a
     * second request while one is pending.
     */
    private boolean loading;
    /**
     * Set once a page comes back short, and reset when another chat is shown.
     */
    private boolean noMore;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Drops group messages, messages from anyone but the shown peer, and everything that
            // arrives before a chat is set.
            if (chatInfo == null || msg.getGroupID() != null || !TextUtils.equals(msg.getUserID(), chatInfo.getId())) {
                return;
            }
            // Because the message is on screen as it arrives, the conversation is marked read
            // right away.
            adapter.add(PsimMessageInfo.from(msg));
            getMessageLayout().scrollToEnd();
            markRead();
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            // Receipts are not matched to rows; the whole list is redrawn so read marks update.
            adapter.notifyDataSetChanged();
        }
    };

    public PsimAbsChatLayout(Context context) {
        super(context);
    }

    public PsimAbsChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimAbsChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefault() {
        adapter = new PsimMessageListAdapter();
        getMessageLayout().setAdapter(adapter);
        getMessageLayout().setLoadMoreHandler(this::loadMessages);
        getMessageLayout().setOnItemClickListener(new PsimMessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(int position, View v, PsimMessageInfo msg) {
                // Only messages whose IM status is send-failed are sent again; long presses on
                // other messages do nothing.
                if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                    sendMessage(true, msg);
                }
            }

            @Override
            public void onUserIconClick(int position, View v, PsimMessageInfo msg) {
            }
        });
        // onAttachedToWindow registers the listener again after a detach has removed it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    /** Shows the chat with this user, from its newest messages. */
    @Override
    public void setChatInfo(PsimChatInfo info) {
        super.setChatInfo(info);
        // Ignored before initDefault, because there is no adapter yet.
        if (info == null || adapter == null) {
            return;
        }
        chatInfo = info;
        adapter.clear();
        // Clears the previous chat's paging state, which would otherwise block the first load.
        noMore = false;
        loading = false;
        loadMessages();
    }

    @Override
    public void loadMessages() {
        if (chatInfo == null || loading || noMore) {
            return;
        }
        loading = true;
        adapter.setLoading(true);
        String peer = chatInfo.getId();
        // The adapter holds messages oldest first, so item 0 anchors the next older page; null
        // asks for the newest page.
        V2TIMMessage oldest = adapter.getData().isEmpty() ? null : adapter.getData().get(0).getTimMessage();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, PAGE, oldest, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // peer was captured at request time, so a late answer for an earlier chat is
                // discarded. setChatInfo has already reset loading for the new chat.
                if (chatInfo == null || !peer.equals(chatInfo.getId())) {
                    return;
                }
                loading = false;
                adapter.setLoading(false);
                // Example: 20 messages returned means more may exist; 7 means the end is reached.
                // If exactly the last 20 remain, one more call comes back empty.
                noMore = messages.size() < PAGE;
                List<PsimMessageInfo> older = new ArrayList<>();
                // The received order is reversed so that older is oldest first before it goes in
                // front of the list.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    older.add(PsimMessageInfo.from(messages.get(i)));
                }
                adapter.addOlder(older);
                // Only the first page scrolls to the end and marks the chat read; older pages keep
                // the user's place.
                if (oldest == null) {
                    getMessageLayout().scrollToEnd();
                    markRead();
                }
            }

            @Override
            public void onError(int code, String desc) {
                loading = false;
                adapter.setLoading(false);
                PsimToastUtil.toastShortMessage("加载消息失败(" + code + ")");
            }
        });
    }

    @Override
    public void sendMessage(boolean retry, PsimMessageInfo info) {
        if (chatInfo == null || info == null) {
            return;
        }
        // Shown before the IM confirms; the same info object is refreshed in place when the result
        // arrives.
        adapter.add(info);
        getMessageLayout().scrollToEnd();
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), chatInfo.getId(), null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The whole list is redrawn so the row picks up the message's new status.
                        adapter.notifyDataSetChanged();
                        onMessageSent(info);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        adapter.notifyDataSetChanged();
                        PsimToastUtil.toastShortMessage("发送失败 " + desc + "(" + code + ")");
                    }
                });
    }

    /** After a message reached the IM. */
    protected void onMessageSent(PsimMessageInfo info) {
    }

    @Override
    public void exitChat() {
        // Only the listener is removed; chatInfo and the list stay.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped before initDefault, when there is no adapter for incoming messages.
        if (adapter != null) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        exitChat();
        super.onDetachedFromWindow();
    }

    private void markRead() {
        // Marks the entire conversation with the peer as read, not single messages.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
    }
}
