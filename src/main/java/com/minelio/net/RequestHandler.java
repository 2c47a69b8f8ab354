package com.minelio.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;
import com.minelio.custom.widget.xlistview.XListView;
import com.minelio.model.error.FSError;

import java.lang.ref.WeakReference;

/**
 * Receives the messages HttpApi sends (what = request id, arg1 = HTTP status or 900 for no answer,
 * obj = body, arg2 = the caller's extra) for a target held weakly, and hands them to hooks.
 * Each hook is known under several names in the subclasses; a name not overridden passes on to
 * the next one of its kind, so whichever one a subclass overrides is called. Hooks return whether
 * the message was handled.
 */
public abstract class RequestHandler<T> extends Handler {
    private static final String TAG = "RequestHandler";
    public static final int NO_RESPONSE = 900;

    // One weak reference to the target, under each name the subclasses read it by.
    protected final WeakReference<T> activityRef;
    protected final WeakReference<T> contextRef;
    protected final WeakReference<T> fragmentRef;
    protected final WeakReference<T> holderRef;
    protected final WeakReference<T> hostRef;
    protected final WeakReference<T> ownerRef;
    protected final WeakReference<T> ref;
    protected final WeakReference<T> reference;
    protected final WeakReference<T> targetRef;
    protected final WeakReference<T> weakRef;

    public RequestHandler(T target) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(target);
        contextRef = activityRef;
        fragmentRef = activityRef;
        holderRef = activityRef;
        hostRef = activityRef;
        ownerRef = activityRef;
        ref = activityRef;
        reference = activityRef;
        targetRef = activityRef;
        weakRef = activityRef;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int status = msg.arg1;
        String body = msg.obj instanceof String ? (String) msg.obj : null;
        int extra = msg.arg2;
        if (!onPreHandle(what, status, body, extra)) {
            return;
        }
        T target = activityRef.get();
        // The list stops loading first, so the hooks can set its footer for the answer.
        if (target != null) {
            XListView listView = getListView(target);
            if (listView != null) {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }
        if (status == NO_RESPONSE) {
            onRetry(what, status, body, extra);
        } else if (Utils.isSuccessCode(status)) {
            onMessageSuccess(msg);
        } else {
            if ((status == 401 || status == 403) && target != null) {
                showLoading(target);
            }
            onMessageFailed(msg);
        }
        onFinish(what, status, body, extra);
    }

    /** Return false to drop the message before any other hook. */
    protected boolean onPreHandle(int what, int status, String body, int extra) {
        return true;
    }

    /** A successful message, which may also be one the target posted itself (obj not a body). */
    protected boolean onMessageSuccess(Message msg) {
        return onSuccess(msg.what, msg.arg1, msg.obj instanceof String ? (String) msg.obj : null, msg.arg2);
    }

    protected boolean onMessageFailed(Message msg) {
        return onFailure(msg.what, msg.arg1, msg.obj instanceof String ? (String) msg.obj : null, msg.arg2);
    }

    // Success: onSuccess, onRequestSuccess, handleSuccess, handleResponse, onResponseSuccess,
    // onResponse, onLoadSuccess, onHandleMessage

    protected boolean onSuccess(int what, int status, String body, int extra) {
        return onRequestSuccess(what, status, body, extra);
    }

    protected boolean onRequestSuccess(int what, int status, String body, int extra) {
        return handleSuccess(what, status, body, extra);
    }

    protected boolean handleSuccess(int what, int status, String body, int extra) {
        return handleResponse(what, status, body, extra);
    }

    protected boolean handleResponse(int what, int status, String body, int extra) {
        return onResponseSuccess(what, status, body, extra);
    }

    protected boolean onResponseSuccess(int what, int status, String body, int extra) {
        return onResponse(what, status, body, extra);
    }

    protected boolean onResponse(int what, int status, String body, int extra) {
        return onLoadSuccess(what, status, body, extra);
    }

    protected boolean onLoadSuccess(int what, int status, String body, int extra) {
        return onHandleMessage(what, status, body, extra);
    }

    protected boolean onHandleMessage(int what, int status, String body, int extra) {
        return false;
    }

    // Failure: onFailure, onRequestFailure, onError, handleError, handleFailure, onRequestFailed,
    // onRequestError, onResponseFailure, onResponseError, onLoadFailed, onFail

    protected boolean onFailure(int what, int status, String body, int extra) {
        return onRequestFailure(what, status, body, extra);
    }

    protected boolean onRequestFailure(int what, int status, String body, int extra) {
        return onError(what, status, body, extra);
    }

    protected boolean onError(int what, int status, String body, int extra) {
        return handleError(what, status, body, extra);
    }

    protected boolean handleError(int what, int status, String body, int extra) {
        return handleFailure(what, status, body, extra);
    }

    protected boolean handleFailure(int what, int status, String body, int extra) {
        return onRequestFailed(what, status, body, extra);
    }

    protected boolean onRequestFailed(int what, int status, String body, int extra) {
        return onRequestError(what, status, body, extra);
    }

    protected boolean onRequestError(int what, int status, String body, int extra) {
        return onResponseFailure(what, status, body, extra);
    }

    protected boolean onResponseFailure(int what, int status, String body, int extra) {
        return onResponseError(what, status, body, extra);
    }

