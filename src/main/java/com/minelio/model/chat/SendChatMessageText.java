/*
 * Text variant of a persistable send record, giving a static table helper for queries over rows
 * and a per-instance helper from getDbHelper.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessageTextDbHelper;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessageTextTable;

public class SendChatMessageText extends ChatMessageIdentification implements AbsDbPersistence {

    @NonNull
    public static SendChatMessageTextTable getStaticDbHelper() {
        return new SendChatMessageTextTable();
    }

    @NonNull
    @Override
    public SendChatMessageTextDbHelper getDbHelper() {
        // Builds a new helper bound to this object on every call.
        return new SendChatMessageTextDbHelper(this);
    }

}
