/*
 * Stand-in for the old Weibo share SDK (not served by Maven Central), written from this app's
 * calls only.
 */
package com.sina.weibo.sdk.api.share;

/**
 * A request sent to the Weibo client; transaction identifies it in the response.
 */
public abstract class BaseRequest {
    public String transaction;
}
