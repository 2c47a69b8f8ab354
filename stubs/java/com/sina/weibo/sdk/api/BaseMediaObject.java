/*
 * Stand-in for the old Weibo share SDK (not served by Maven Central), written from this app's
 * calls only.
 */
package com.sina.weibo.sdk.api;

/**
 * What a share message carries: text or a web page.
 */
public abstract class BaseMediaObject {
}
