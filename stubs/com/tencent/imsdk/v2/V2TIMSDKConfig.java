// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// the options passed to V2TIMManager.initSDK; the stand-in has none.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
