/*
 * Shows a chat message's shared inner link, either a group or a light app, as a type tag, a name
 * and an avatar, and opens its target on request. Callers set chatText and fallbackName, or clear
 * both with reset, and then call bind. fallbackName is the displayed name when the share target
 * has none, and it is the website opened when openLink cannot open the target page.
 */
package com.minelio.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ActivityInnerLinkViews;
import com.minelio.model.chat.ChatText;
import com.minelio.model.like.FSApp;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSGroup;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class InnerLinkViews {
    @NonNull
    private final Context context;

    @Nullable
    protected String fallbackName;
    @Nullable
    protected ChatText chatText;

    @NonNull
    protected TextView linkTextView;
    @NonNull
    protected TextView nameView;

    @NonNull
    private SimpleDraweeView avatarView;

    public InnerLinkViews(@NonNull Context context, @NonNull TextView linkTextView, @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView) {
        this.context = context;
        this.linkTextView = linkTextView;
        this.avatarView = avatarView;
        this.nameView = nameView;
    }

    public void reset() {
        fallbackName = null;
        chatText = null;
    }

    public void setChatText(@Nullable ChatText chatText) {
        this.chatText = chatText;
    }

    public void setFallbackName(@Nullable String fallbackName) {
        this.fallbackName = fallbackName;
    }

    public void bind() {
        bindTypeTag();
        bindTarget();
    }

    public void bindTarget() {
        String name = null;
        String portrailQC = null;

        // The name comes from the share target info; an empty or missing name falls back to
        // fallbackName. Without a chatText only fallbackName is used, and the portrait stays null.
        if (this.chatText != null) {
            ChatText.ShareTargetInfo shareTargetInfo = this.chatText.getShareTargetInfo();
            if (shareTargetInfo != null) {
                name = shareTargetInfo.getName();
                portrailQC = shareTargetInfo.getPortrait_qc();
            }

            if (TextUtils.isEmpty(name)) {
                name = this.fallbackName;
            }
        } else {
            name = this.fallbackName;
        }

        // Null values are passed on as they are; R.drawable.ls is the drawable given to
        // ImageLoader for the avatar.
        this.nameView.setText(name);
        ImageLoader.loadImage(portrailQC, this.avatarView, R.drawable.ls);
    }

    public void bindTypeTag() {
        String groupTypeTag = null;
        Integer shareType = null;

        if (this.chatText != null) {
            shareType = this.chatText.getShareType();
        }

        // A null share type, or one that is neither group nor light app, leaves the tag empty and
        // hides linkTextView.
        if (shareType != null) {
            if (FSActivityInShare.FSInnerLink.isTypeGroup(shareType)) {
                groupTypeTag = Utils.getStringRes(R.string.pm);
            } else if (FSActivityInShare.FSInnerLink.isTypeLightApp(shareType)) {
                groupTypeTag = Utils.getStringRes(R.string.u9);
            }
        }

        if (TextUtils.isEmpty(groupTypeTag)) {
            this.linkTextView.setVisibility(View.GONE);
        } else {
            this.linkTextView.setVisibility(View.VISIBLE);

            // The chosen type label is formatted into R.string.b6 for display.
            String linkTextContent = StringUtils.getFormattedString(R.string.b6, groupTypeTag);
            this.linkTextView.setText(linkTextContent);
        }
    }

    public void openLink() {
        Long groupId = null;
        Long appId = null;
        String appUrl = null;

        // The group check comes first; a light-app share also carries the target's URL when target
        // info exists.
        if (this.chatText != null) {
            if (this.chatText.isShareTypeGroup()) {
                groupId = this.chatText.getShareTargetId();
            } else if (this.chatText.isShareTypeLightApp()) {
                final ChatText.ShareTargetInfo shareTargetInfo = this.chatText.getShareTargetInfo();
                appId = this.chatText.getShareTargetId();
                appUrl = shareTargetInfo != null ? shareTargetInfo.getUrl() : null;
            }
        }

        boolean jump = false;
        // Only a legal group id or app id leads to a page open. Without either, the method logs a
        // warning and returns without trying the fallback website.
        if (FSGroup.isLegalId(groupId)) {
            jump = ActivityInnerLinkViews.openGroupPage(this.context, groupId);
        } else if (FSApp.isLegalId(appId)) {
            jump = ActivityInnerLinkViews.openAppPage(this.context, appId, appUrl);
        } else {
            Logger2.warn("InnerLinkViews", "wrong inner link");
            return;
        }
        // The website fallback runs only when opening the page returned false and a fallbackName
        // is set.
        if (!jump && !TextUtils.isEmpty(this.fallbackName)) {
            FileShareHelper.openWebsite(this.context, this.fallbackName);
        }
    }
}
