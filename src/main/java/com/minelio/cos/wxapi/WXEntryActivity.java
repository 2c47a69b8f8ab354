/*
 * Sends a webpage, text or mini-program share to WeChat and handles what WeChat sends back to this
 * entry activity. A share intent carries "wx_share_type" (0 webpage, 1 text, 2 mini program) and
 * JSON under "wx_share_object". onCreate registers the app id from AppUtils, parses the intent,
 * passes it to the SDK and dispatches the share, which builds a WXMediaMessage, picks chat or
 * timeline, and finishes. Callback intents carry no type and reach onReq or onResp through
 * handleIntent, either in onCreate or in onNewIntent. onResp toasts the outcome and finishes;
 * onReq answers message requests or shows incoming content.
 */
package com.minelio.cos.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.BitmapDecoder;
import com.minelio.cos.R;
import com.minelio.model.share.wechat.AbsWxObject;
import com.minelio.model.share.wechat.WxMiniProgramObject;
import com.minelio.model.share.wechat.WxTextObject;
import com.minelio.model.share.wechat.WxWebPageObject;
import com.minelio.util.AppUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created and registered in onCreate; onNewIntent, the replies and every send use it
     * afterwards.
     */
    private IWXAPI wxApi;

    /**
     * -1 (any negative value) marks a callback intent; 0 to 2 select the share kind and match the
     * class of shareObject.
     */
    private int shareType;
    private AbsWxObject shareObject;

    /**
     * The same URL serves as the webpageUrl and, URL-encoded, as the html5URL query value of the
     * mini-program path. A URL containing "?" or "&" is escaped, so it does not break the path's
     * own query string.
     */
    private void shareMiniProgram(WxMiniProgramObject miniProgramObject) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = miniProgramObject.getUrl();
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = "YOUR_MINI_PROGRAM_USER_NAME";
        miniProgram.path = "pages/index/redirect?html5URL=" + Utils.urlEncode(miniProgramObject.getUrl());             //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = miniProgramObject.getTitle();                    // 小程序消息 title
        msg.description = miniProgramObject.getDescription();               // 小程序消息 desc

        // The image comes from the first source found: the Fresco URL, then the disk-cache path,
        // then the object's drawable, then R.mipmap.a.
        String url = miniProgramObject.getAvatarFresco();
        if (TextUtils.isEmpty(url)) {
            url = miniProgramObject.getAvatarImageDiskCache();
        }
        Integer resId = miniProgramObject.getAvatarDrawableRes();
        if (resId == null) {
            resId = R.mipmap.a;
        }

        // The thumbnail is requested at 1080 by 1080, larger than the 200 by 200 used for webpage
        // shares.
        Bitmap icon;
        if(!TextUtils.isEmpty(url)) {
            icon = BitmapDecoder.decodeRegion(url, 1080, 1080);
        } else {
            icon = BitmapDecoder.decodeRawResource(this, resId, 1080, 1080);
        }

        msg.setThumbImage(icon);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "mini_program"  + System.currentTimeMillis();
        req.message = msg;
        // Chat is the default scene. Only timeline objects switch it, and only when
        // isWxApiSupported passes; otherwise the method returns without sending anything or
        // showing a toast.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if(miniProgramObject.getWhere() == AbsWxObject.WHERE_WX_TIMELINE) { // timeline
            if(!isWxApiSupported()) {
                return;
            }

            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The boolean is only logged; the share's outcome is reported later to onResp.
        boolean flag = wxApi.sendReq(req);
        logSendResult(flag);
    }

    /**
     * The text goes into both the WXTextObject and the message description.
     */
    private void shareWxText(WxTextObject textObject) {
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = textObject.getText();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxTextObject;
        msg.description = textObject.getText();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if(textObject.getWhere() == AbsWxObject.WHERE_WX_TIMELINE) { // timeline
            if(!isWxApiSupported()) {
                return;
            }

            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        boolean flag = wxApi.sendReq(req);
        logSendResult(flag);
    }

    private void shareWxWebpage(WxWebPageObject webpageObject) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageObject.getUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = webpageObject.getTitle();
        msg.description = webpageObject.getDescription();

        // The image source is picked in the same order as for mini programs: Fresco URL,
        // disk-cache path, the object's drawable, then R.mipmap.a. It is decoded at a 200 by 200
        // request.
        String url = webpageObject.getAvatarFresco();
        if (TextUtils.isEmpty(url)) {
            url = webpageObject.getAvatarImageDiskCache();
        }
        Integer resId = webpageObject.getAvatarDrawableRes();
        if (resId == null) {
            resId = R.mipmap.a;
        }

        Bitmap icon;
        if(!TextUtils.isEmpty(url)) {
            icon = BitmapDecoder.decodeRegion(url, 200, 200);
        } else {
            icon = BitmapDecoder.decodeRawResource(this, resId, 200, 200);
        }

        msg.setThumbImage(icon);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if(webpageObject.getWhere() == AbsWxObject.WHERE_WX_TIMELINE) { // timeline
            if(!isWxApiSupported()) {
                return;
            }

            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        boolean flag = wxApi.sendReq(req);
        logSendResult(flag);
    }

    /**
     * The cast assumes WeChat's show-message request carries a WXAppExtendObject. The toast lists
     * its title, description, extInfo and filePath.
     */
    private void showMessageFromWx(ShowMessageFromWX.Req showReq) {
        WXAppExtendObject obj = (WXAppExtendObject) showReq.message.mediaObject;
        String msg = "title: " + showReq.message.title +
                "\ndescription: " + showReq.message.description +
                "\nextInfo: " + obj.extInfo +
                "\nfilePath: " + obj.filePath;
        Utils.showToastText("msg from wx: " + msg);
    }

    /**
     * Logs a send result under "send resp", calling Logger2.a for true and Logger2.d for false. It
     * is static, so it needs no activity instance.
     */
    public static void logSendResult(boolean flag) {
        if(flag) {
            Logger2.a("send resp", "flag: true");
        } else {
            Logger2.d("send resp", "flag: false");
        }
    }

    // whether the installed WeChat supports sharing to the timeline
    private boolean isWxApiSupported() {
        if(this.wxApi == null) {
            return false;
        }

        return wxApi.getWXAppSupportAPI() >= 553779201;
    }

    /**
     * Any negative type means a WeChat callback, and the method returns true with no object. A
     * type above 2 logs "get wrong type". A type from 0 to 2 with no JSON, or with an object
     * failing checkNotNull, logs "get wrong obj". Both failures show the same toast and return
     * false.
     */
    private boolean parseIntent() {
        this.shareType = getIntent().getIntExtra("wx_share_type", -1);
        if(shareType < 0) {
            Logger2.a("wx share", this + " from WeChat callback");
            this.shareObject = null;
            return true;
        }

        String message = "get wrong obj";

        if(this.shareType > 2) {
            message = "get wrong type";
        } else {
            String json = getIntent().getStringExtra("wx_share_object");

            if(json != null) {
                // Cleared first, so only an object that passes checkNotNull below can make the
                // method return true.
                this.shareObject = null;
                switch (this.shareType) {
                    case 0: // webpage
                        WxWebPageObject webPageObject = JsonUtils.fromJson(json, WxWebPageObject.class);
                        if(webPageObject != null && webPageObject.checkNotNull()) {
                            this.shareObject = webPageObject;
                        }
                        break;
                    case 1: // text
                        WxTextObject wxTextObject = JsonUtils.fromJson(json, WxTextObject.class);
                        if(wxTextObject != null && wxTextObject.checkNotNull()) {
                            this.shareObject = wxTextObject;
                        }
                        break;
                    case 2: // mini program
                        WxMiniProgramObject miniProgramObject = JsonUtils.fromJson(json, WxMiniProgramObject.class);
                        if(miniProgramObject != null && miniProgramObject.checkNotNull()) {
                            this.shareObject = miniProgramObject;
                        }
                        break;
                    default:
                        break;
                }

                if(this.shareObject != null) {
                    return true;
                }
            }
        }

        Logger2.d("wx share", message);
        Utils.showResToast(R.string.abt);

        return false;
    }

    private void setContentLayout() {
        this.setContentView(R.layout.cq);
    }

    /**
     * finish() follows right after sending, so the activity does not wait here. WeChat's answer is
     * handled when it comes back as a callback intent.
     */
    private void dispatchShare() {
        switch (this.shareType) {
            case 0: // webpage
                this.shareWxWebpage((WxWebPageObject) this.shareObject);
                break;
            case 1: // text
                this.shareWxText((WxTextObject) this.shareObject);
                break;
            case 2: // mini program
                this.shareMiniProgram((WxMiniProgramObject) this.shareObject);
                break;
            default:
                break;
        }

        finish();
    }

    /**
     * Answers a GetMessageFromWX request with a fixed text reply. The transaction is copied from
     * the request intent so WeChat can pair the reply with its request.
     */
    private void replyDefault() {
        WXTextObject textObj = new WXTextObject();
        textObj.text = "what?";

        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = "what?";

        GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
        resp.transaction = getTransaction();
        resp.message = msg;

        boolean flag = wxApi.sendResp(resp);
        logSendResult(flag);
    }

    /**
     * Rebuilds the request from the current intent's extras. Because onNewIntent calls setIntent
     * first, this reads the newest intent rather than the one that started the activity.
     */
    private String getTransaction() {
        final GetMessageFromWX.Req req = new GetMessageFromWX.Req(getIntent().getExtras());
        return req.transaction;
    }

    /**
     * The activity stays open only when the client is installed, registration succeeded and the
     * intent parses. Every other branch shows a toast and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = AppUtils.getWeChatAppId(this);

        this.wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        boolean isReg = wxApi.registerApp(appId);
        if(isReg) {
            Logger2.a("wxRegister", "OK");
        } else {
            Logger2.d("wxRegister", "WRONG!!!");
        }

        if(wxApi == null) {
            Logger2.d("wxRegister", "wx api == null");
            Utils.showResToast(R.string.abs);
        } else if(!wxApi.isWXAppInstalled()) {
            Utils.showResToast(R.string.abm);
        } else {
            if(isReg) {
                if (!this.parseIntent()) {
                    this.finish();
                    return;
                }

                this.setContentLayout();

                // Runs for every accepted intent; for a callback intent the SDK routes it to onReq
                // or onResp.
                wxApi.handleIntent(getIntent(), this);

                // Only share intents reach dispatchShare, which finishes the activity after
                // sending.
                if(shareType >= 0 && shareType <= 2) {
                    this.dispatchShare();
                }

                return;
            } else {
                Utils.showResToast(R.string.abs);
            }
        }

        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets getIntent, and so getTransaction, see this new intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Request types other than get-message and show-message are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                replyDefault();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showMessageFromWx((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    /**
     * ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED each pick their own string, and every other code
     * picks a shared one. The chosen string fills format R.string.abp, is shown as a toast, and
     * the activity finishes.
     */
    @Override
    public void onResp(BaseResp resp) {
        Object[] args;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                args = new Object[] { Utils.getStringRes(R.string.abq) };
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                args = new Object[] { Utils.getStringRes(R.string.abr) };
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                args = new Object[] { Utils.getStringRes(R.string.abn) };
                break;
            default:
                args = new Object[]{ Utils.getStringRes(R.string.abo) };
                break;
        }

        String msg = StringUtils.getFormattedString(R.string.abp, args);

        Utils.showToastText(msg);

        finish();
    }

}
