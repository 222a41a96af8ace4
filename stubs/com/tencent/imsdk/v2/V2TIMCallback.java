// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// the result of a call that returns nothing. Called on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
