// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries): the logged-in
// user's one-to-one conversations (id "c2c_" + peer id), listed pinned first then newest first, with unread counts,
// pinning, deleting and clearing unread; conversation listeners hear of new and changed conversations.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    private static final V2TIMStore S = V2TIMStore.S;

    V2TIMConversationManager() {
    }

    // nextSeq: where the page starts (0 first); the result's nextSeq is where the next one starts
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        getConversationListByFilter(null, nextSeq, count, callback);
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            List<V2TIMConversation> all = new ArrayList<>();
            for (V2TIMConversation c : S.conversations(S.loginUser)) {
                if (filter == null || filter.getConversationType() == 0 || filter.getConversationType() == c.getType()) {
                    all.add(c);
                }
            }
            long start = Math.max(0, nextSeq);
            long end = Math.min(all.size(), start + Math.max(0, count));
            List<V2TIMConversation> page = new ArrayList<>();
            for (long i = start; i < end; i++) page.add(all.get((int) i));
            V2TIMStore.ok(callback, new V2TIMConversationResult(page, Math.max(end, start), end >= all.size()));
        });
    }

    // removes the conversation and its messages for the logged-in user only; the next message starts a new one
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            V2TIMStore.Conv c = find(conversationID);
            if (c == null) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "no conversation " + conversationID);
                return;
            }
            S.deleteConversation(S.loginUser, c);
            V2TIMStore.ok(callback);
        });
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            V2TIMStore.Conv c = find(conversationID);
            if (c == null) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "no conversation " + conversationID);
                return;
            }
            if (c.pinned != isPinned) {
                c.pinned = isPinned;
                S.conversationChanged(S.loginUser, c, false, false);
            }
            V2TIMStore.ok(callback);
        });
    }

    // one-to-one: marks the messages up to cleanTimestamp (seconds; 0 = all) read; an empty id clears every
    // conversation. cleanSequence is for groups, which the stand-in keeps no conversations for.
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
                                                    V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            String me = S.loginUser;
            if (V2TIMStore.empty(conversationID)) {
                for (V2TIMStore.Conv c : new ArrayList<>(S.convsOf(me).values())) S.clearUnread(me, c, 0);
                V2TIMStore.ok(callback);
                return;
            }
            V2TIMStore.Conv c = find(conversationID);
            if (c == null) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "no conversation " + conversationID);
                return;
            }
            S.clearUnread(me, c, cleanTimestamp);
            V2TIMStore.ok(callback);
        });
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMStore.run(() -> {
            if (listener != null && !S.conversationListeners.contains(listener)) S.conversationListeners.add(listener);
        });
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMStore.run(() -> S.conversationListeners.remove(listener));
    }

    private static V2TIMStore.Conv find(String conversationID) {
        return conversationID == null ? null : S.convsOf(S.loginUser).get(conversationID);
    }
}
