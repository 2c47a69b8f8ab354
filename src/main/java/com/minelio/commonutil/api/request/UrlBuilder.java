/*
 * Joins a base URL with parameters through NetUtils.appendParams, keeping them in the order they
 * were added.
 */
package com.minelio.commonutil.api.request;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.minelio.commonutil.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds URL?name=value&... ; values are added as given, not encoded.
 */
public class UrlBuilder {
    private final String url;
    private final List<Pair<String, Object>> params = new ArrayList<>();

    public UrlBuilder(String url) {
        this.url = url;
    }

    /**
     * Returns this so calls can be chained. A repeated name is added again and does not replace
     * the earlier one.
     */
    public UrlBuilder addParam(String name, @Nullable Object value) {
        params.add(new Pair<>(name, value));
        return this;
    }

    /**
     * Every call rebuilds from the same base and the full list, so build can be called again after
     * more parameters are added.
     */
    public String build() {
        return NetUtils.appendParams(url, params);
    }
}
