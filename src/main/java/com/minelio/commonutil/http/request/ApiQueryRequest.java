/*
 * Builds a GET on a collection URL with query parameters. Unlike ApiRequest's id constructor, no
 * id is appended to the path.
 */
package com.minelio.commonutil.http.request;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.minelio.commonutil.api.request.ApiRequest;

/**
 * A query on a collection URL ("URL?name=value").
 */
public class ApiQueryRequest extends ApiRequest {

    public ApiQueryRequest(@Nullable Handler handler, String url, int what) {
        super(handler, url, what);
    }

    /**
     * The value is boxed to Long and added after any earlier parameters. A repeated name is added
     * again.
     */
    public void putParam(String name, long value) {
        addParam(name, value);
    }
}
