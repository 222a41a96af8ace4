// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// a request to add a friend, both-way: it also puts the requester in the other user's list.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    private final String userID;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    String getUserID() {
        return userID;
    }
}
