// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// the bytes of a custom message (the app sends JSON).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
