package com.minelio.commonutil.http.request;

import android.support.annotation.Nullable;

import com.minelio.commonutil.api.request.ApiRequestBase;

/**
 * Sends a request's URL with a JSON body (POST, or PATCH through HttpManager.sendPatch); the answer
 * goes where the wrapped request's would.
 */
public class JsonApiRequest extends ApiRequestBase {
    private final ApiRequestBase request;
    private final String json;

    public JsonApiRequest(ApiRequestBase request, String json) {
        super(request.getHandler(), request.getUrl(), request.getWhat(), request.getArg2(), request.getExtra());
        this.request = request;
        this.json = json;
    }

    /** The wrapped request, which the handler is given back. */
    public ApiRequestBase getRequest() {
        return request;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Nullable
    @Override
    public String getBody() {
        return json;
    }
}
