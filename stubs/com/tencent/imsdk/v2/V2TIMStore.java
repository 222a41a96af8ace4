// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries): the in-memory
// state every manager answers from. Users and profiles, who is online, friend lists with remarks, receive options,
// one conversation list per user (a one-to-one message is stored in both sides' conversations; each side keeps its
// own unread ids), room (group) members, status subscriptions, and the listeners of this device, which all belong to
// the one logged-in user. Every call runs on the main thread: at once when made there, else posted to it.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class V2TIMStore {
    // error codes (the SDK's own where it has one)
    static final int ERR_IO = 6022;
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_NOT_FRIEND = 30001;

    static final V2TIMStore S = new V2TIMStore();

    static final class Conv {
        final String id;
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        final Set<String> unread = new HashSet<>();
        boolean pinned;

        Conv(String peer) {
            this.peer = peer;
            this.id = "c2c_" + peer;
        }
    }

    boolean initialized;
    Context context;
    volatile String loginUser;
    long seq;
    final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    final Set<String> online = new HashSet<>();
    final Map<String, LinkedHashMap<String, String>> friends = new HashMap<>();   // owner -> friend -> remark
    final Map<String, Map<String, Integer>> recvOpts = new HashMap<>();          // owner -> peer -> option
    final Map<String, LinkedHashMap<String, Conv>> convs = new HashMap<>();      // owner -> conversation id -> conv
    final Map<String, Set<String>> groups = new HashMap<>();                    // group -> members
    final Map<String, Set<String>> subscriptions = new HashMap<>();             // owner -> watched users
    final List<V2TIMSimpleMsgListener> simpleListeners = new ArrayList<>();
    final List<V2TIMAdvancedMsgListener> advancedListeners = new ArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();

    static void run(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.isCurrentThread()) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void ok(V2TIMCallback cb) {
        if (cb != null) cb.onSuccess();
    }

    static <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) cb.onSuccess(value);
    }

    static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) cb.onError(code, desc);
    }

    static void fail(V2TIMValueCallback<?> cb, int code, String desc) {
        if (cb != null) cb.onError(code, desc);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    boolean guard(V2TIMCallback cb) {
        if (loginUser != null) return true;
        fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
        return false;
    }

    boolean guard(V2TIMValueCallback<?> cb) {
        if (loginUser != null) return true;
        fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
        return false;
    }

    void reset() {
        loginUser = null;
        seq = 0;
        users.clear();
        online.clear();
        friends.clear();
        recvOpts.clear();
        convs.clear();
        groups.clear();
        subscriptions.clear();
        simpleListeners.clear();
        advancedListeners.clear();
        conversationListeners.clear();
    }

    // ---- users, login and online state

    V2TIMUserFullInfo user(String id) {
        return users.computeIfAbsent(id, V2TIMUserFullInfo::new);
    }

    // a copy of the profile; every id is an account, one never seen has an empty profile
    V2TIMUserFullInfo profile(String id) {
        V2TIMUserFullInfo u = users.get(id);
        return u != null ? u.copy() : new V2TIMUserFullInfo(id);
    }

    void updateProfile(String id, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo u = user(id);
        if (info.nickName != null) u.nickName = info.nickName;
        if (info.faceUrl != null) u.faceUrl = info.faceUrl;
        if (info.role != null) u.role = info.role;
    }

    void login(String id) {
        if (id.equals(loginUser)) return;
        if (loginUser != null) logout();
        user(id);
        loginUser = id;
        setOnline(id, true);
    }

    void logout() {
        String me = loginUser;
        if (me == null) return;
        for (Set<String> members : groups.values()) members.remove(me);
        loginUser = null;
        setOnline(me, false);
    }

    V2TIMUserStatus status(String id) {
        return new V2TIMUserStatus(id, online.contains(id)
                ? V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE : V2TIMUserStatus.V2TIM_USER_STATUS_OFFLINE);
    }

    void setOnline(String id, boolean on) {
        if (on ? !online.add(id) : !online.remove(id)) return;
        Set<String> watched = loginUser == null ? null : subscriptions.get(loginUser);
        if (watched == null || !watched.contains(id)) return;
        for (V2TIMSDKListener l : new ArrayList<>(sdkListeners)) {
            List<V2TIMUserStatus> list = new ArrayList<>();
            list.add(status(id));
            l.onUserStatusChanged(list);
        }
    }

    // ---- friends

    LinkedHashMap<String, String> friendsOf(String owner) {
        return friends.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    boolean isFriend(String owner, String other) {
        Map<String, String> m = friends.get(owner);
        return m != null && m.containsKey(other);
    }

    String remark(String owner, String other) {
        Map<String, String> m = friends.get(owner);
        String r = m == null ? null : m.get(other);
        return r == null ? "" : r;
    }

    List<V2TIMFriendInfo> friendList(String owner) {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> e : friendsOf(owner).entrySet()) {
            list.add(new V2TIMFriendInfo(e.getKey(), e.getValue(), profile(e.getKey())));
        }
        return list;
    }

    void addFriend(String owner, String other, boolean bothWay) {
        friendsOf(owner).putIfAbsent(other, "");
        if (bothWay) friendsOf(other).putIfAbsent(owner, "");
        showNameMayChange(owner, other);
    }

    void setRemark(String owner, String other, String remark) {
        friendsOf(owner).put(other, remark == null ? "" : remark);
        showNameMayChange(owner, other);
    }

    private void showNameMayChange(String owner, String other) {
        Conv c = convsOf(owner).get("c2c_" + other);
        if (c != null) conversationChanged(owner, c, false, false);
    }

    int relation(String owner, String other, int checkType) {
        boolean mine = isFriend(owner, other);
        if (checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE) {
            return mine ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                    : V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
        }
        boolean theirs = isFriend(other, owner);
        if (mine && theirs) return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;
        if (mine) return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST;
        if (theirs) return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST;
        return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
    }

    // ---- conversations

    LinkedHashMap<String, Conv> convsOf(String owner) {
        return convs.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    int recvOpt(String owner, String peer) {
        Map<String, Integer> m = recvOpts.get(owner);
        Integer o = m == null ? null : m.get(peer);
        return o == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : o;
    }

    void setRecvOpt(String owner, String peer, int opt) {
        int old = recvOpt(owner, peer);
        recvOpts.computeIfAbsent(owner, k -> new HashMap<>()).put(peer, opt);
        Conv c = convsOf(owner).get("c2c_" + peer);
        if (c != null && old != opt) conversationChanged(owner, c, false, !c.unread.isEmpty());
    }

    V2TIMConversation snapshot(String owner, Conv c) {
        V2TIMConversation v = new V2TIMConversation();
        V2TIMUserFullInfo p = profile(c.peer);
        String remark = remark(owner, c.peer);
        v.conversationID = c.id;
        // Every conversation kept here is one-to-one, so the type is always C2C and no group
        // conversation is ever listed. The SDK's conversation list also holds group conversations,
        // whose ids have the form group_ plus the group id.
        v.type = V2TIMConversation.V2TIM_C2C;
        v.userID = c.peer;
        v.showName = !remark.isEmpty() ? remark : !empty(p.getNickName()) ? p.getNickName() : c.peer;
        v.faceUrl = p.getFaceUrl();
        v.unreadCount = c.unread.size();
        v.lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        v.pinned = c.pinned;
        v.recvOpt = recvOpt(owner, c.peer);
        return v;
    }

    // pinned first, then the newest last message first
    List<V2TIMConversation> conversations(String owner) {
        List<Conv> list = new ArrayList<>(convsOf(owner).values());
        list.sort((a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            return Long.compare(lastSeq(b), lastSeq(a));
        });
        List<V2TIMConversation> out = new ArrayList<>();
        for (Conv c : list) out.add(snapshot(owner, c));
        return out;
    }

    private static long lastSeq(Conv c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).seq;
    }

    // conversations set to "receive but do not notify" are left out
    long totalUnread(String owner) {
        long total = 0;
        for (Conv c : convsOf(owner).values()) {
            if (recvOpt(owner, c.peer) != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) total += c.unread.size();
        }
        return total;
    }

    void conversationChanged(String owner, Conv c, boolean created, boolean unreadChanged) {
        if (!owner.equals(loginUser)) return;
        for (V2TIMConversationListener l : new ArrayList<>(conversationListeners)) {
            List<V2TIMConversation> list = new ArrayList<>();
            list.add(snapshot(owner, c));
            if (created) {
                l.onNewConversation(list);
            } else {
                l.onConversationChanged(list);
            }
        }
        if (unreadChanged) totalUnreadChanged(owner);
    }

    void totalUnreadChanged(String owner) {
        if (!owner.equals(loginUser)) return;
        long total = totalUnread(owner);
        for (V2TIMConversationListener l : new ArrayList<>(conversationListeners)) {
            l.onTotalUnreadMessageCountChanged(total);
        }
    }

    void deleteConversation(String owner, Conv c) {
        convsOf(owner).remove(c.id);
        if (!c.unread.isEmpty()) totalUnreadChanged(owner);
    }

    // marks the owner's unread messages of c up to the given second (0 = all) read; their senders see them as read
    void clearUnread(String owner, Conv c, long upTo) {
        boolean changed = false;
        for (V2TIMMessage m : c.messages) {
            if ((upTo == 0 || m.timestamp <= upTo) && c.unread.remove(m.msgID)) {
                m.peerRead = true;
                changed = true;
            }
        }
        if (!changed) return;
        conversationChanged(owner, c, false, true);
        if (!owner.equals(loginUser) && c.peer.equals(loginUser)) {
            for (V2TIMAdvancedMsgListener l : new ArrayList<>(advancedListeners)) {
                List<V2TIMMessageReceipt> list = new ArrayList<>();
                list.add(new V2TIMMessageReceipt(owner, now()));
                l.onRecvC2CReadReceipt(list);
            }
        }
    }

    // newest first, older than last (all when last is null)
    List<V2TIMMessage> history(String owner, String peer, int count, V2TIMMessage last) {
        List<V2TIMMessage> out = new ArrayList<>();
        Conv c = convsOf(owner).get("c2c_" + peer);
        if (c == null) return out;
        for (int i = c.messages.size() - 1; i >= 0 && out.size() < count; i--) {
            V2TIMMessage m = c.messages.get(i);
            if (last == null || m.seq < last.seq) out.add(m);
        }
        return out;
    }

    // ---- messages

    private void stamp(V2TIMMessage m, String from) {
        V2TIMUserFullInfo p = user(from);
        m.sender = from;
        m.nickName = p.getNickName();
        m.faceUrl = p.getFaceUrl();
        m.timestamp = now();
        m.seq = ++seq;
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
    }

    private Conv store(String owner, String peer, V2TIMMessage m, boolean incoming, boolean[] created) {
        LinkedHashMap<String, Conv> map = convsOf(owner);
        Conv c = map.get("c2c_" + peer);
        created[0] = c == null;
        if (c == null) {
            c = new Conv(peer);
            map.put(c.id, c);
        }
        c.messages.add(m);
        if (incoming) c.unread.add(m.msgID);
        return c;
    }

    // from sends m to the user "to": stored on both sides (unless onlineUserOnly), unread for "to" unless "to" chose
    // not to receive from "from", then handed to this device's listeners when "to" is the logged-in user
    void sendC2C(String from, String to, V2TIMMessage m, boolean onlineUserOnly) {
        user(to);
        stamp(m, from);
        m.receiver = to;
        m.groupID = null;
        boolean toSelf = from.equals(to);
        boolean received = !toSelf && recvOpt(to, from) != V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE
                && (!onlineUserOnly || online.contains(to));
        Conv mine = null;
        Conv theirs = null;
        boolean[] mineNew = new boolean[1];
        boolean[] theirsNew = new boolean[1];
        if (!onlineUserOnly) {
            mine = store(from, to, m, false, mineNew);
            if (received) theirs = store(to, from, m, true, theirsNew);
        }
        if (received && to.equals(loginUser)) deliver(m);
        if (mine != null) conversationChanged(from, mine, mineNew[0], false);
        if (theirs != null) conversationChanged(to, theirs, theirsNew[0], true);
    }

    // room messages are not kept; members logged in on this device get them
    void sendGroup(String from, String groupID, V2TIMMessage m) {
        stamp(m, from);
        m.groupID = groupID;
        m.receiver = null;
        Set<String> members = groups.get(groupID);
        if (loginUser != null && !loginUser.equals(from) && members != null && members.contains(loginUser)) deliver(m);
    }

    boolean isMember(String groupID, String id) {
        Set<String> members = groups.get(groupID);
        return members != null && members.contains(id);
    }

    void join(String groupID, String id) {
        groups.computeIfAbsent(groupID, k -> new LinkedHashSet<>()).add(id);
    }

    void quit(String groupID, String id) {
        Set<String> members = groups.get(groupID);
        if (members != null) members.remove(id);
    }

    private void deliver(V2TIMMessage m) {
        for (V2TIMAdvancedMsgListener l : new ArrayList<>(advancedListeners)) l.onRecvNewMessage(m);
        boolean text = m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        if (!text && m.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return;
        for (V2TIMSimpleMsgListener l : new ArrayList<>(simpleListeners)) {
            if (m.groupID == null) {
                V2TIMUserInfo s = new V2TIMUserInfo(m.sender, m.nickName, m.faceUrl);
                if (text) {
                    l.onRecvC2CTextMessage(m.msgID, s, m.textElem.getText());
                } else {
                    l.onRecvC2CCustomMessage(m.msgID, s, m.customElem.getData());
                }
            } else {
                V2TIMGroupMemberInfo s = new V2TIMGroupMemberInfo(m.sender, m.nickName, m.faceUrl);
                if (text) {
                    l.onRecvGroupTextMessage(m.msgID, m.groupID, s, m.textElem.getText());
                } else {
                    l.onRecvGroupCustomMessage(m.msgID, m.groupID, s, m.customElem.getData());
                }
            }
        }
    }
}
