package com.minelio.commonutil.api.request;

import android.os.Handler;
import android.support.annotation.Nullable;

/**
 * A GET of a collection URL with query parameters.
 */
public class GetRequest extends ApiRequest {

    public GetRequest(@Nullable Handler handler, String url, int what) {
        super(handler, url, what);
    }

    public void addQueryParam(String name, @Nullable Long value) {
        addParam(name, value);
    }
}
