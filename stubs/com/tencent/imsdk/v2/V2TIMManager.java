// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries): the entry
// point. Init, login of this device's one user, profiles, online status and subscriptions, rooms (groups) and the
// simple send/receive calls; the other managers hang off it. Answers come from V2TIMStore, on the main thread.
// Calls other than init, the create*Message calls and the two getters below fail with 6014 before login.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager FRIENDS = new V2TIMFriendshipManager();
    private static final V2TIMStore S = V2TIMStore.S;

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDS;
    }

    // false for an app id that is not positive; a new init (a new app process) drops the old process's SDK listeners
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (sdkAppID <= 0) return false;
        S.context = context;
        S.sdkListeners.clear();
        S.initialized = true;
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        V2TIMStore.run(() -> {
            if (listener != null && !S.sdkListeners.contains(listener)) S.sdkListeners.add(listener);
        });
    }

    // any user id is an account; the stand-in does not check userSig. Logging in as another user logs out the first.
    public void login(String userID, String userSig, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.initialized) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_NOT_INITIALIZED, "sdk not initialized");
            } else if (V2TIMStore.empty(userID)) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "userID is empty");
            } else {
                S.login(userID);
                V2TIMStore.ok(callback);
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            S.logout();
            V2TIMStore.ok(callback);
        });
    }

    public int getLoginStatus() {
        // This stub never reports V2TIM_STATUS_LOGINING, because its login finishes in one step;
        // the SDK reports it while a login is still under way.
        return S.loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    // seconds
    public long getServerTime() {
        return V2TIMStore.now();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (userIDList == null || userIDList.isEmpty()) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "userIDList is empty");
                return;
            }
            List<V2TIMUserFullInfo> list = new ArrayList<>();
            for (String id : userIDList) {
                if (!V2TIMStore.empty(id)) list.add(S.profile(id));
            }
            V2TIMStore.ok(callback, list);
        });
    }

    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (userIDList == null || userIDList.isEmpty()) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "userIDList is empty");
                return;
            }
            Set<String> watched = S.subscriptions.computeIfAbsent(S.loginUser, k -> new HashSet<>());
            for (String id : userIDList) {
                if (!V2TIMStore.empty(id)) watched.add(id);
            }
            V2TIMStore.ok(callback);
        });
    }

    // a null or empty list ends every subscription
    public void unsubscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            Set<String> watched = S.subscriptions.get(S.loginUser);
            if (watched != null) {
                if (userIDList == null || userIDList.isEmpty()) {
                    watched.clear();
                } else {
                    watched.removeAll(userIDList);
                }
            }
            V2TIMStore.ok(callback);
        });
    }

    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (userIDList == null || userIDList.isEmpty()) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "userIDList is empty");
                return;
            }
            List<V2TIMUserStatus> list = new ArrayList<>();
            for (String id : userIDList) {
                if (!V2TIMStore.empty(id)) list.add(S.status(id));
            }
            V2TIMStore.ok(callback, list);
        });
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMStore.run(() -> {
            if (listener != null && !S.simpleListeners.contains(listener)) S.simpleListeners.add(listener);
        });
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMStore.run(() -> S.simpleListeners.remove(listener));
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        // The priority argument is dropped in this stub, because send always passes
        // V2TIM_PRIORITY_DEFAULT; the SDK sends the group message with the priority it is given.
        return send(MESSAGES.createCustomMessage(customData), null, groupID, callback);
    }

    private static String send(V2TIMMessage m, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> cb) {
        return MESSAGES.sendMessage(m, userID, groupID, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                cb == null ? null : new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        cb.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        cb.onError(code, desc);
                    }
                });
    }

    // rooms: any group id names a room; joining adds the logged-in user until they quit or log out
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (V2TIMStore.empty(groupID)) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "groupID is empty");
                return;
            }
            // The message argument is ignored in this stub; in the SDK it is the request text sent
            // when the group needs approval to join.
            S.join(groupID, S.loginUser);
            V2TIMStore.ok(callback);
        });
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (!S.isMember(groupID, S.loginUser)) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
                return;
            }
            S.quit(groupID, S.loginUser);
            V2TIMStore.ok(callback);
        });
    }
}
