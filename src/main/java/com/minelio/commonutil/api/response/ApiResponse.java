package com.minelio.commonutil.api.response;

import android.os.Message;
import android.support.annotation.Nullable;

import com.minelio.commonutil.NetUtils;

/**
 * The answer to a request: status code (900 when none came) and the body, which subclasses parse
 * into their model in onResult.
 */
public class ApiResponse {
    private int code = 900;
    @Nullable
    private String body;

    public void setResult(int code, @Nullable String body) {
        this.code = code;
        this.body = body;
        onResult(code, body);
    }

    /** Parses the body; called by setResult. */
    protected void onResult(int code, @Nullable String body) {
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public boolean isSuccess() {
        return NetUtils.isSuccessCode(code);
    }

    /** The body as received (a file path for file loads). */
    @Nullable
    public Object getData() {
        return body;
    }

    @Nullable
    public String getBody() {
        return body;
    }

    /** The answer as a handler message: arg1 the code, obj the body. */
    public Message getMessage() {
        Message message = new Message();
        message.arg1 = code;
        message.obj = body;
        return message;
    }

    /** Drops the body and what was parsed from it; the code stays. */
    public void release() {
        body = null;
        onResult(code, null);
    }
}
