// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// a user's profile. One passed to V2TIMStandIn.putUser changes only the fields set on it.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    Integer role;

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID) {
        super(userID, "", "");
        role = 0;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo(userID);
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.role = role;
        return c;
    }

    public int getRole() {
        return role == null ? 0 : role;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
