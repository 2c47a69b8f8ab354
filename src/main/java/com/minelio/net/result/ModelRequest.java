package com.minelio.net.result;

import android.os.Message;
import android.support.annotation.Nullable;

/**
 * One model fetched by RequestManager: the answer as a message, and the model.
 */
public class ModelRequest<T> {
    private final ObjectResult<T> result;

    public ModelRequest(ObjectResult<T> result) {
        this.result = result;
    }

    /** arg1 the code, obj the body. */
    public Message getData() {
        return result.getMessage();
    }

    @Nullable
    public T getResult() {
        return result.getObject();
    }
}
