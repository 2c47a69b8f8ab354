/*
 * Picture variant of a persistable send record. The static getStaticDbHelper serves queries across
 * rows, and getDbHelper returns a helper bound to this one object.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessagePictureDbHelper;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessagePictureTable;

public class SendChatMessagePicture extends ChatMessageIdentification implements AbsDbPersistence {

    @NonNull
    public static SendChatMessagePictureTable getStaticDbHelper() {
        return new SendChatMessagePictureTable();
    }

    @NonNull
    @Override
    public SendChatMessagePictureDbHelper getDbHelper() {
        // A new helper is made each time, tied to this object.
        return new SendChatMessagePictureDbHelper(this);
    }

}
