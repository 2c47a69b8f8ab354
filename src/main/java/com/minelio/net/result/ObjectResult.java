/*
 * Parses a success body into one object of clazz; after an error parse is given null, and getData,
 * getObject and getResult return the same field.
 */
package com.minelio.net.result;

import android.support.annotation.Nullable;

import com.minelio.commonutil.JsonUtils;

/**
 * An answer whose body is one model object.
 */
public class ObjectResult<T> extends ApiResult {
    /**
     * The class that JsonUtils parses the body into.
     */
    private final Class<T> clazz;
    @Nullable
    private T object;

    public ObjectResult(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void parse(@Nullable String body) {
        object = JsonUtils.fromJson(body, clazz);
    }

    @Nullable
    @Override
    public T getData() {
        return object;
    }

    @Nullable
    public T getObject() {
        return object;
    }

    @Nullable
    public T getResult() {
        return object;
    }
}
