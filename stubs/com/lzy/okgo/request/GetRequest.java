// Stand-in for OkGo (not served in Maven Central): a GET; params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            urlBuilder.setQueryParameter(p.getKey(), p.getValue());
        }
        return newBuilder().url(urlBuilder.build()).get().build();
    }
}
