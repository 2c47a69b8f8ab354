/*
 * Declares the chatObject table for sent chat files and pictures: its name, its single index
 * column url, and how a record's url is read. It adds no lookups of its own.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.ChatObjectDbPersistence;
import com.minelio.sql.sql4.ModelTable;

/**
 * Files and pictures sent in chats, by url.
 */
public class ChatObjectStaticDbHelper extends ModelTable<ChatObjectDbPersistence> {

    public ChatObjectStaticDbHelper() {
        super(ChatObjectDbPersistence.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "chatObject";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"url"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull ChatObjectDbPersistence model) {
        return new Object[]{model.getUrl()};
    }

}
