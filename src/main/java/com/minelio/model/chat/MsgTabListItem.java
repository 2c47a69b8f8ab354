/*
 * Contract for a row in the message tab list. A row supplies display data (avatar, name, content,
 * time, tag text) and handles its own click. It can also refresh from the server when
 * needUpdateDataByServer says so, reporting through an optional UpdateCallback.
 */
package com.minelio.model.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;

import java.util.Date;

public interface MsgTabListItem {
    int getAvatarDefaultIcon();

    @Nullable
    ChatMessage getChatMessage();

    @NonNull
    ChatMessageSummary getChatMessageSummary();

    @NonNull
    CharSequence getContent();

    @Nullable
    String getName();

    @Nullable
    String getPortraitQc();

    @Nullable
    String getTagText();

    @Nullable
    Date getTime();

    boolean needUpdateDataByServer();

    void onClick(@NonNull Context context);

    void updateDataByServer(@NonNull CacheManager cacheManager, @Nullable UpdateCallback callback);

    interface UpdateCallback {
        void onDone();
    }
}
