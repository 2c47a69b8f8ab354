/*
 * Writes one pending text send through a new SendChatMessageTextTable on each call, so insert,
 * update and delete reach the sendText table and its six key columns.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessageText;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class SendChatMessageTextDbHelper extends TableDbHelper<SendChatMessageText> {

    public SendChatMessageTextDbHelper(@NonNull SendChatMessageText model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<SendChatMessageText> table() {
        return new SendChatMessageTextTable();
    }

}
