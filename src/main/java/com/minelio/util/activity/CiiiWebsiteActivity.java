package com.minelio.util.activity;

import android.support.annotation.NonNull;

/**
 * A page of the service's own website, shown in the app's web view.
 */
public class CiiiWebsiteActivity extends WebViewActivity {

    public static class Builder extends WebPageArgs {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return CiiiWebsiteActivity.class;
        }
    }
}
