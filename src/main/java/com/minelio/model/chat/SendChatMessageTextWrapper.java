/*
 * Couples a stored text send record with its ChatMessage fetched from the database. getAll reads
 * all rows via the static table helper and turns each non-null row into a wrapper. It loads that
 * wrapper's message with initRestFromDb before adding it. Constructor-built wrappers keep
 * chatMessage null until that method or the setter runs.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class SendChatMessageTextWrapper extends AbsModel {

    @NonNull
    private SendChatMessageText sendChatMessage;
    private ChatMessage chatMessage = null;

    public SendChatMessageTextWrapper(@NonNull SendChatMessageText sendChatMessageText) {
        this.sendChatMessage = sendChatMessageText;
    }

    @NonNull
    public static List<SendChatMessageTextWrapper> getAll() {
        List<SendChatMessageText> sendChatMessageTexts = SendChatMessageText.getStaticDbHelper().getAll();
        List<SendChatMessageTextWrapper> rst = new ArrayList<>(sendChatMessageTexts.size());
        for (SendChatMessageText sendChatMessageText : sendChatMessageTexts) {
            // Null rows are left out, so the list can hold fewer items than were read.
            if (sendChatMessageText == null) continue;

            SendChatMessageTextWrapper sendChatMessageTextWrapper = new SendChatMessageTextWrapper(sendChatMessageText);
            sendChatMessageTextWrapper.initRestFromDb();
            rst.add(sendChatMessageTextWrapper);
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
    public SendChatMessageText getSendChatMessage() {
        return sendChatMessage;
    }

    public void setSendChatMessage(@NonNull SendChatMessageText sendChatMessage) {
        this.sendChatMessage = sendChatMessage;
    }

    /**
     * Replaces the current chatMessage, even one set by hand, with the database result.
     */
    public void initRestFromDb() {
        this.chatMessage = this.sendChatMessage.getChatMessageFromDb();
    }
}
