package com.minelio.commonutil.api.request;

import android.os.Handler;
import android.support.annotation.Nullable;

/**
 * A load of a full URL (a page link, a file), or with no URL a task that only carries data back to
 * its handler.
 */
public class LoadTask extends ApiRequestBase {

    public LoadTask(@Nullable String url) {
        super(null, url, 0, 0, null);
    }

    public LoadTask(@Nullable Handler handler, @Nullable String url, int what) {
        super(handler, url, what, 0, null);
    }

    public LoadTask(@Nullable Handler handler, @Nullable String url, int what, int arg2, @Nullable Object data) {
        super(handler, url, what, arg2, data);
    }

    @Nullable
    public Object getData() {
        return getExtra();
    }
}
