package com.minelio.net.result;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.net.RequestHandler;

/**
 * An answer kept as text: the body, or the local path of a loaded file. Its static helpers report
 * and free any answer.
 */
public class FileResult extends ApiResponse {

    public void recycle() {
        release();
    }

    /** Toasts what went wrong with an answer: the server's error text, or the network error. */
    public static void showError(@Nullable ApiResponse response) {
        Utils.showToastText(errorText(response));
    }

    public static void handleError(@Nullable ApiResponse response) {
        showError(response);
    }

    public static void handleFailure(@Nullable ApiResponse response) {
        showError(response);
    }

    public static void onResponseError(@Nullable ApiResponse response) {
        showError(response);
    }

    /** The same toast, posted on handler after delayMillis (for callers off the main thread). */
    public static void notifyHandler(@Nullable ApiResponse response, Handler handler, long delayMillis) {
        Utils.postToastDelayed(handler, errorText(response), delayMillis);
    }

    public static void notifyError(@Nullable ApiResponse response, Handler handler, long delayMillis) {
        notifyHandler(response, handler, delayMillis);
    }

    public static void postFailure(@Nullable ApiResponse response, Handler handler, long delayMillis) {
        notifyHandler(response, handler, delayMillis);
    }

    public static void close(@Nullable ApiResponse response) {
        if (response != null) {
            response.release();
        }
    }

    public static void closeResponse(@Nullable ApiResponse response) {
        close(response);
    }

    private static String errorText(@Nullable ApiResponse response) {
        String text = response == null || response.getCode() == RequestHandler.NO_RESPONSE ? null : RequestHandler.parseErrorMessage(response.getBody());
        return text != null ? text : Utils.getStringRes(ResourceIds.StringRes2.net_error_toast);
    }
}
