/*
 * Used by perform for DELETE calls that carry a JSON body; getMethod supplies the verb.
 */
package com.minelio.net;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * DELETE that carries a body (HttpDelete can't).
 */
public class DeleteRequest extends HttpEntityEnclosingRequestBase {

    public DeleteRequest(URI uri) {
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }
}
