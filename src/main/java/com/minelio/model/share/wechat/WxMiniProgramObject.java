/*
 * Mini program share payload with a url, title and description plus three optional avatar sources.
 * checkNotNull requires the three text fields and the inherited where, but none of the avatars, so
 * any or all of them may stay null.
 */
package com.minelio.model.share.wechat;

import android.support.annotation.Nullable;

public class WxMiniProgramObject extends AbsWxObject {

    /**
     * Avatar sources of three kinds, two strings and a drawable resource id; each defaults to null
     * and none is part of checkNotNull.
     */
    @Nullable
    private String avatarFresco = null;

    @Nullable
    private String avatarImageDiskCache = null;

    @Nullable
    private Integer avatarDrawableRes = null;

    private String url;

    private String title;

    private String description;

    /**
     * Chains to AbsWxObject, so an unset where also fails; only null is tested, so an empty url,
     * title or description still passes.
     */
    @Override
    public boolean checkNotNull() {
        return url != null && title != null && description != null && super.checkNotNull();
    }

    @Nullable
    public Integer getAvatarDrawableRes() {
        return avatarDrawableRes;
    }

    @Nullable
    public String getAvatarFresco() {
        return avatarFresco;
    }

    @Nullable
    public String getAvatarImageDiskCache() {
        return avatarImageDiskCache;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAvatarDrawableRes(@Nullable Integer avatarDrawableRes) {
        this.avatarDrawableRes = avatarDrawableRes;
    }

    public void setAvatarFresco(@Nullable String avatarFresco) {
        this.avatarFresco = avatarFresco;
    }

    public void setAvatarImageDiskCache(@Nullable String avatarImageDiskCache) {
        this.avatarImageDiskCache = avatarImageDiskCache;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
