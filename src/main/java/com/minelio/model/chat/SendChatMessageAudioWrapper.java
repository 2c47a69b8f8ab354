/*
 * Pairs a stored audio send record with the ChatMessage found for it in the database. getAll reads
 * every row through the static table helper, wraps each one and loads its chat message before
 * adding it. As a result, listed wrappers already carry their message. A wrapper made directly
 * through the constructor keeps chatMessage null until initRestFromDb or setChatMessage runs.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class SendChatMessageAudioWrapper extends AbsModel {

    @NonNull
    private SendChatMessageAudio sendChatMessage;
    private ChatMessage chatMessage = null;

    public SendChatMessageAudioWrapper(@NonNull SendChatMessageAudio sendChatMessageAudio) {
        this.sendChatMessage = sendChatMessageAudio;
    }

    @NonNull
    public static List<SendChatMessageAudioWrapper> getAll() {
        List<SendChatMessageAudio> sendChatMessageAudios = SendChatMessageAudio.getStaticDbHelper().getAll();
        List<SendChatMessageAudioWrapper> rst = new ArrayList<>(sendChatMessageAudios.size());
        for (SendChatMessageAudio sendChatMessageAudio : sendChatMessageAudios) {
            // Null rows are skipped, so the result can be shorter than the list it was sized from.
            if (sendChatMessageAudio == null) continue;

            SendChatMessageAudioWrapper sendChatMessageAudioWrapper = new SendChatMessageAudioWrapper(sendChatMessageAudio);
            sendChatMessageAudioWrapper.initRestFromDb();
            rst.add(sendChatMessageAudioWrapper);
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
    public SendChatMessageAudio getSendChatMessage() {
        return sendChatMessage;
    }

    public void setSendChatMessage(@NonNull SendChatMessageAudio sendChatMessage) {
        this.sendChatMessage = sendChatMessage;
    }

    /**
     * Replaces any message set earlier through setChatMessage with whatever the database lookup
     * returns.
     */
    public void initRestFromDb() {
        this.chatMessage = this.sendChatMessage.getChatMessageFromDb();
    }
}
