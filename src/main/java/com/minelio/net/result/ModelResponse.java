package com.minelio.net.result;

import android.os.Message;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * A list of models fetched by RequestManager: the answer as a message, and the list.
 */
public class ModelResponse<T> {
    private final ListResult<T> result;

    public ModelResponse(ListResult<T> result) {
        this.result = result;
    }

    /** arg1 the code, obj the body. */
    public Message getData() {
        return result.getMessage();
    }

    @Nullable
    public List<T> getList() {
        return result.getList();
    }
}
