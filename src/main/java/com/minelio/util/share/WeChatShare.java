package com.minelio.util.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minelio.commonutil.JsonUtils;
import com.minelio.cos.wxapi.WXEntryActivity;
import com.minelio.model.share.wechat.WxMiniProgramObject;
import com.minelio.model.share.wechat.WxWebPageObject;

/**
 * 微信分享
 */
public class WeChatShare {
    /**
     * Shares with no thumbnail, because all three avatar sources are passed as null.
     */
    public static void shareWebPage(Context context, String shareUrl, String shareTitle, String shareDescription,
                                    int where) {
        WeChatShare.shareWebPage(context, shareUrl, shareTitle, shareDescription, null, null, null, where);
    }

    /**
     * Does not share anything itself. It packs the page into a JSON extra and starts
     * WXEntryActivity, which reads "wx_share_type" and "wx_share_object". These keys and the type
     * value must match what that activity expects. The context must be able to start an activity,
     * since no new-task flag is set.
     */
    public static void shareWebPage(Context context, String url, String title, String description,
                                    String avatarFresco, String avatarImageDiskCache, Integer avatarDrawableRes,
                                    int where) {
        Intent intent =  new Intent(context, WXEntryActivity.class);
        Bundle extras = new Bundle();
        // Type 0 marks a web page share; the mini program path uses 2.
        extras.putInt("wx_share_type", 0);

        WxWebPageObject wxWebPageObject = new WxWebPageObject();
        wxWebPageObject.setUrl(url);
        wxWebPageObject.setTitle(title);
        wxWebPageObject.setDescription(description);
        wxWebPageObject.setAvatarFresco(avatarFresco);
        wxWebPageObject.setAvatarImageDiskCache(avatarImageDiskCache);
        wxWebPageObject.setAvatarDrawableRes(avatarDrawableRes);
        wxWebPageObject.setWhere(where);

        extras.putString("wx_share_object", JsonUtils.simpleToJson(wxWebPageObject));
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Same hand-off as shareWebPage, but with share type 2 and a WxMiniProgramObject. wechatWhere
     * is stored unchanged.
     */
    public static void shareMiniProgram(Context context, String shareUrl, String shareTitle, String shareDescription,
                                        String avatarFresco, String avatarImageDiskCache, Integer avatarDrawableRes,
                                        int wechatWhere) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("wx_share_type", 2);

        WxMiniProgramObject wxMiniProgramObject = new WxMiniProgramObject();

        wxMiniProgramObject.setUrl(shareUrl);
        wxMiniProgramObject.setTitle(shareTitle);
        wxMiniProgramObject.setDescription(shareDescription);
        wxMiniProgramObject.setAvatarFresco(avatarFresco);
        wxMiniProgramObject.setAvatarImageDiskCache(avatarImageDiskCache);
        wxMiniProgramObject.setAvatarDrawableRes(avatarDrawableRes);
        wxMiniProgramObject.setWhere(wechatWhere);

        extras.putString("wx_share_object", JsonUtils.simpleToJson(wxMiniProgramObject));
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
