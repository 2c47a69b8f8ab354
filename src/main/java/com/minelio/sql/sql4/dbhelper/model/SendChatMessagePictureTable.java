package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessagePicture;

/**
 * Picture sends waiting for the server to acknowledge them, by message.
 */
public class SendChatMessagePictureTable extends SendChatMessageTable<SendChatMessagePicture> {

    public SendChatMessagePictureTable() {
        super(SendChatMessagePicture.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "sendPicture";
    }
}
