package com.gallalio.simple.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the common params (platform, app_version, token, uid ...) to every request. A POST with a
 * form body, or with an empty body, gets them as extra form fields; any other request gets them in
 * the query. A field the request already carries is kept and not added again, so a form's own
 * value (for example bindPhone's token) wins.
 */
public class PsimBasicParamsInterceptor implements Interceptor {

    private final Map<String, String> params;

    private PsimBasicParamsInterceptor(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (params.isEmpty()) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        if ("POST".equals(request.method()) && (body instanceof FormBody || body == null || body.contentLength() == 0)) {
            FormBody.Builder form = new FormBody.Builder();
            Map<String, String> left = new LinkedHashMap<>(params);
            if (body instanceof FormBody) {
                FormBody old = (FormBody) body;
                for (int i = 0; i < old.size(); i++) {
                    form.addEncoded(old.encodedName(i), old.encodedValue(i));
                    left.remove(old.name(i));
                }
            }
            for (Map.Entry<String, String> e : left.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            request = request.newBuilder().post(form.build()).build();
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (request.url().queryParameter(e.getKey()) == null) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();

        /**
         * A null value is sent as "", so a missing setting never breaks the form.
         */
        public Builder addParam(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        public PsimBasicParamsInterceptor build() {
            return new PsimBasicParamsInterceptor(new LinkedHashMap<>(params));
        }
    }
}
