/*
 * Stand-in for the old Weibo share SDK (not served by Maven Central), written from this app's
 * calls only.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
