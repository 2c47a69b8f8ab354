package com.minelio.util.activity;

import android.support.annotation.NonNull;
import android.webkit.CookieManager;

import com.minelio.net.HttpApi;

import org.apache.http.cookie.Cookie;

/**
 * A page of the service's own website, shown in the app's web view.
 */
public class CiiiWebsiteActivity extends WebViewActivity {

    /** After the old cookies are cleared, the page gets the app's session at the address resolved for the backend. */
    @Override
    protected void clearCookiesIfNeeded() {
        super.clearCookiesIfNeeded();
        url = HttpApi.resolveUrl(url);
        CookieManager cookieManager = CookieManager.getInstance();
        for (Cookie cookie : HttpApi.getCookies()) {
            cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
        }
    }

    public static class Builder extends WebPageArgs {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return CiiiWebsiteActivity.class;
        }
    }
}
