/*
 * Reads and writes the current user's one-to-one messages with a single other user, stored in a
 * table named after the logged-in owner. Queries page through one chat type, optionally narrowed
 * to one group and one message type, with the paging done by the base pageBefore/pageAfter
 * helpers. Two bulk methods rewrite the chat type row by row. Wherever a group id is nullable,
 * NO_GROUP is used in its place, so stored rows and query arguments agree.
 */
package com.minelio.sql.sql4.dao.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.sql.sql4.ChatMessageTable;
import com.minelio.sql.sql4.UserDbHelper;

import java.util.List;

/**
 * The current user's one-to-one messages with one other user, in a table of their own. A message
 * outside any group has the illegal group id.
 */
public class UserChatMessageDbHelper extends ChatMessageTable<SingleChatMessage> {

    /**
     * Used in place of a null group id both when indexing a row and when querying. SQL equality
     * never matches NULL, so "groupId=?" can only find ungrouped messages if they hold a real
     * value.
     */
    private static final long NO_GROUP = SingleChatMessage.getIllegalId_long();

    public UserChatMessageDbHelper(long userId) {
        super(SingleChatMessage.class, userId);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        long owner = UserDbHelper.getUserId();
        // Builds the name from the owner's id, with a negative id written as "__" followed by its
        // magnitude so no minus sign appears. For example, owner 42 gives "singleChat42" and owner
        // -5 gives "singleChat__5".
        return "singleChat" + (owner < 0 ? "__" + -owner : String.valueOf(owner));
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"messageId", "serverMessageId", "chatType", "messageType", "groupId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull SingleChatMessage model) {
        // Applies the same null-to-NO_GROUP substitution as queryLatest, so a message saved
        // without a group can be found again by its group value.
        return getMessageValues(model, model.getGroupId() == null ? NO_GROUP : model.getGroupId());
    }

    @Nullable
    public SingleChatMessage queryLatest(@NonNull ChatMessage.ChatType chatType, @Nullable Long groupId) {
        // A null groupId is turned into NO_GROUP, so queryLatest(type, null) returns the newest
        // message outside any group rather than nothing.
        return latest("chatType=? AND groupId=?", new Object[]{chatType, groupId == null ? NO_GROUP : groupId});
    }

    @NonNull
    public List<SingleChatMessage> loadFriendMessages(long beforeMessageId, int count) {
        // beforeMessageId and count are passed unchanged to pageBefore; only the chat type filter
        // differs between this method and loadDirectMessages.
        return pageBefore("chatType=?", new Object[]{ChatMessage.ChatType.E_FRIEND_CHAT}, beforeMessageId, count);
    }

    @NonNull
    public List<SingleChatMessage> loadDirectMessages(long beforeMessageId, int count) {
        return pageBefore("chatType=?", new Object[]{ChatMessage.ChatType.E_DIRECT_CHAT}, beforeMessageId, count);
    }

    @NonNull
    public List<SingleChatMessage> loadFriendMessagesAfter(long afterMessageId) {
        // Passes 0 as the count to pageAfter, as the other single-argument After loaders in this
        // class do.
        return pageAfter("chatType=?", new Object[]{ChatMessage.ChatType.E_FRIEND_CHAT}, afterMessageId, 0);
    }

    @NonNull
    public List<SingleChatMessage> loadDirectMessagesAfter(long afterMessageId) {
        return pageAfter("chatType=?", new Object[]{ChatMessage.ChatType.E_DIRECT_CHAT}, afterMessageId, 0);
    }

    @NonNull
    public List<SingleChatMessage> queryMessages(long groupId, long beforeMessageId, int count) {
        // Group queries take a primitive long, so the caller must supply a real group id; no
        // NO_GROUP substitution happens here.
        return pageBefore("chatType=? AND groupId=?", new Object[]{ChatMessage.ChatType.E_GROUP_FRIEND_CHAT, groupId}, beforeMessageId, count);
    }

    @NonNull
    public List<SingleChatMessage> queryMessagesFrom(long groupId, long afterMessageId) {
        return pageAfter("chatType=? AND groupId=?", new Object[]{ChatMessage.ChatType.E_GROUP_FRIEND_CHAT, groupId}, afterMessageId, 0);
    }

    @NonNull
    public List<ChatMessage> queryOlderMessages(@NonNull ChatMessage.ChatType chatType, long groupId, long messageId, int count, @NonNull ChatMessage.MessageType messageType) {
        // Filters on chat type, group and message type together, and asChatMessages converts the
        // page to the wider ChatMessage type.
        return asChatMessages(pageBefore("chatType=? AND groupId=? AND messageType=?", new Object[]{chatType, groupId, messageType}, messageId, count));
    }

    @NonNull
    public List<ChatMessage> queryNewerMessages(@NonNull ChatMessage.ChatType chatType, long groupId, long messageId, int count, @NonNull ChatMessage.MessageType messageType) {
        return asChatMessages(pageAfter("chatType=? AND groupId=? AND messageType=?", new Object[]{chatType, groupId, messageType}, messageId, count));
    }

    public void deleteByGroupId(long groupId) {
        deleteWhere(new String[]{"groupId"}, groupId);
    }

    // Every message with this user takes the chat type, as when a stranger becomes a friend.
    public void setChatType(@NonNull ChatMessage.ChatType chatType) {
        // Loads every row with getAll and saves each one separately, so the work grows with the
        // number of messages in the table.
        for (SingleChatMessage message : getAll()) {
            message.setChatType(chatType);
            saveModel(message);
        }
    }

    public void replaceChatType(@NonNull ChatMessage.ChatType from, @NonNull ChatMessage.ChatType to) {
        // Only rows whose chatType equals from are loaded and rewritten; rows of any other type
        // keep their value.
        for (SingleChatMessage message : getWhere("chatType", from)) {
            message.setChatType(to);
            saveModel(message);
        }
    }

}
