package com.minelio.util.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minelio.commonutil.JsonUtils;
import com.minelio.cos.wbapi.WBShareActivity;
import com.minelio.model.share.weibo.WbWebpageObject;

public class WbShareHelper {
    /**
     * Shares without a thumbnail, because the three avatar sources are null.
     */
    public static void shareWebPage(Context context, String text, String url, String title, String description,
                                    String defaultText) {
        shareWebPage(context, text, url, title, description, defaultText, null, null, null);
    }

    /**
     * Serialises the page to JSON under "wb_share_object", sets "wb_share_type" to 0 and starts
     * WBShareActivity, which reads those keys. The context must be able to start an activity,
     * since no new-task flag is set.
     */
    public static void shareWebPage(Context context, String text, String url, String title, String description,
                                    String defaultText, String avatarFresco, String avatarImageDiskCache,
                                    Integer avatarDrawableRes) {
        Intent intent =  new Intent(context, WBShareActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("wb_share_type", 0);

        WbWebpageObject obj = new WbWebpageObject();
        obj.setText(text);
        obj.setUrl(url);
        obj.setTitle(title);
        obj.setDescription(description);
        obj.setDefaultText(defaultText);
        obj.setAvatarFresco(avatarFresco);
        obj.setAvatarImageDiskCache(avatarImageDiskCache);
        obj.setAvatarDrawableRes(avatarDrawableRes);

        extras.putString("wb_share_object", JsonUtils.simpleToJson(obj));
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
