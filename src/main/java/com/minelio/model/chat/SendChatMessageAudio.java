/*
 * Audio variant of a persistable send record: the static table helper serves queries over all
 * rows, and getDbHelper gives a helper bound to one instance.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessageAudioDbHelper;
import com.minelio.sql.sql4.dbhelper.model.SendChatMessageAudioTable;

public class SendChatMessageAudio extends ChatMessageIdentification implements AbsDbPersistence {

    @NonNull
    public static SendChatMessageAudioTable getStaticDbHelper() {
        return new SendChatMessageAudioTable();
    }

    @NonNull
    @Override
    public SendChatMessageAudioDbHelper getDbHelper() {
        // A new helper is built on every call and tied to this object.
        return new SendChatMessageAudioDbHelper(this);
    }

}
