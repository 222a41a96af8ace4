// Stand-in for OkGo (not served in Maven Central): download progress in bytes (totalSize is -1 when the length is unknown).
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
