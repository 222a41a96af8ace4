// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// one entry of the logged-in user's friend list: the friend's id, the remark given to them and their profile.
// A copy: changing it changes nothing until it is passed to V2TIMFriendshipManager.setFriendInfo.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    private String userID;
    private String friendRemark;
    private V2TIMUserFullInfo userProfile;

    V2TIMFriendInfo(String userID, String friendRemark, V2TIMUserFullInfo userProfile) {
        this.userID = userID;
        this.friendRemark = friendRemark;
        this.userProfile = userProfile;
    }

    public String getUserID() {
        return userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
