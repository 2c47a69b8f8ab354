/*
 * Packs a request and its answer into the Message that ApiHandler reads, and sends delayed empty
 * messages to a handler.
 */
package com.minelio.commonutil.api;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.response.ApiResponse;

/**
 * What an ApiHandler receives: the request and its answer.
 */
public class ApiArgs {
    private final ApiRequestBase request;
    @Nullable
    private final ApiResponse response;

    public ApiArgs(@NonNull ApiRequestBase request, @Nullable ApiResponse response) {
        this.request = request;
        this.response = response;
    }

    /** Hands the answer to the request's handler, if it has one, under the request's id. */
    public static void execute(@NonNull ApiRequestBase request, @Nullable ApiResponse response) {
        Handler handler = request.getHandler();
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(request.getWhat(), new ApiArgs(request, response));
        // 900 is the code ApiResponse keeps when no answer was set, so a missing answer reports
        // the same code as an empty one.
        message.arg1 = response == null ? 900 : response.getCode();
        message.arg2 = request.getArg2();
        handler.sendMessage(message);
    }

    /** Sends the handler an empty message what after delayMillis. */
    public static void schedule(@NonNull ApiHandler handler, int what, long delayMillis) {
        // The message carries no ApiArgs, so ApiHandler.handleMessage sees a null response and
        // routes it to onFailure and then onFinish.
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public ApiRequestBase getRequest() {
        return request;
    }

    @Nullable
    public ApiResponse getResponse() {
        return response;
    }

    /**
     * getResult, getPayload and getResultHandler are further names for getResponse and return the
     * same object.
     */
    @Nullable
    public ApiResponse getResult() {
        return response;
    }

    @Nullable
    public ApiResponse getPayload() {
        return response;
    }

    @Nullable
    public ApiResponse getResultHandler() {
        return response;
    }
}
