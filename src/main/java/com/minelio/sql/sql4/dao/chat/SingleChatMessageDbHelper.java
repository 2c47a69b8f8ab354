/*
 * Ties one one-to-one message to the message table of the user it belongs to, picked from the
 * message's own user id, so each write lands in that conversation's table. Both table() and
 * insertAndGetId() build a new UserChatMessageDbHelper for that id on each call.
 */
package com.minelio.sql.sql4.dao.chat;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SingleChatMessage;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

/**
 * Writes one message. Every update stores the whole message.
 */
public class SingleChatMessageDbHelper extends TableDbHelper<SingleChatMessage> {

    public SingleChatMessageDbHelper(@NonNull SingleChatMessage model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<SingleChatMessage> table() {
        return new UserChatMessageDbHelper(model.getUserId());
    }

    /**
     * Returns what the table's insertAndGetId returns. Unlike ChatSummaryDbOperator.insert(), this
     * method does not write the returned id back onto the message.
     */
    public long insertAndGetId() {
        return new UserChatMessageDbHelper(model.getUserId()).insertAndGetId(model);
    }

    /**
     * All four update methods delegate to the same base update(), so which one a caller picks
     * changes nothing about what is written.
     */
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
