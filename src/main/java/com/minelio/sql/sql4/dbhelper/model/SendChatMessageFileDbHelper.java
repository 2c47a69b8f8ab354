/*
 * Writes one pending file send through a new SendChatMessageFileTable on each call, so insert,
 * update and delete reach the sendFile table and its six key columns.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessageFile;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class SendChatMessageFileDbHelper extends TableDbHelper<SendChatMessageFile> {

    public SendChatMessageFileDbHelper(@NonNull SendChatMessageFile model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<SendChatMessageFile> table() {
        return new SendChatMessageFileTable();
    }

}
