// Stand-in for OkGo (not served in Maven Central): a request being built (url, tag, params) and run with execute().
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds a form field (POST) or query parameter (GET); a second value for a key replaces the first. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    protected okhttp3.Request.Builder newBuilder() {
        return new okhttp3.Request.Builder().tag(tag);
    }

    protected abstract okhttp3.Request buildRequest();

    /** Runs the request on OkHttp's threads; the callback hears back on the main thread unless the tag was cancelled. */
    public void execute(AbsCallback<?> callback) {
        // Only onSuccess or onError ever reaches the callback here, while OkGo also calls onStart
        // before the request goes out and onFinish after it ends.
        run(callback);
    }

    private <C> void run(AbsCallback<C> callback) {
        Handler main = OkGo.getInstance().getDelivery();
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(Response.error(e, null)));
            return;
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                main.post(() -> {
                    if (!c.isCanceled()) callback.onError(Response.error(e, null));
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " for " + raw.request().url());
                    }
                    C body = callback.convertResponse(raw);
                    main.post(() -> {
                        if (!c.isCanceled()) callback.onSuccess(Response.success(body, raw));
                    });
                } catch (Throwable t) {
                    if (c.isCanceled()) return;
                    main.post(() -> {
                        if (!c.isCanceled()) callback.onError(Response.error(t, raw));
                    });
                } finally {
                    raw.close();
                }
            }
        });
    }
}
