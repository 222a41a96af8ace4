// Stand-in for the upload call of Tencent Cloud Object Storage's Android SDK (cannot be had here): puts one local
// file into a bucket with the temporary credentials the app server handed out, as an HTTP PUT of the bytes to
// <host>/<bucket>/<key> with the session token in header x-cos-security-token; the object can then be read at that
// url. The store it talks to is the stand-in API server's (com.gallalio.standin.ChatEndpoints).
package com.tencent.cos;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class CosStandIn {

    private CosStandIn() {
    }

    public interface Callback {
        void onSuccess(String url);

        void onFail(String message);
    }

    // runs on a background thread; the callback on the main thread
    public static void upload(String host, String bucket, String key, String token, String localPath, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String url = host + "/" + bucket + "/" + key;
            try {
                byte[] bytes = Files.readAllBytes(Paths.get(localPath));
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("x-cos-security-token", token);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code == 200) {
                    main.post(() -> callback.onSuccess(url));
                } else {
                    main.post(() -> callback.onFail("upload refused: HTTP " + code));
                }
            } catch (Exception e) {
                main.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }
        }, "cos-upload").start();
    }
}
