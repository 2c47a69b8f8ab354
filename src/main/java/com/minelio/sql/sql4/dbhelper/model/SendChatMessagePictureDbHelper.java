/*
 * Writes one pending picture send through a new SendChatMessagePictureTable on each call, so
 * insert, update and delete reach the sendPicture table and its six key columns.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.chat.SendChatMessagePicture;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class SendChatMessagePictureDbHelper extends TableDbHelper<SendChatMessagePicture> {

    public SendChatMessagePictureDbHelper(@NonNull SendChatMessagePicture model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<SendChatMessagePicture> table() {
        return new SendChatMessagePictureTable();
    }

}
