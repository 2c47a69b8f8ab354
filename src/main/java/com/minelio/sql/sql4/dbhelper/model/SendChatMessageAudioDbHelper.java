/*
 * Writes one pending audio send through a new SendChatMessageAudioTable on each call, so insert,
 * update and delete reach the sendAudio table and its six key columns.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessageAudio;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class SendChatMessageAudioDbHelper extends TableDbHelper<SendChatMessageAudio> {

    public SendChatMessageAudioDbHelper(@NonNull SendChatMessageAudio model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<SendChatMessageAudio> table() {
        return new SendChatMessageAudioTable();
    }

}
