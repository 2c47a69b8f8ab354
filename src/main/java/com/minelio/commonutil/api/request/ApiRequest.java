package com.minelio.commonutil.api.request;

import android.os.Handler;
import android.support.annotation.Nullable;

/**
 * A request for a URL, or for the object ID under it ("URL/ID/").
 */
public class ApiRequest extends ApiRequestBase {

    public ApiRequest(@Nullable Handler handler, String url, int what) {
        super(handler, url, what, 0, null);
    }

    public ApiRequest(@Nullable Handler handler, String url, int what, long id) {
        super(handler, url + id + "/", what, 0, null);
    }

    public ApiRequest(@Nullable Handler handler, String url, int what, int arg2, @Nullable Object extra) {
        super(handler, url, what, arg2, extra);
    }

    public ApiRequest(@Nullable Handler handler, String url, int what, int arg2, @Nullable Object extra, long id) {
        super(handler, url + id + "/", what, arg2, extra);
    }

    /** The share destination some callers carry as the extra. */
    @Nullable
    public Object getWhere() {
        return getExtra();
    }
}
