package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageIdentification;
import com.minelio.model.chat.SendChatMessagePicture;
import com.minelio.sql.sql4.ModelTable;

/**
 * Sends waiting for the server to acknowledge them, by message.
 */
public class SendChatMessagePictureTable extends ModelTable<SendChatMessagePicture> {

    public SendChatMessagePictureTable() {
        super(SendChatMessagePicture.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "sendPicture";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"chatType", "userId", "groupId", "shopId", "channelId", "messageId"};
    }

    @Override
    protected int getKeyCount() {
        return 6;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull SendChatMessagePicture model) {
        return new Object[]{model.getChatType(), model.getUserId(), model.getGroupId(), model.getShopId(), model.getChannelId(), model.getMessageId()};
    }

    @NonNull
    private static Object[] keyOf(@NonNull ChatMessageIdentification id) {
        return new Object[]{id.getChatType().name(), id.getUserId(), id.getGroupId(), id.getShopId(), id.getChannelId(), id.getMessageId()};
    }

    @Nullable
    public SendChatMessagePicture findByMessage(@NonNull ChatMessage message) {
        ChatMessageIdentification id = new ChatMessageIdentification();
        id.from(message);
        return getByKey(keyOf(id));
    }

    // An acknowledged send leaves the list of sends to retry.
    public void update(@NonNull ChatMessageIdentification id) {
        deleteByKey(keyOf(id));
    }

}
