/*
 * Base for per-user chat message tables built on ModelTable, where the local messageId is an
 * AUTOINCREMENT key that SQLite assigns. Subclasses supply where clauses for their conversation
 * and page through them with these helpers. Every page comes back in ascending messageId order.
 */
package com.minelio.sql.sql4;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stored chat messages. The local message id is the table's AUTOINCREMENT key; the other index
 * columns are messageId, serverMessageId, chatType, messageType, then the conversation columns of
 * the subclass. Pages are returned oldest first.
 */
public abstract class ChatMessageTable<T extends ChatMessage> extends ModelTable<T> {

    protected ChatMessageTable(@NonNull Class<T> type) {
        super(type);
    }

    protected ChatMessageTable(@NonNull Class<T> type, long suffix) {
        super(type, suffix);
    }

    @Override
    protected boolean isAutoIncrementKey() {
        return true;
    }

    @NonNull
    protected Object[] getMessageValues(@NonNull T model, @NonNull Object... conversation) {
        // The four message columns come first, then the conversation values; two conversation
        // values give an array of six.
        Object[] values = new Object[4 + conversation.length];
        // An illegal id becomes null rather than being kept as a key value.
        values[0] = ChatMessage.isLegalId(model.getMessageId()) ? model.getMessageId() : null;
        values[1] = model.getServerMessageId();
        values[2] = model.getChatType();
        values[3] = model.getMessageType();
        System.arraycopy(conversation, 0, values, 4, conversation.length);
        return values;
    }

    /**
     * Stores a new message and gives it the id SQLite assigned.
     */
    public long insertAndGetId(@NonNull T model) {
        // The row is first written without a key so SQLite picks one; the JSON stored then lacks
        // the id, so once the id is set the model is saved again to rewrite that row.
        long id = insertModel(model);
        if (id >= 0) {
            model.setMessageId(id);
            saveModel(model);
        }
        return id;
    }

    @Nullable
    public T queryByMessageId(@Nullable Long messageId) {
        return messageId == null ? null : getByKey(messageId);
    }

    @Nullable
    public T queryByServerMessageId(@Nullable Long serverMessageId) {
        // When several rows share a server id, the one with the highest local id wins.
        List<T> list = query("serverMessageId=?", new Object[]{serverMessageId}, "messageId DESC", 1);
        return serverMessageId == null || list.isEmpty() ? null : list.get(0);
    }

    public void updateByAck(long messageId, long serverMessageId, @NonNull ChatMessage.SendStatus sendStatus) {
        T message = queryByMessageId(messageId);
        if (message != null) {
            message.setServerMessageId(serverMessageId);
            message.setSendStatus(sendStatus);
            saveModel(message);
        }
    }

    /**
     * Up to count messages before messageId (all when it is not a legal id), oldest first.
     */
    @NonNull
    protected List<T> pageBefore(@NonNull String where, @NonNull Object[] args, long messageId, int count) {
        // For messageId 100 and count 20 this takes the 20 newest rows with ids below 100, newest
        // first, and the reverse below turns them oldest first.
        List<T> list = ChatMessage.isLegalId(messageId)
                ? query(where + " AND messageId<?", append(args, messageId), "messageId DESC", count)
                : query(where, args, "messageId DESC", count);
        Collections.reverse(list);
        return list;
    }

    @NonNull
    protected List<T> pageAfter(@NonNull String where, @NonNull Object[] args, long messageId, int count) {
        // Ascending order already puts the oldest first, so no reverse is needed; messageId is
        // used as given, without the legal-id check of pageBefore.
        return query(where + " AND messageId>?", append(args, messageId), "messageId ASC", count);
    }

    @Nullable
    protected T latest(@NonNull String where, @NonNull Object[] args) {
        List<T> list = query(where, args, "messageId DESC", 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @NonNull
    protected static Object[] append(@NonNull Object[] args, @NonNull Object last) {
        // Builds a new array and leaves args unchanged.
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = last;
        return all;
    }

    @NonNull
    protected static List<ChatMessage> asChatMessages(@NonNull List<? extends ChatMessage> list) {
        return new ArrayList<ChatMessage>(list);
    }

}
