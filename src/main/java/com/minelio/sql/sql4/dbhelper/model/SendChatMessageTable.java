/*
 * Base for the tables of pending chat sends, each keyed by six values: chat type, user, group,
 * shop, channel and message id. Subclasses supply only the model class and the table name.
 * findByMessage builds an identification from a chat message and looks the send up. update deletes
 * the row once the send is acknowledged. Both build their key with keyOf.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.sql.sql4.ModelTable;

/**
 * Sends of one kind waiting for the server to acknowledge them, by message.
 */
public abstract class SendChatMessageTable<T extends ChatMessageIdentification> extends ModelTable<T> {

    protected SendChatMessageTable(@NonNull Class<T> modelClass) {
        super(modelClass);
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"chatType", "userId", "groupId", "shopId", "channelId", "messageId"};
    }

    @Override
    protected int getKeyCount() {
        // Six, one per index column, so every lookup must supply all six values.
        return 6;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull T model) {
        return new Object[]{model.getChatType(), model.getUserId(), model.getGroupId(), model.getShopId(), model.getChannelId(), model.getMessageId()};
    }

    @NonNull
    private static Object[] keyOf(@NonNull ChatMessageIdentification id) {
        // chatType is turned into its name() string. The other values follow in the same column
        // order as getIndexColumns.
        return new Object[]{id.getChatType().name(), id.getUserId(), id.getGroupId(), id.getShopId(), id.getChannelId(), id.getMessageId()};
    }

    @Nullable
    public T findByMessage(@NonNull ChatMessage message) {
        ChatMessageIdentification id = new ChatMessageIdentification();
        // The identification is filled from the message before keyOf reads its six values.
        id.from(message);
        return getByKey(keyOf(id));
    }

    // An acknowledged send leaves the list of sends to retry.
    public void update(@NonNull ChatMessageIdentification id) {
        deleteByKey(keyOf(id));
    }

}
