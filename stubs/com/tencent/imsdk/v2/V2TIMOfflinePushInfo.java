// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// the offline push text passed to V2TIMMessageManager.sendMessage; the stand-in pushes nothing, so it has no fields.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
