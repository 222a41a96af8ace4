// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// told when a user that the logged-in user subscribed to (V2TIMManager.subscribeUserStatus) goes on- or offline.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMSDKListener {
    public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
    }
}
