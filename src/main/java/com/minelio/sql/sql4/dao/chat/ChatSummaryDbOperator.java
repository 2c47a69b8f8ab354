package com.minelio.sql.sql4.dao.chat;

import android.support.annotation.NonNull;

import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

/**
 * Writes one conversation summary. delete() removes the conversation's row whatever its sort.
 */
public class ChatSummaryDbOperator extends TableDbHelper<ChatMessageSummary> {

    public ChatSummaryDbOperator(@NonNull ChatMessageSummary model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<ChatMessageSummary> table() {
        return new ChatSummaryDbHelper();
    }

    // Returns the new sort, which is also set on the summary.
    public long insert() {
        ChatSummaryDbHelper table = new ChatSummaryDbHelper();
        long sort = table.insertModel(model);
        if (sort > 0) {
            model.setSort(sort);
            table.saveModel(model);
        }
        return sort;
    }

    @Override
    public void insertOrReplace() {
        delete();
        insert();
    }

    @Override
    public void delete() {
        new ChatSummaryDbHelper().deleteConversation(model);
    }

    public void updateUnreadMessageNum() {
        update();
    }

}
