package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessageAudio;

/**
 * Audio sends waiting for the server to acknowledge them, by message.
 */
public class SendChatMessageAudioTable extends SendChatMessageTable<SendChatMessageAudio> {

    public SendChatMessageAudioTable() {
        super(SendChatMessageAudio.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "sendAudio";
    }
}
