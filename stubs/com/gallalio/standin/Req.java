/*
 * Stand-in for the app's HTTP API server (cannot be had here): one request as a handler sees it.
 * The params are the query string and the form body together (the app sends
 * application/x-www-form-urlencoded, with the common params platform, sp_source, app_version,
 * mobile_model, system_ver, channel_code and, when logged in, token + uid).
 */
package com.gallalio.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Req {

    public final String path;
    public final Map<String, String> params;
    public final StandInData data;

    Req(String path, Map<String, String> params, StandInData data) {
        this.path = path;
        this.params = params;
        this.data = data;
    }

    /** The first of the names that has a non-empty value, else "". */
    public String str(String... names) {
        for (String name : names) {
            String v = params.get(name);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return "";
    }

    /** Like str, but refuses the call with msg when none of the names has a value. */
    public String need(String msg, String... names) {
        String v = str(names);
        if (v.isEmpty()) throw ApiError.fail(msg);
        return v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page asked for, counted from 1. */
    public int page() {
        return Math.max(1, intParam("page", 1));
    }

    /** The page size asked for, def when absent, at most 1000. */
    public int size(int def) {
        int size = intParam("size", def);
        return size < 1 ? def : Math.min(size, 1000);
    }

    /** That page of the list, with this request's page and size. */
    public <T> List<T> pageOf(List<T> all, int defSize) {
        int size = size(defSize);
        int from = (page() - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The logged-in user named by uid + token; refuses with status 2 when the token is not valid. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已失效，请重新登录");
        return user;
    }

    /** The logged-in user, or null for a visitor or a token that is not valid. */
    public JsonObject userOrNull() {
        return data.userByToken(str("uid"), str("token"));
    }
}
