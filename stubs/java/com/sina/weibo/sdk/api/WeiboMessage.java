/*
 * Stand-in for the old Weibo share SDK (not served by Maven Central), written from this app's
 * calls only.
 */
package com.sina.weibo.sdk.api;

/**
 * A single-item share.
 */
public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
