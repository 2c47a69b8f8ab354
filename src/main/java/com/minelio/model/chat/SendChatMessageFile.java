/*
 * File variant of a persistable send record, offering a static table helper for all rows and an
 * instance helper built by getDbHelper for this object.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessageFileDbHelper;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessageFileTable;

public class SendChatMessageFile extends ChatMessageIdentification implements AbsDbPersistence {

    @NonNull
    public static SendChatMessageFileTable getStaticDbHelper() {
        return new SendChatMessageFileTable();
    }

    @NonNull
    @Override
    public SendChatMessageFileDbHelper getDbHelper() {
        // Each call creates a fresh helper bound to this instance.
        return new SendChatMessageFileDbHelper(this);
    }

}
