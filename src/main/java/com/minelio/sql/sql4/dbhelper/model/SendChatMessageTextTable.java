package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessageText;

/**
 * Text sends waiting for the server to acknowledge them, by message.
 */
public class SendChatMessageTextTable extends SendChatMessageTable<SendChatMessageText> {

    public SendChatMessageTextTable() {
        super(SendChatMessageText.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "sendText";
    }
}
