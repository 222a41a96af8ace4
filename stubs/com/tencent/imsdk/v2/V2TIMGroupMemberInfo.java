// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// the sender of a room (group) message.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
    V2TIMGroupMemberInfo(String userID, String nickName, String faceUrl) {
        super(userID, nickName, faceUrl);
    }
}
