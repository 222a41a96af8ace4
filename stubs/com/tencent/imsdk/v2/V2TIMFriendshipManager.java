// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries): the logged-in
// user's friend list. Adding is accepted at once (both-way also lists the requester with the other user), remarks
// are kept per friend and become the conversation's show name; checkFriend reads both users' lists.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    private static final V2TIMStore S = V2TIMStore.S;

    V2TIMFriendshipManager() {
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            V2TIMStore.ok(callback, S.friendList(S.loginUser));
        });
    }

    public void addFriend(V2TIMFriendAddApplication application,
                          V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            String id = application == null ? null : application.getUserID();
            if (V2TIMStore.empty(id) || id.equals(S.loginUser)) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "bad userID");
                return;
            }
            S.addFriend(S.loginUser, id, true);
            V2TIMStore.ok(callback, new V2TIMFriendOperationResult(id, 0));
        });
    }

    // checkType V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE looks at the logged-in user's list only, _BOTH at both
    public void checkFriend(List<String> userIDList, int checkType,
                            V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (userIDList == null || userIDList.isEmpty()) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_INVALID_PARAMS, "userIDList is empty");
                return;
            }
            List<V2TIMFriendCheckResult> list = new ArrayList<>();
            for (String id : userIDList) {
                list.add(new V2TIMFriendCheckResult(id, S.relation(S.loginUser, id, checkType)));
            }
            V2TIMStore.ok(callback, list);
        });
    }

    // stores the remark of info (null leaves it; "" clears it); fails for someone not in the friend list
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        V2TIMStore.run(() -> {
            if (!S.guard(callback)) return;
            if (info == null || !S.isFriend(S.loginUser, info.getUserID())) {
                V2TIMStore.fail(callback, V2TIMStore.ERR_NOT_FRIEND, "not a friend");
                return;
            }
            if (info.getFriendRemark() != null) S.setRemark(S.loginUser, info.getUserID(), info.getFriendRemark());
            V2TIMStore.ok(callback);
        });
    }
}
