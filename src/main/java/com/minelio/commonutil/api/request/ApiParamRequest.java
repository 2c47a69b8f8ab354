package com.minelio.commonutil.api.request;

import android.os.Handler;
import android.support.annotation.Nullable;

/**
 * A request for URL or URL/ID/ that carries query parameters.
 */
public class ApiParamRequest extends ApiRequest {

    public ApiParamRequest(@Nullable Handler handler, String url, int what) {
        super(handler, url, what);
    }

    public ApiParamRequest(@Nullable Handler handler, String url, int what, long id) {
        super(handler, url, what, id);
    }
}
