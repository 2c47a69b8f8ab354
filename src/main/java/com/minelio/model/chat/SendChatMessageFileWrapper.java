/*
 * Joins a stored file send record with its ChatMessage loaded from the database. getAll loads all
 * rows through the static table helper and builds a wrapper per row, then fills in each wrapper's
 * message via initRestFromDb. Wrappers made with the constructor alone have a null chatMessage
 * until that method or the setter is called.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class SendChatMessageFileWrapper extends AbsModel {

    @NonNull
    private SendChatMessageFile sendChatMessage;
    private ChatMessage chatMessage = null;

    public SendChatMessageFileWrapper(@NonNull SendChatMessageFile sendChatMessageFile) {
        this.sendChatMessage = sendChatMessageFile;
    }

    @NonNull
    public static List<SendChatMessageFileWrapper> getAll() {
        List<SendChatMessageFile> sendChatMessageFiles = SendChatMessageFile.getStaticDbHelper().getAll();
        List<SendChatMessageFileWrapper> rst = new ArrayList<>(sendChatMessageFiles.size());
        for (SendChatMessageFile sendChatMessageFile : sendChatMessageFiles) {
            // Null entries are dropped, so the list may end up shorter than the number of rows
            // read.
            if (sendChatMessageFile == null) continue;

            SendChatMessageFileWrapper sendChatMessageFileWrapper = new SendChatMessageFileWrapper(sendChatMessageFile);
            sendChatMessageFileWrapper.initRestFromDb();
            rst.add(sendChatMessageFileWrapper);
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
    public SendChatMessageFile getSendChatMessage() {
        return sendChatMessage;
    }

    public void setSendChatMessage(@NonNull SendChatMessageFile sendChatMessage) {
        this.sendChatMessage = sendChatMessage;
    }

    /**
     * Overwrites the current chatMessage, including one given through setChatMessage, with the
     * database result.
     */
    public void initRestFromDb() {
        this.chatMessage = this.sendChatMessage.getChatMessageFromDb();
    }
}
