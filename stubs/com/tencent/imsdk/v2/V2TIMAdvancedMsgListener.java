// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// told of every message that reaches the logged-in user, and of peers reading what the user sent them.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }
}
