package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessageFile;

/**
 * File sends waiting for the server to acknowledge them, by message.
 */
public class SendChatMessageFileTable extends SendChatMessageTable<SendChatMessageFile> {

    public SendChatMessageFileTable() {
        super(SendChatMessageFile.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "sendFile";
    }
}
