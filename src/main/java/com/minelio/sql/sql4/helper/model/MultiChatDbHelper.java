/*
 * Stores group and channel chat messages in the "multiChat" table and reads them back with filters
 * on group, channel, chat type and message type. Every query goes through an inherited helper
 * (latest, pageBefore, pageAfter or deleteWhere). Each one is given a SQL where clause with ?
 * placeholders and an Object array whose values fill those placeholders in order.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.sql.sql4.ChatMessageTable;

import java.util.List;

/**
 * The current user's group and channel messages.
 */
public class MultiChatDbHelper extends ChatMessageTable<MultiChatMessage> {

    public MultiChatDbHelper() {
        super(MultiChatMessage.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "multiChat";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        // getIndexValues reads the groupId and channelId values from the model and passes them to
        // getMessageValues.
        return new String[]{"messageId", "serverMessageId", "chatType", "messageType", "groupId", "channelId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull MultiChatMessage model) {
        return getMessageValues(model, model.getGroupId(), model.getChannelId());
    }

    @Nullable
    public MultiChatMessage getByServerMessageId(@Nullable Long serverMessageId) {
        return queryByServerMessageId(serverMessageId);
    }

    @Nullable
    public MultiChatMessage queryLatest(@NonNull ChatMessage.ChatType chatType, @Nullable Long channelId, @Nullable Long groupId) {
        // A null channel or group id returns null without querying. Otherwise the three values
        // fill the three placeholders in order: (type, 5, 9) matches rows of that chat type with
        // channelId 5 and groupId 9.
        return channelId == null || groupId == null ? null : latest("chatType=? AND channelId=? AND groupId=?", new Object[]{chatType, channelId, groupId});
    }

    @NonNull
    public List<MultiChatMessage> getMessages(long groupId, long beforeMessageId, int count) {
        // Filters on groupId alone, so messages from every channel and chat type of the group are
        // paged together.
        return pageBefore("groupId=?", new Object[]{groupId}, beforeMessageId, count);
    }

    @NonNull
    public List<MultiChatMessage> getNewerMessages(long groupId, long afterMessageId) {
        // Passes 0 as the count, while queryNewerMessages forwards the caller's count.
        return pageAfter("groupId=?", new Object[]{groupId}, afterMessageId, 0);
    }

    @NonNull
    public List<ChatMessage> queryOlderMessages(@NonNull ChatMessage.ChatType chatType, long channelId, long groupId, long messageId, int count, @NonNull ChatMessage.MessageType messageType) {
        // Four placeholders are filled by four values in the same order. The page is passed
        // through asChatMessages to return the List<ChatMessage> type.
        return asChatMessages(pageBefore("chatType=? AND channelId=? AND groupId=? AND messageType=?", new Object[]{chatType, channelId, groupId, messageType}, messageId, count));
    }

    @NonNull
    public List<ChatMessage> queryNewerMessages(@NonNull ChatMessage.ChatType chatType, long channelId, long groupId, long messageId, int count, @NonNull ChatMessage.MessageType messageType) {
        return asChatMessages(pageAfter("chatType=? AND channelId=? AND groupId=? AND messageType=?", new Object[]{chatType, channelId, groupId, messageType}, messageId, count));
    }

    public void deleteByGroupId(long groupId) {
        // Deletes by groupId alone, with no channel or type filter.
        deleteWhere(new String[]{"groupId"}, groupId);
    }

    public void deleteByChannelId(long channelId) {
        deleteWhere(new String[]{"channelId"}, channelId);
    }

}
