// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// told when the logged-in user's conversations appear or change and when their total unread count changes.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
