/*
 * Keeps one page of a paged query parsed from an answer's body. ApiResult.onResult hands parse the
 * body on success and null on error, and the four getters all return the same parsed page.
 */
package com.minelio.net.response;

import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.minelio.commonutil.JsonUtils;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.net.result.ApiResult;

/**
 * An answer whose body is one page of a paged query.
 */
public class ResponseHolder<T> extends ApiResult {
    /**
     * The generic page type that JsonUtils parses the body into; a plain Class object could not
     * carry T.
     */
    private final TypeToken<PagedQueryList<T>> typeToken;
    @Nullable
    private PagedQueryList<T> page;

    public ResponseHolder(TypeToken<PagedQueryList<T>> typeToken, Class<T> itemClass) {
        this.typeToken = typeToken;
    }

    @Override
    protected void parse(@Nullable String body) {
        page = JsonUtils.fromJson(body, typeToken);
    }

    @Nullable
    @Override
    public PagedQueryList<T> getData() {
        return page;
    }

    @Nullable
    public PagedQueryList<T> getPagedResult() {
        return page;
    }

    @Nullable
    public PagedQueryList<T> getPagedData() {
        return page;
    }

    @Nullable
    public PagedQueryList<T> getResult() {
        return page;
    }
}
