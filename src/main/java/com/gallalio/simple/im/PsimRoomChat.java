/*
 * Keeps the room's chat list in a messages list whose last element is a placeholder for the notice
 * row, so every new message is inserted just before it. join registers for EventBus; when the IM
 * is not logged in it posts a login request and returns, and a later ImLoginSuccessEvent calls
 * join again. Once the IM is logged in, join adds this object as a message listener and joins the
 * group. Incoming custom messages for this group, and one's own messages once the IM accepts them,
 * both pass through add. quit undoes the EventBus and listener registrations and leaves the group
 * only if the join succeeded.
 */
package com.gallalio.simple.im;

import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.eventbus.PSimImLoginEvent;
import com.gallalio.simple.ui.adapter.PSimChatListAdapter;
import com.gallalio.simple.util.PsimUserInstance;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A room's chat feed: the custom messages (PSimCustomMessage JSON) of the room's IM group, shown by
 * PSimChatListAdapter, whose last row is the room notice. It joins the group once the IM is logged
 * in (asking for the login with PSimImLoginEvent), greets with EnterRoomMessage, and sends chat
 * lines, gifts and packet notices; the IM does not hand one's own messages back, so those are
 * shown when sent.
 */
public class PsimRoomChat extends V2TIMSimpleMsgListener {

    /** Told when a red packet was sent in the room. */
    public interface OnPackageListener {
        /**
         * Receives the message while its action is still SEND_PACKAGE, before add rewrites it.
         */
        void onPackage(PSimCustomMessage message);
    }

    /**
     * One shared instance serializes outgoing messages and parses incoming ones.
     */
    private static final Gson GSON = new Gson();
    private final String groupId;
    private final String liveId;
    private final RecyclerView list;
    /**
     * Never empty: the last element is the notice placeholder added in the constructor.
     */
    private final List<PSimCustomMessage> messages = new ArrayList<>();
    private final PSimChatListAdapter adapter;
    private OnPackageListener onPackageListener;
    /**
     * Set only when joinGroup succeeds and cleared in quit. It decides whether onImLogin rejoins
     * and whether quit leaves the group.
     */
    private boolean joined;

    public PsimRoomChat(RecyclerView list, String groupId, String liveId) {
        this.list = list;
        this.groupId = groupId;
        this.liveId = liveId;
        // Added before the adapter is built, so the adapter's first count already includes the
        // notice row.
        messages.add(new PSimCustomMessage());
        PSimUserRegist me = PsimUserInstance.getInstance().getUserinfo();
        // The user's id and nickname are read once, here, and handed to the adapter.
        adapter = new PSimChatListAdapter(messages, me.getId(), me.getNick_name(), list.getContext());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
    }

    public PSimChatListAdapter getAdapter() {
        return adapter;
    }

    /** The feed's messages, without the notice row. */
    public List<PSimCustomMessage> getMessages() {
        // Copies every element except the last. With only the placeholder present, it returns an
        // empty list.
        return new ArrayList<>(messages.subList(0, messages.size() - 1));
    }

    public boolean isJoined() {
        return joined;
    }

    public void setOnPackageListener(OnPackageListener listener) {
        this.onPackageListener = listener;
    }

