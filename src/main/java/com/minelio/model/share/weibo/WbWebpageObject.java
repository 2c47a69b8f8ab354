/*
 * Extends the text holder with a webpage's url, title, description and default text, plus three
 * optional avatar references. Callers fill it through setters and can then call checkNotNull,
 * which demands the four webpage strings and the inherited text but ignores the avatar fields, so
 * any or all of those may stay null.
 */
package com.minelio.model.share.weibo;

import android.support.annotation.Nullable;

public class WbWebpageObject extends AbsWbObject {
    private String defaultText;

    private String description;

    private String title;

    private String url;

    /**
     * The three avatar fields start null and take no part in checkNotNull, so a null here never
     * makes the object fail that check.
     */
    @Nullable
    private String avatarFresco = null;

    @Nullable
    private String avatarImageDiskCache = null;

    @Nullable
    private Integer avatarDrawableRes = null;

    @Override
    public boolean checkNotNull() {
        // The && chain stops at the first null, so super.checkNotNull runs only once all four
        // strings are set.
        return this.url != null && this.title != null && this.description != null && this.defaultText != null && super.checkNotNull();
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

    public String getDefaultText() {
        return defaultText;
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

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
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
