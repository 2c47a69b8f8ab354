package com.minelio.commonutil.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.net.result.FileResult;

import java.lang.ref.WeakReference;

/**
 * Receives ApiArgs (what = request id) for a target held weakly. A request counts as successful
 * when its answer has a success code. Each hook is known under several names in the subclasses;
 * a name not overridden passes on to the next one of its kind.
 */
public abstract class ApiHandler<T> extends Handler {
    private static final String TAG = "ApiHandler";

    // One weak reference to the target, under each name the subclasses read it by.
    protected final WeakReference<T> targetRef;
    protected final WeakReference<T> activityRef;
    protected final WeakReference<T> host;
    protected final WeakReference<T> hostActivity;
    protected final WeakReference<T> hostRef;
    protected final WeakReference<T> linkRef;
    protected final WeakReference<T> managementRef;
    protected final WeakReference<T> ownerRef;
    protected final WeakReference<T> ref;
    protected final WeakReference<T> reference;
    protected final WeakReference<T> viewRef;

    public ApiHandler(T target) {
        super(Looper.getMainLooper());
        targetRef = new WeakReference<>(target);
        activityRef = targetRef;
        host = targetRef;
        hostActivity = targetRef;
        hostRef = targetRef;
        linkRef = targetRef;
        managementRef = targetRef;
        ownerRef = targetRef;
        ref = targetRef;
        reference = targetRef;
        viewRef = targetRef;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiArgs args = msg.obj instanceof ApiArgs ? (ApiArgs) msg.obj : null;
        ApiResponse response = args == null ? null : args.getResponse();
        // The list stops loading first, so the hooks can set its footer for the answer.
        T target = targetRef.get();
        if (target != null) {
            XListView listView = getListView(target);
            if (listView != null) {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }
        if (response != null && response.isSuccess()) {
            onSuccess(msg.what, args);
        } else {
            onFailure(msg.what, args);
        }
        onFinish(msg.what, args);
    }

    // Success: onSuccess, handleSuccess, onResultSuccess, onResponseSuccess, onResponse,
    // onApiResult, onActionResult, handleResult, handleApiResult

    protected boolean onSuccess(int what, @Nullable ApiArgs args) {
        return handleSuccess(what, args);
    }

    protected boolean handleSuccess(int what, @Nullable ApiArgs args) {
        return onResultSuccess(what, args);
    }

    protected boolean onResultSuccess(int what, @Nullable ApiArgs args) {
        return onResponseSuccess(what, args);
    }

    protected boolean onResponseSuccess(int what, @Nullable ApiArgs args) {
        return onResponse(what, args);
    }

    protected boolean onResponse(int what, @Nullable ApiArgs args) {
        return onApiResult(what, args);
    }

    protected boolean onApiResult(int what, @Nullable ApiArgs args) {
        return onActionResult(what, args);
    }

    protected boolean onActionResult(int what, @Nullable ApiArgs args) {
        return handleResult(what, args);
    }

    protected boolean handleResult(int what, @Nullable ApiArgs args) {
        return handleApiResult(what, args);
    }

    protected boolean handleApiResult(int what, @Nullable ApiArgs args) {
        return false;
    }

    // Failure (no answer, or an error code): onFailure, handleFailure, onResultError,
    // onResponseFailure, onApiError, onActionFailed, handleApiError

    protected boolean onFailure(int what, @Nullable ApiArgs args) {
        return handleFailure(what, args);
    }

    protected boolean handleFailure(int what, @Nullable ApiArgs args) {
        return onResultError(what, args);
    }

    protected boolean onResultError(int what, @Nullable ApiArgs args) {
        return onResponseFailure(what, args);
    }

    protected boolean onResponseFailure(int what, @Nullable ApiArgs args) {
        return onApiError(what, args);
    }

    protected boolean onApiError(int what, @Nullable ApiArgs args) {
        return onActionFailed(what, args);
    }

    protected boolean onActionFailed(int what, @Nullable ApiArgs args) {
        return handleApiError(what, args);
    }

    protected boolean handleApiError(int what, @Nullable ApiArgs args) {
        ApiResponse response = args == null ? null : args.getResponse();
        Logger2.error(TAG, "request " + what + " failed with " + (response == null ? 900 : response.getCode()));
        return false;
    }

    /** Called after every message. */
    protected boolean onFinish(int what, @Nullable ApiArgs args) {
        return true;
    }

    // Failed answers: logFailure, logError, logResponseError, logApiError, logResponse and
    // logRequest log one; handleResponse also shows its error to the user.

    protected void logFailure(String tag, @Nullable ApiArgs args) {
        ApiResponse response = args == null ? null : args.getResponse();
        Logger2.error(tag, "request failed: " + (response == null ? "no response" : response.getCode() + " " + response.getBody()));
    }

    protected void logError(String tag, @Nullable ApiArgs args) {
        logFailure(tag, args);
    }

    protected void logResponseError(String tag, @Nullable ApiArgs args) {
        logFailure(tag, args);
    }

    protected void logApiError(String tag, @Nullable ApiArgs args) {
        logFailure(tag, args);
    }

    protected void logResponse(String tag, @Nullable ApiArgs args) {
        logFailure(tag, args);
    }

    protected void logRequest(String tag, @Nullable ApiArgs args) {
        logFailure(tag, args);
    }

    /** Toasts the error of a failed answer (the server's text, or the network error). */
    protected void handleResponse(@Nullable ApiArgs args) {
        FileResult.showError(args == null ? null : args.getResponse());
    }

    protected void handleResponse(String tag, @Nullable ApiArgs args) {
        logFailure(tag, args);
        handleResponse(args);
    }

    /** The list whose refresh and load-more end when an answer arrives, or null. */
    @Nullable
    protected XListView getListView(@NonNull T target) {
        return null;
    }
}
