/*
 * Saves a single MultiChatMessage through the MultiChatDbHelper table. The four update methods
 * each call the same inherited update, so they differ only in name.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.MultiChatMessage;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

/**
 * Writes one message. Every update stores the whole message.
 */
public class MultiChatMessageDbHelper extends TableDbHelper<MultiChatMessage> {

    public MultiChatMessageDbHelper(@NonNull MultiChatMessage model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<MultiChatMessage> table() {
        return new MultiChatDbHelper();
    }

    public long insertAndGetAutoIncrementId() {
        // Inserts through a new MultiChatDbHelper rather than through table(), and returns the id
        // that insertAndGetId gives back.
        return new MultiChatDbHelper().insertAndGetId(model);
    }

    public void updateContent() {
        update();
    }

    public void updateInfoForMsgType() {
        update();
    }

    public void updateMessageType() {
        update();
    }

    public void updateSendStatus() {
        update();
    }

}
