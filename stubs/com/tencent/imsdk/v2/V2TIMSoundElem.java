// Stand-in for the Tencent IM SDK V2 (served 5.1.62 lacks these classes and needs native libraries):
// a voice message. There is no server: the "uploaded" sound is the sender's local file, and downloadSound copies it
// to the path asked for.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final String uuid = UUID.randomUUID().toString();
    private final int duration;
    private final int dataSize;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
        this.dataSize = path == null ? 0 : (int) new File(path).length();
    }

    public String getPath() {
        return path;
    }

    public String getUUID() {
        return uuid;
    }

    public int getDuration() {
        return duration;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        V2TIMStore.run(() -> {
            File source = this.path == null ? null : new File(this.path);
            if (source == null || !source.isFile() || path == null || path.isEmpty()) {
                if (callback != null) callback.onError(V2TIMStore.ERR_IO, "sound file not found");
                return;
            }
            try {
                File target = new File(path);
                if (target.getParentFile() != null) target.getParentFile().mkdirs();
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                if (callback != null) callback.onError(V2TIMStore.ERR_IO, String.valueOf(e.getMessage()));
                return;
            }
            if (callback != null) {
                callback.onProgress(new V2ProgressInfo(source.length(), source.length()));
                callback.onSuccess();
            }
        });
    }
}
