/*
 * Wraps a chat message as a pageable photo item. It derives the image source from the message, so
 * a picture message can be viewed in the photo pager while the message itself stays reachable.
 */
package com.minelio.like.file;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cos.R;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.social.ShowPhotoImage;

class ChatMessagePhotoItem extends PhotoItem {
    @NonNull
    private final ChatMessage message;

    public ChatMessagePhotoItem (@NonNull ShowPhotoImage image ,@NonNull ChatMessage message) {
        super(image);

        this.message = message;
    }

    @Nullable
    public static ChatMessagePhotoItem fromChatMessage (@NonNull ChatMessage message) {
        // Only picture messages yield an item; callers must handle null for every other message
        // type.
        if (message.getMessageType() != ChatMessage.MessageType.E_PIC)
            return null;

        String url = message.getPicUrl();
        String filePath = message.getPicPath();
        ShowPhotoImage image;
        // A remote URL takes priority over a local path. For example, a message with both set is
        // shown from its URL, and one with neither gets a fixed drawable resource.
        if (!TextUtils.isEmpty(url))
            image = ShowPhotoImage.newUrl(url);
        else if (!TextUtils.isEmpty(filePath))
            image = ShowPhotoImage.newFile(filePath);
        else
            image = ShowPhotoImage.newResId(R.drawable.pz);
        return new ChatMessagePhotoItem(image, message);
    }

    @NonNull
    public ChatMessage getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        return this.message.toString();
    }
}
