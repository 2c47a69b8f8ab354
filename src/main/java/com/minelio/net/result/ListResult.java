/*
 * Parses a success body into a list of T; after an error parse is given null, and getData, getList
 * and getResults all return that same list.
 */
package com.minelio.net.result;

import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.minelio.commonutil.JsonUtils;

import java.util.List;

/**
 * An answer whose body is a JSON list of models.
 */
public class ListResult<T> extends ApiResult {
    /**
     * The full List<T> type for JsonUtils, since the element type T is erased at runtime.
     */
    private final TypeToken<List<T>> typeToken;
    @Nullable
    private List<T> list;

    public ListResult(TypeToken<List<T>> typeToken) {
        this.typeToken = typeToken;
    }

    public ListResult(TypeToken<List<T>> typeToken, Class<T> itemClass) {
        this(typeToken);
    }

    @Override
    protected void parse(@Nullable String body) {
        list = JsonUtils.fromJson(body, typeToken);
    }

    @Nullable
    @Override
    public List<T> getData() {
        return list;
    }

    @Nullable
    public List<T> getList() {
        return list;
    }

    @Nullable
    public List<T> getResults() {
        return list;
    }
}
