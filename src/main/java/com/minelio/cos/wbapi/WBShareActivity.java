/*
 * Shares a text or a webpage to Weibo and reports the result as a toast. A share intent carries
 * "wb_share_type" (0 webpage, 1 text) and a JSON object under "wb_share_object". onCreate
 * registers the API, checks the client and parses the intent with parseIntent, then calls
 * dispatchShare, which picks shareWebpage or shareText. Those build bitmaps and call a send method
 * that wraps a single or a multi message, depending on the client's API level. The Weibo client's
 * answer reaches onResponse through onNewIntent, or through onCreate after recreation; onResponse
 * toasts and finishes, and onResume finishes on any resume after the first.
 */
package com.minelio.cos.wbapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.BitmapDecoder;
import com.minelio.cos.R;
import com.minelio.model.share.weibo.AbsWbObject;
import com.minelio.model.share.weibo.WbTextObject;
import com.minelio.model.share.weibo.WbWebpageObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WBShareActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Set once in onCreate; every send method and onNewIntent go through it.
     */
    private IWeiboShareAPI weiboApi = null;

    /**
     * Counts onResume calls since onCreate. The first comes right after launch; any later one
     * means the user came back to this activity, and it then finishes.
     */
    private int resumeCount = 0;

    /**
     * -1 (any negative value) marks a Weibo callback intent rather than a share request; otherwise
     * 0 is webpage and 1 is text, as read by parseIntent.
     */
    private int shareType;
    /**
     * Its runtime class matches shareType (WbWebpageObject for 0, WbTextObject for 1), and
     * dispatchShare relies on that when casting; it is null for callbacks.
     */
    private AbsWbObject shareObject;

    private ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Sends the text with the bitmap from R.mipmap.a as an image when the client's API level is at
     * least 10351, and text alone below that. If the client reports no API support, only a toast
     * is shown.
     */
    private void shareText(WbTextObject textObject) {
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.a);
        if (weiboApi.isWeiboAppSupportAPI()) {
            int supportApi = weiboApi.getWeiboAppSupportAPI();
            if (supportApi >= 10351) { // 判断版本
                sendTextImageMessage(textObject.getText(), icon);
            } else {
                sendTextMessage(textObject.getText());
            }
        } else {
            Utils.showResToast(R.string.abk);
        }
    }

    private void shareWebpage(WbWebpageObject webpageObject) {
        // The image comes from the first source found: the Fresco URL, then the disk-cache path,
        // then the object's drawable, then R.mipmap.a. For example, with an empty Fresco URL and a
        // cache path present, the cache path is decoded and the resource id is unused.
        String url = webpageObject.getAvatarFresco();
        if (TextUtils.isEmpty(url)) {
            url = webpageObject.getAvatarImageDiskCache();
        }
        Integer resId = webpageObject.getAvatarDrawableRes();
        if (resId == null) {
            resId = R.mipmap.a;
        }

        Bitmap icon;
        // A path is decoded with decodeRegion and a resource with decodeRawResource; both ask for
        // 400 by 400.
        if(!TextUtils.isEmpty(url)) {
            icon = BitmapDecoder.decodeRegion(url, 400, 400);
        } else {
            icon = BitmapDecoder.decodeRawResource(this, resId, 400, 400);
        }

        // This bitmap becomes the webpage card's thumbnail through createWebpageObject, separate
        // from the larger icon sent as the image.
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ls);
        if (weiboApi.isWeiboAppSupportAPI()) {
            int supportApi = weiboApi.getWeiboAppSupportAPI();
            // At 10351 or above the multi message carries text, image and webpage card. Below it
            // only the webpage object is sent, so the text and the icon are dropped.
            if (supportApi >= 10351) { // 判断版本
                sendWebpageMultiMessage(webpageObject.getText(),
                        icon,
                        webpageObject.getUrl(),
                        webpageObject.getTitle(),
                        webpageObject.getDescription(),
                        logo,
                        webpageObject.getDefaultText());
            } else {
                sendWebpageMessage(webpageObject.getUrl(), webpageObject.getTitle(), webpageObject.getDescription(), logo, webpageObject.getDefaultText());
            }
        } else {
            Utils.showResToast(R.string.abk);
        }
    }

    /**
     * Single-message request for clients below the multi-message level. The transaction is "text"
     * followed by the current milliseconds, so ids differ unless two requests are built in the
     * same millisecond.
     */
    private void sendTextMessage(String text) {
        WeiboMessage message = new WeiboMessage();
        message.mediaObject = createTextObject(text);
        SendMessageToWeiboRequest r = new SendMessageToWeiboRequest();
        r.transaction = "text" + System.currentTimeMillis();
        r.message = message;
        weiboApi.sendRequest(this, r);
    }

    private void sendTextImageMessage(String text, Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = createTextObject(text);
        weiboMessage.imageObject = createImageObject(bitmap);

        SendMultiMessageToWeiboRequest r = new SendMultiMessageToWeiboRequest();
        r.transaction = "text" + System.currentTimeMillis();
        r.multiMessage = weiboMessage;
        weiboApi.sendRequest(this, r);
    }

    /**
     * Puts text, image and webpage card into one multi message; actionTitle ends up as the card's
     * defaultText.
     */
    private void sendWebpageMultiMessage(String text,
                                         Bitmap bitmap,
                                         String url,
                                         String title,
                                         String description,
                                         Bitmap logo,
                                         String actionTitle) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = createTextObject(text);
        weiboMessage.imageObject = createImageObject(bitmap);
        weiboMessage.mediaObject = createWebpageObject(url, title, description, logo, actionTitle);

        SendMultiMessageToWeiboRequest r = new SendMultiMessageToWeiboRequest();
        r.transaction = "webpage" + System.currentTimeMillis();
        r.multiMessage = weiboMessage;
        weiboApi.sendRequest(this, r);
    }

    private void sendWebpageMessage(String url,
                                    String title,
                                    String description,
                                    Bitmap logo,
                                    String actionTitle) {
        WeiboMessage message = new WeiboMessage();
        message.mediaObject = createWebpageObject(url, title, description, logo, actionTitle);
        SendMessageToWeiboRequest r = new SendMessageToWeiboRequest();
        r.transaction = "webpage" + System.currentTimeMillis();
        r.message = message;
        weiboApi.sendRequest(this, r);
    }

    /**
     * Returns true for a callback intent (no type extra, read as -1) or for a share intent with a
     * valid object. Otherwise it shows a toast and returns false, which makes onCreate finish.
     */
    private boolean parseIntent() {
        this.shareType = getIntent().getIntExtra("wb_share_type", -1);
        if(shareType < 0) {
            Logger2.a("wb share", this + " from WeiBo callback");
            this.shareObject = null;
            return true;
        }

        // A type above 1, such as 2, only gets a toast here and carries on. No case below matches,
        // so the object stays null and the method ends at the "get wrong obj" toast and returns
        // false.
        if(shareType < 0 || shareType > 1) {
            Logger2.d("wb share", "get wrong type");
            Utils.showResToast(R.string.abl);
        }
        String json = getIntent().getStringExtra("wb_share_object");

        if(json != null) {
            this.shareObject = null;
            switch (this.shareType) {
                case 0: // webpage
                    this.shareObject = JsonUtils.fromJson(json, WbWebpageObject.class);
                    break;
                case 1: // text
                    this.shareObject = JsonUtils.fromJson(json, WbTextObject.class);
                    break;
                default:
                    break;
            }

            // An object whose checkNotNull() reports false is treated the same as a failed parse.
            if(this.shareObject == null || !this.shareObject.checkNotNull()) {
                this.shareObject = null;
            }

            if(this.shareObject != null) {
                return true;
            }
        }

        Logger2.d("wb share", "get wrong obj");
        Utils.showResToast(R.string.abl);

        return false;
    }

    private TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * identify gets a fresh GUID on every call, so repeated shares of one page carry different
     * ids; the page link itself goes into actionUrl.
     */
    private WebpageObject createWebpageObject(String url, String title, String description, Bitmap logo, String actionTitle) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;

        // 设置 Bitmap 类型的图片到网页对象里
        mediaObject.setThumbImage(logo);
        mediaObject.actionUrl = url;
        mediaObject.defaultText = actionTitle;
        return mediaObject;
    }

    private void prepare() {
    }

    /**
     * The casts depend on parseIntent having parsed shareObject with the class that matches
     * shareType. A callback type (-1) falls to default and sends nothing.
     */
    private void dispatchShare() {
        switch (this.shareType) {
            case 0: // webpage
                this.shareWebpage((WbWebpageObject) this.shareObject);
                break;
            case 1: // text
                this.shareText((WbTextObject) this.shareObject);
                break;
            default:
                break;
        }
    }

    /**
     * Only one path returns without finishing: the client is installed, supports the API,
     * registration succeeded and the intent parses. Every other branch shows a toast and reaches
     * the finish() at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        this.weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        boolean isReg = weiboApi.registerApp();
        if(isReg) {
            Logger2.a("wbRegister", "OK");
        } else {
            Logger2.d("wbRegister", "WRONG!!!");
        }

        if (weiboApi != null) {
            /**
             * 判断是否支持微博客户端分享。
             * 为了获得更好的体验，建议对于不支持微博客户端的请求做出合理的提示。
             * 比如置灰微博按钮，或者点击时给出 Toast 提示。
             */

            if (weiboApi.isWeiboAppInstalled()) {
                if (weiboApi.isWeiboAppSupportAPI()) {
                    if(isReg) {
                        if (!this.parseIntent()) {
                            this.finish();
                            return;
                        }

                        this.prepare();

                        // After recreation from saved state, only a callback intent is handed to
                        // handleWeiboResponse, and no share is dispatched again.
                        if (savedInstanceState != null) {
                            if (shareType < 0) {
                                weiboApi.handleWeiboResponse(getIntent(), this);
                            }
                        } else if(shareType >= 0 && shareType <= 1) {
                            // On a fresh launch with a share type, the share is sent now. The
                            // activity then stays open until onResponse or a second resume ends
                            // it.
                            this.dispatchShare();
                        }

                        // Returning here rather than finishing keeps the activity alive so
                        // onNewIntent can receive the Weibo callback.
                        return;
                    } else {
                        Utils.showResToast(R.string.abj);
                    }
                } else {
                    Utils.showResToast(R.string.abk);
                }
            } else {
                Utils.showResToast(R.string.abd);
            }
        } else {
            Logger2.d("wbRegister", "wb api == null");
            Utils.showResToast(R.string.abj);
        }

        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A result delivered as a new intent is parsed by handleWeiboResponse, which calls onResponse
     * with this activity as the handler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboApi.handleWeiboResponse(intent, this);
    }

    /**
     * Builds the toast from errCode. Codes 0 and 1, and any other code, fill format R.string.abh
     * with one of three strings; code 2 uses R.string.abg with the SDK's errMsg. A null response
     * keeps the initial fallback text. The activity always finishes afterwards.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        String text = StringUtils.getFormattedString(R.string.abh, new Object[]{Utils.getStringRes(R.string.abf)});
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case 0: // ok
                    text = StringUtils.getFormattedString(R.string.abh, new Object[]{Utils.getStringRes(R.string.abi)});
                    break;
                case 1: // cancelled
                    text = StringUtils.getFormattedString(R.string.abh, new Object[]{Utils.getStringRes(R.string.abe)});
                    break;
                case 2: // failed
                    text = StringUtils.getFormattedString(R.string.abg, new Object[]{baseResp.errMsg});
                    break;
                default:
                    text = StringUtils.getFormattedString(R.string.abh, new Object[]{Utils.getStringRes(R.string.abf)});
                    break;
            }
        }

        Utils.showToastText(text);

        finish();
    }

    /**
     * onCreate resets the counter to 0, so the first resume gives 1 and keeps the activity. Coming
     * back later gives 2 and finishes it, which also ends the activity if no callback ever
     * arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if(resumeCount != 1) {
            finish();
        }
    }
}
