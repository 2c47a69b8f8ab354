/*
 * Stand-in for the old Weibo share SDK (not served by Maven Central), written from this app's
 * calls only.
 * Shares go to the installed Weibo client as a plain ACTION_SEND text intent (text, then the page
 * link); images are not passed on. When the client cannot take the share, the failure is answered
 * to the sending activity as a new intent carrying the response extras below, which
 * handleWeiboResponse reads.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

class WeiboShareAPIImpl implements IWeiboShareAPI {

    static final String WEIBO_PACKAGE = "com.sina.weibo";
    static final String EXTRA_RESP_ERRCODE = "_weibo_resp_errcode";
    static final String EXTRA_RESP_ERRSTR = "_weibo_resp_errstr";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";
    /**
     * The level that marks text with image and page as one message; reported whenever the client
     * is installed, since every share goes through ACTION_SEND.
     */
    static final int SUPPORT_API_MULTI = 10351;

    private final Context context;
    private final String appKey;

    WeiboShareAPIImpl(Context context, String appKey) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appKey = appKey;
    }

    @Override
    public boolean registerApp() {
        return !TextUtils.isEmpty(appKey) && isWeiboAppInstalled();
    }

    @Override
    public boolean isWeiboAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return getWeiboAppSupportAPI() > 0;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return isWeiboAppInstalled() ? SUPPORT_API_MULTI : -1;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        StringBuilder text = new StringBuilder();
        if (request instanceof SendMessageToWeiboRequest) {
            SendMessageToWeiboRequest r = (SendMessageToWeiboRequest) request;
            append(text, r.message == null ? null : r.message.mediaObject);
        } else if (request instanceof SendMultiMessageToWeiboRequest) {
            SendMultiMessageToWeiboRequest r = (SendMultiMessageToWeiboRequest) request;
            if (r.multiMessage != null) {
                append(text, r.multiMessage.textObject);
                append(text, r.multiMessage.mediaObject);
            }
        }
        if (text.length() == 0) {
            answerFailure(activity, request, "nothing to share");
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putExtra(EXTRA_TRANSACTION, request.transaction);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // the client went away since the check: answered below
            }
        }
        answerFailure(activity, request, "no Weibo client to share with");
        return false;
    }

    private static void answerFailure(Activity activity, BaseRequest request, String message) {
        Intent answer = new Intent(activity, activity.getClass());
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        answer.putExtra(EXTRA_RESP_ERRCODE, 2);
        answer.putExtra(EXTRA_RESP_ERRSTR, message);
        answer.putExtra(EXTRA_TRANSACTION, request.transaction);
        activity.startActivity(answer);
    }

    private static void append(StringBuilder sb, BaseMediaObject object) {
        String part = null;
        if (object instanceof TextObject) {
            part = ((TextObject) object).text;
        } else if (object instanceof WebpageObject) {
            WebpageObject page = (WebpageObject) object;
            part = TextUtils.isEmpty(page.title) ? page.actionUrl : page.title + " " + page.actionUrl;
        }
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(' ');
        }
        sb.append(part);
    }

    /**
     * Returns false when the intent carries no response.
     */
    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_ERRCODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, 2);
        response.errMsg = intent.getStringExtra(EXTRA_RESP_ERRSTR);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(response);
        return true;
    }
}
