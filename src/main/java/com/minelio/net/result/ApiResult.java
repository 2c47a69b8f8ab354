package com.minelio.net.result;

import android.support.annotation.Nullable;

import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.net.RequestHandler;

/**
 * An answer parsed into a model; an error answer keeps the server's error text instead.
 */
public abstract class ApiResult extends ApiResponse {
    @Nullable
    private String errorText;

    @Override
    protected final void onResult(int code, @Nullable String body) {
        errorText = isSuccess() ? null : RequestHandler.parseErrorMessage(body);
        parse(isSuccess() ? body : null);
    }

    /** Parses a success body (null after an error or a release). */
    protected abstract void parse(@Nullable String body);

    /** Toasts the server's error text, or the network error text when there is none. */
    public void showError() {
        if (getCode() == RequestHandler.NO_RESPONSE) {
            RequestHandler.onNoResponse();
        } else {
            RequestHandler.showErrorToast(errorText);
        }
    }
}
