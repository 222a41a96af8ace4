// Stand-in for OkGo (not served in Maven Central): saves the response body as destFileDir/destFileName, reporting progress on the main thread.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("response has no body");
        // A null destFileDir throws a NullPointerException here in this stub, unlike OkGo, which
        // falls back to its default download folder.
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = destFileName;
        // This stub takes the name only from the last URL path segment, unlike OkGo, which first
        // reads the Content-Disposition header.
        if (name == null || name.isEmpty()) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File file = new File(dir, name);
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 100 || current == total) {
                    lastReport = now;
                    Progress progress = new Progress(current, total);
                    OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }
}
