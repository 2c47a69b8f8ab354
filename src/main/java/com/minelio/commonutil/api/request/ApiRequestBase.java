package com.minelio.commonutil.api.request;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.minelio.commonutil.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One call of the request family: the URL with its query parameters, the handler that gets the
 * answer (none means the caller waits for it), the id the answer comes back under, and an extra
 * the caller reads back from the request.
 */
public class ApiRequestBase {
    @Nullable
    private final Handler handler;
    @Nullable
    private final String url;
    private final int what;
    private final int arg2;
    @Nullable
    private final Object extra;
    private final List<Pair<String, Object>> params = new ArrayList<>();

    public ApiRequestBase(@Nullable Handler handler, @Nullable String url, int what, int arg2, @Nullable Object extra) {
        this.handler = handler;
        this.url = url;
        this.what = what;
        this.arg2 = arg2;
        this.extra = extra;
    }

    /** The URL with the parameters added so far, or null for a task that loads nothing. */
    @Nullable
    public String getUrl() {
        return url == null ? null : NetUtils.appendParams(url, params);
    }

    @Nullable
    public Handler getHandler() {
        return handler;
    }

    public int getWhat() {
        return what;
    }

    public int getArg2() {
        return arg2;
    }

    @Nullable
    public Object getExtra() {
        return extra;
    }

    /** A parameter without value ("?nopage"). */
    public void addParam(String name) {
        params.add(new Pair<String, Object>(name, null));
    }

    public void addParam(String name, @Nullable Object value) {
        params.add(new Pair<>(name, value));
    }

    /** The method and body HttpManager sends: GET without body unless a subclass says otherwise. */
    public String getMethod() {
        return "GET";
    }

    @Nullable
    public String getBody() {
        return null;
    }
}
