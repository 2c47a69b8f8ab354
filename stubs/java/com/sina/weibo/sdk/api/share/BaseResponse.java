/*
 * Stand-in for the old Weibo share SDK (not served by Maven Central), written from this app's
 * calls only.
 */
package com.sina.weibo.sdk.api.share;

/**
 * The Weibo client's answer: errCode 0 ok, 1 cancelled, 2 failed with errMsg.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