    public void join() {
        // The check avoids registering twice, which EventBus rejects with an exception. A join
        // repeated after the login event passes this step without change.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returns before the listener is added or the group joined; onImLogin retries once the
        // login event arrives.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            EventBus.getDefault().post(new PSimImLoginEvent());
            return;
        }
        V2TIMManager.getInstance().addSimpleMsgListener(this);
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                joined = true;
                // The greeting is sent only when visitorIsLogin2 holds. Like any sent message, it
                // appears in the feed only after the IM accepts it.
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    send(chatMessage(PSimImAction.Enter_Room_Message, "进入了直播间"), null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("PsimRoomChat", "joinGroup " + groupId + ": " + code + " " + desc);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLogin(ImLoginSuccessEvent event) {
        // Skipped once joined, so a repeated login event does not rejoin or send the greeting
        // again.
        if (!joined) {
            join();
        }
    }

    public void quit() {
        EventBus.getDefault().unregister(this);
        V2TIMManager.getInstance().removeSimpleMsgListener(this);
        // Leaves the group only after a successful join; the result is not observed because the
        // callback is null.
        if (joined) {
            joined = false;
            V2TIMManager.getInstance().quitGroup(groupId, null);
        }
    }

    /** A message of the room from the logged-in user: a chat line (RoomMessage, EnterRoomMessage). */
    public PSimCustomMessage chatMessage(String action, String text) {
        PSimUserRegist me = PsimUserInstance.getInstance().getUserinfo();
        PSimCutomMessageData.MessageChat.Sender sender = new PSimCutomMessageData.MessageChat.Sender();
        sender.setId(me.getId());
        sender.setNick_name(me.getNick_name());
        sender.setVip_level(String.valueOf(me.getVip_level()));
        sender.setUser_level(me.getUser_level());
        sender.setIs_anchor(me.getIs_anchor());
        sender.setIs_anchor_admin(me.getIs_anchor_admin());
        sender.setIs_admin_expert(me.getIs_admin_expert());
        PSimCutomMessageData.MessageChat chat = new PSimCutomMessageData.MessageChat();
        chat.setMessage(text);
        chat.setSender(sender);
        PSimCutomMessageData data = new PSimCutomMessageData();
        data.setChat(chat);
        return message(action, data);
    }

    public PSimCustomMessage message(String action, PSimCutomMessageData data) {
        // Stamps the live id into the passed data object itself, so the caller's object changes
        // too.
        data.setLiveid(liveId);
        PSimCustomMessage m = new PSimCustomMessage();
        m.setAction(action);
        m.setData(data);
        return m;
    }

    /** Sends to the room; shown in the feed once the IM took it. */
    public void send(PSimCustomMessage m, V2TIMValueCallback<V2TIMMessage> callback) {
        // UTF-8 JSON, the same encoding onRecvGroupCustomMessage decodes.
        byte[] bytes = GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
        V2TIMManager.getInstance().sendGroupCustomMessage(bytes, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The message is added before the caller's callback runs. add may already
                        // have rewritten its action if it was a packet.
                        add(m);
                        if (callback != null) callback.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed send adds nothing to the feed; only the caller's callback
                        // learns of the error.
                        if (callback != null) callback.onError(code, desc);
                    }
                });
    }

    /** Adds a message above the notice row; a packet sent shows as a packet notice. */
    public void add(PSimCustomMessage m) {
        // For SEND_PACKAGE, the listener sees the message first, then the action is changed in
        // place, so the adapter draws a packet notice rather than the packet.
        if (TextUtils.equals(PSimImAction.SEND_PACKAGE, m.getAction())) {
            if (onPackageListener != null) onPackageListener.onPackage(m);
            m.setAction(PSimImAction.OTHER_ROOM_PACKAGE_NOTIFY);
        }
        // Inserts before the notice row. With only [notice], at is 0; after that, the list is [m,
        // notice], and the next message goes in at 1.
        int at = messages.size() - 1;
        messages.add(at, m);
        adapter.notifyItemInserted(at);
        // Scrolls to the notice row, which sits directly below the newest message.
        list.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
        // Ignores other groups and empty payloads.
        if (!groupId.equals(groupID) || customData == null) return;
        try {
            PSimCustomMessage m = GSON.fromJson(new String(customData, StandardCharsets.UTF_8), PSimCustomMessage.class);
            // Messages without an action or data are dropped. Text that is not valid JSON for
            // PSimCustomMessage throws a Gson RuntimeException, which is caught and logged below.
            if (m != null && m.getAction() != null && m.getData() != null) add(m);
        } catch (RuntimeException e) {
            Log.e("PsimRoomChat", "not a room message: " + e);
        }
    }
}
