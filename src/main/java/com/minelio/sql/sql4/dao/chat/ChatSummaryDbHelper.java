/*
 * Keeps one summary per conversation for the current user: its last message, unread count and
 * place in the message list. A conversation is identified by chat type plus user, group, shop and
 * channel ids. The key column sort is an AUTOINCREMENT value, so ordering by sort descending puts
 * rows inserted later first. Message events (add, recall, delete) look up the summary through the
 * message's identification and write it back through the summary's own database methods. The
 * chat-type and delete helpers work on rows matched by type and user.
 */
package com.minelio.sql.sql4.dao.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.Contact;
import com.minelio.sql.sql4.ModelTable;

import java.util.List;

/**
 * One summary row per conversation, ordered by sort: the AUTOINCREMENT key that a fresh insert
 * raises, so the latest conversation comes first.
 */
public class ChatSummaryDbHelper extends ModelTable<ChatMessageSummary> {

    /**
     * The five columns that name a conversation; sort is left out, so lookups do not depend on the
     * summary's position.
     */
    private static final String[] CONVERSATION = {"chatType", "userId", "groupId", "shopId", "channelId"};

    /**
     * Opens the table of whoever is the current user at construction.
     */
    public ChatSummaryDbHelper() {
        super(ChatMessageSummary.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "chatSummary";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        // sort comes first, which makes it the key and the AUTOINCREMENT column.
        return new String[]{"sort", "chatType", "userId", "groupId", "shopId", "channelId"};
    }

    @Override
    protected boolean isAutoIncrementKey() {
        return true;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull ChatMessageSummary model) {
        // A sort of zero or less is treated as unset and stored as null.
        return new Object[]{model.getSort() > 0 ? model.getSort() : null, model.getChatType(), model.getUserId(), model.getGroupId(), model.getShopId(), model.getChannelId()};
    }

    @NonNull
    private static Object[] conversationOf(@NonNull ChatMessageIdentification id) {
        return new Object[]{id.getChatType(), id.getUserId(), id.getGroupId(), id.getShopId(), id.getChannelId()};
    }

    public void deleteConversation(@NonNull ChatMessageIdentification id) {
        deleteWhere(CONVERSATION, conversationOf(id));
    }

    @Nullable
    public ChatMessageSummary queryByIdentification(@Nullable ChatMessageIdentification id) {
        if (id == null) {
            return null;
        }
        // If several rows match, the first one read is taken.
        List<ChatMessageSummary> list = getWhere(CONVERSATION, conversationOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    @Nullable
    public ChatMessageSummary queryBySummary(@Nullable ChatMessageSummary summary) {
        // A summary carries its own identification, so it is looked up as one.
        return queryByIdentification(summary);
    }

    @Nullable
    public ChatMessageSummary findByMessage(@NonNull ChatMessage message) {
        // A fresh identification is filled from the message's conversation fields.
        ChatMessageIdentification id = new ChatMessageIdentification();
        id.from(message);
        return queryByIdentification(id);
    }

    @Nullable
    private ChatMessageSummary findFirst(@NonNull ChatMessage.ChatType chatType, @NonNull String column, long value) {
        List<ChatMessageSummary> list = getWhere(new String[]{"chatType", column}, chatType, value);
        return list.isEmpty() ? null : list.get(0);
    }

    @Nullable
    public ChatMessageSummary findFriendChatSummary(long userId) {
        return findFirst(ChatMessage.ChatType.E_FRIEND_CHAT, "userId", userId);
    }

    @Nullable
    public ChatMessageSummary findDirectChatSummary(long userId) {
        return findFirst(ChatMessage.ChatType.E_DIRECT_CHAT, "userId", userId);
    }

    @Nullable
    public ChatMessageSummary find(long userId, long groupId) {
        // Group-friend chats are matched on both the user and the group.
        List<ChatMessageSummary> list = getWhere(new String[]{"chatType", "userId", "groupId"}, ChatMessage.ChatType.E_GROUP_FRIEND_CHAT, userId, groupId);
        return list.isEmpty() ? null : list.get(0);
    }

    @Nullable
    public ChatMessageSummary getFandomChatSummary(long groupId) {
        return findFirst(ChatMessage.ChatType.E_FANDOM_MULTI_CHAT, "groupId", groupId);
    }

    @Nullable
    public ChatMessageSummary getByGroupId(long groupId) {
        // Same as getFandomChatSummary, so only fandom multi-chats match.
        return getFandomChatSummary(groupId);
    }

    @NonNull
    public List<ChatMessageSummary> getByChatType(@NonNull ChatMessage.ChatType chatType) {
        return getWhere("chatType", chatType);
    }

    // Latest conversation first.
    @NonNull
    public List<ChatMessageSummary> queryAllForMsgTab() {
        // Highest sort first, which is the row inserted last.
        return getOrdered(null, null, "sort", true);
    }

    /**
     * The message becomes its conversation's last one and the conversation moves to the top;
     * unread is added to its unread count.
     */
    public void add(@NonNull ChatMessage message, int unread) {
        // The stored summary, or null when the conversation has none, is combined with the message
        // by from.
        ChatMessageSummary summary = ChatMessageSummary.from(findByMessage(message), message);
        summary.addUnreadMessageNum(unread);
        summary.updateOrInsertToDb();
    }

    public void update(@NonNull ChatMessage message) {
        // Records the message as the last one without changing the unread count.
        add(message, 0);
    }

    public void updateByMessage(@NonNull ChatMessage message) {
        add(message, 0);
    }

    // A recalled last message moves its conversation to the top again.
    public void updateRecall(@NonNull ChatMessage message) {
        ChatMessageSummary summary = findByMessage(message);
        // Only a recall of the conversation's last message rewrites the summary; other recalls
        // change nothing here.
        if (summary != null && summary.getMessageId() == message.getMessageId()) {
            summary.updateOrInsertToDb();
        }
    }

    // When the deleted message was the last one, the summary falls back to the latest left.
    public void updateOnMessageDeleted(@NonNull ChatMessage message) {
        ChatMessageSummary summary = findByMessage(message);
        if (summary == null || summary.getMessageId() != message.getMessageId()) {
            return;
        }
        // The latest stored message of the conversation replaces the deleted one; with none left,
        // the message id is cleared.
        ChatMessage latest = summary.getLatestChatMessageFromDb();
        if (latest != null) {
            ChatMessageSummary.from(summary, latest);
        } else {
            summary.setMessageId(null);
        }
        summary.getDbHelper().update();
    }

    // The user's friend or direct chat takes the chat type.
    public void setChatType(long userId, @NonNull ChatMessage.ChatType chatType) {
        // Both the friend and the direct summary of the user switch, whichever of them exist.
        replaceChatType(userId, ChatMessage.ChatType.E_FRIEND_CHAT, chatType);
        replaceChatType(userId, ChatMessage.ChatType.E_DIRECT_CHAT, chatType);
    }

    public void replaceChatType(long userId, @NonNull ChatMessage.ChatType from, @NonNull ChatMessage.ChatType to) {
        // Each matching summary is rewritten in place with its sort unchanged, so its position in
        // the list is kept.
        for (ChatMessageSummary summary : getWhere(new String[]{"chatType", "userId"}, from, userId)) {
            summary.setChatType(to);
            saveModel(summary);
        }
    }

    /**
     * Friend and direct chats follow the stored contacts, which may have changed.
     */
    public void refreshSummaries() {
        for (ChatMessageSummary summary : getAll()) {
            ChatMessage.ChatType chatType = summary.getChatType();
            // Only friend and direct chats depend on the contact.
            if (chatType != ChatMessage.ChatType.E_FRIEND_CHAT && chatType != ChatMessage.ChatType.E_DIRECT_CHAT) {
                continue;
            }
            Contact contact = Contact.getStaticDbHelper().getById(summary.getUserId());
            // Summaries without a stored contact are left as they are.
            if (contact != null && ChatMessage.getChatTypeByContact(contact) != chatType) {
                summary.setChatType(ChatMessage.getChatTypeByContact(contact));
                saveModel(summary);
            }
        }
    }

    // The user's friend and direct chats.
    public void deleteByUserId(long userId) {
        // Enum names are passed directly; toArgs renders an enum the same way, so both forms match
        // the same rows.
        deleteWhere(new String[]{"chatType", "userId"}, ChatMessage.ChatType.E_FRIEND_CHAT.name(), userId);
        deleteWhere(new String[]{"chatType", "userId"}, ChatMessage.ChatType.E_DIRECT_CHAT.name(), userId);
    }

    // The user's chats inside groups.
    public void clearByUserId(long userId) {
        deleteWhere(new String[]{"chatType", "userId"}, ChatMessage.ChatType.E_GROUP_FRIEND_CHAT.name(), userId);
    }

}
