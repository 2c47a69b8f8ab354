/*
 * Links a stored picture send record to its ChatMessage read from the database. getAll fetches
 * every row through the static table helper and wraps each non-null row. Each wrapper then loads
 * its message through initRestFromDb before being added, so callers get ready-filled wrappers. A
 * wrapper built only through the constructor holds a null chatMessage until initRestFromDb or
 * setChatMessage is used.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class SendChatMessagePictureWrapper extends AbsModel {

    @NonNull
    private SendChatMessagePicture sendChatMessage;
    private ChatMessage chatMessage = null;

    public SendChatMessagePictureWrapper(@NonNull SendChatMessagePicture sendChatMessagePicture) {
        this.sendChatMessage = sendChatMessagePicture;
    }

    @NonNull
    public static List<SendChatMessagePictureWrapper> getAll() {
        List<SendChatMessagePicture> sendChatMessagePictures = SendChatMessagePicture.getStaticDbHelper().getAll();
        List<SendChatMessagePictureWrapper> rst = new ArrayList<>(sendChatMessagePictures.size());
        for (SendChatMessagePicture sendChatMessagePicture : sendChatMessagePictures) {
            // Skips null rows, so fewer wrappers than rows may come back.
            if (sendChatMessagePicture == null) continue;

            SendChatMessagePictureWrapper sendChatMessagePictureWrapper = new SendChatMessagePictureWrapper(sendChatMessagePicture);
            sendChatMessagePictureWrapper.initRestFromDb();
            rst.add(sendChatMessagePictureWrapper);
        }

        return rst;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    @NonNull
    public SendChatMessagePicture getSendChatMessage() {
        return sendChatMessage;
    }

    public void setSendChatMessage(@NonNull SendChatMessagePicture sendChatMessage) {
        this.sendChatMessage = sendChatMessage;
    }

    /**
     * Any message given earlier through setChatMessage is replaced by the one the database lookup
     * yields.
     */
    public void initRestFromDb() {
        this.chatMessage = this.sendChatMessage.getChatMessageFromDb();
    }
}
