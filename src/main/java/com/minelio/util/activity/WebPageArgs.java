package com.minelio.util.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Launch arguments of the pages built on WebViewActivity that callers open by url.
 */
public abstract class WebPageArgs extends WebViewActivity.WebViewParams {
    public String url;

    @Nullable
    @Override
    public Bundle getExtras() {
        webUrl = url;
        return super.getExtras();
    }

    public boolean launch(@NonNull Context context) {
        return startFromContext(context);
    }

    public boolean start(@NonNull Context context) {
        return startFromContext(context);
    }
}
