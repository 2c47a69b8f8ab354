/*
 * perform uses this for PATCH calls; the entity base class carries the body and getMethod gives
 * the verb.
 */
package com.minelio.net;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * PATCH with a body.
 */
public class PatchRequest extends HttpEntityEnclosingRequestBase {

    public PatchRequest(URI uri) {
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return "PATCH";
    }
}