    protected boolean onResponseError(int what, int status, String body, int extra) {
        return onLoadFailed(what, status, body, extra);
    }

    protected boolean onLoadFailed(int what, int status, String body, int extra) {
        return onFail(what, status, body, extra);
    }

    protected boolean onFail(int what, int status, String body, int extra) {
        Logger2.error(TAG, "request " + what + " failed with " + status);
        return false;
    }

    /** No answer came (status 900); by default this counts as a failure. */
    protected boolean onRetry(int what, int status, String body, int extra) {
        return onFailure(what, status, body, extra);
    }

    // After every message: onFinish, onCompleted, handleComplete, handleFinish, onPostHandle,
    // onRequestDone, onComplete, onFinally

    protected boolean onFinish(int what, int status, String body, int extra) {
        return onCompleted(what, status, body, extra);
    }

    protected boolean onCompleted(int what, int status, String body, int extra) {
        return handleComplete(what, status, body, extra);
    }

    protected boolean handleComplete(int what, int status, String body, int extra) {
        return handleFinish(what, status, body, extra);
    }

    protected boolean handleFinish(int what, int status, String body, int extra) {
        return onPostHandle(what, status, body, extra);
    }

    protected boolean onPostHandle(int what, int status, String body, int extra) {
        return onRequestDone(what, status, body, extra);
    }

    protected boolean onRequestDone(int what, int status, String body, int extra) {
        return onComplete(what, status, body, extra);
    }

    protected boolean onComplete(int what, int status, String body, int extra) {
        return onFinally(what, status, body, extra);
    }

    protected boolean onFinally(int what, int status, String body, int extra) {
        return true;
    }

    /** The list whose refresh and load-more end when an answer arrives, or null. */
    @Nullable
    protected XListView getListView(@NonNull T target) {
        return null;
    }

    /** The session is gone (401/403): showLoading, onPrepare and bindReceives name this hook. */
    protected void showLoading(@NonNull T target) {
        onPrepare(target);
    }

    protected void onPrepare(@NonNull T target) {
        bindReceives(target);
    }

    protected void bindReceives(@NonNull T target) {
    }

    // Error texts for the hooks

    /** The server's error text, the network error text when no answer came, or null. */
    @Nullable
    protected String getErrorMessage(int status, @Nullable String body) {
        String text = parseErrorMessage(body);
        if (text == null && status == NO_RESPONSE) {
            text = Utils.getStringRes(ResourceIds.StringRes2.net_error_toast);
        }
        return text;
    }

    @Nullable
    protected String parseErrorMessage(int status, @Nullable String body) {
        return getErrorMessage(status, body);
    }

    /** Toasts the network error when no answer came, else fallback. */
    protected void showErrorToast(int status, String fallback) {
        showErrorToast(status == NO_RESPONSE ? null : fallback);
    }

    /** Toasts the server's error text, else the network error or fallback. */
    protected void showErrorMessage(int status, @Nullable String body, String fallback) {
        String text = getErrorMessage(status, body);
        showErrorToast(text != null ? text : fallback);
    }

    // Error bodies

    /** The server's error (field, detail) in a body, or null. */
    @Nullable
    public static FSError parseError(@Nullable String body) {
        if (body == null || !body.trim().startsWith("{")) {
            return null;
        }
        return JsonUtils.fromJson(body, FSError.class);
    }

    /** The detail text of an error body, or null when it has none. */
    @Nullable
    public static String parseErrorMessage(@Nullable String body) {
        FSError error = parseError(body);
        return error == null || TextUtils.isEmpty(error.getDetail()) ? null : error.getDetail();
    }

    @Nullable
    public static String getErrorDetail(@Nullable String body) {
        return parseErrorMessage(body);
    }

    /** The error text of a failed message, or null for a successful one. */
    @Nullable
    public static String getErrorMessage(@NonNull Message msg) {
        if (Utils.isSuccessCode(msg.arg1)) {
            return null;
        }
        return parseErrorMessage(msg.obj instanceof String ? (String) msg.obj : null);
    }

    /** Toasts the error text, or the network error text when there is none. */
    public static void showErrorToast(@Nullable String errorDesc) {
        Utils.showToastText(TextUtils.isEmpty(errorDesc) ? Utils.getStringRes(ResourceIds.StringRes2.net_error_toast) : errorDesc);
    }

    public static void onNoResponse() {
        showErrorToast(null);
    }

    /** Logs an error text. */
    public static void handleError(@Nullable String errorMessage) {
        Logger2.error(TAG, String.valueOf(errorMessage));
    }

    public static void logError(@Nullable String errorMessage) {
        handleError(errorMessage);
    }

    /** Toasts the error a failed answer carries. */
    public static void handleError(int status, @Nullable String body) {
        if (status == NO_RESPONSE) {
            onNoResponse();
        } else {
            showErrorToast(parseErrorMessage(body));
        }
    }

    public abstract static class BaseHandler<T> extends RequestHandler<T> {
        public BaseHandler(T target) {
            super(target);
        }
    }

    public abstract static class XListHandler<T> extends RequestHandler<T> {
        public XListHandler(T target) {
            super(target);
        }
    }
}
